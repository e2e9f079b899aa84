/*
 * Runs downloads handed over by FileDownloader. start stores the downloader in the static pending
 * map under a fresh id and starts the service with only that id, so the listener object never goes
 * through the Intent. onStartCommand takes the downloader out of the map and runs it on its own
 * thread. That thread streams the body to the file, posts progress, completion or error to the
 * listener through a main-thread Handler, optionally unpacks a zip and updates one notification,
 * then stops the service for that start id.
 */
package com.velvodex.facecompare2019.photoeditor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velvodex.facecompare2019.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a file in the background, reporting to its listener on the main thread, optionally
 * with a progress notification. A download with a destination folder is a zip pack that is
 * unpacked there.
 */
public class FileDownloadService extends Service {
    public static class DownloadRequest {
        final String url, path;
        boolean showNotification, resumable;
        String destinationDir;

        public DownloadRequest(String url, String path) {
            this.url = url;
            this.path = path;
        }

        public void setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
        }

        /** Whether a partly downloaded file is continued instead of started over. */
        public void setResumable(boolean resumable) {
            this.resumable = resumable;
        }

        public void setDestinationDir(String destinationDir) {
            this.destinationDir = destinationDir;
        }
    }

    public interface DownloadListener {
        void onProgress(int percent);

        void onComplete();

        void onError();

        void onStart();
    }

    /**
     * Shared by the caller's thread and the service, and always accessed under its own lock;
     * entries are removed when the service picks them up, so each id runs at most once.
     */
    private static final Map<Integer, FileDownloader> pending = new HashMap<>();
    private static int nextId;

    public static class FileDownloader {
        final DownloadRequest request;
        final DownloadListener listener;

        private FileDownloader(DownloadRequest request, DownloadListener listener) {
            this.request = request;
            this.listener = listener;
        }

        public static FileDownloader download(DownloadRequest request, DownloadListener listener) {
            return new FileDownloader(request, listener);
        }

        public void start(Context context) {
            int id;
            synchronized (pending) {
                // Pre-increment makes the first id 1, so 0, the default read when the extra is
                // missing, never names a downloader.
                id = ++nextId;
                pending.put(id, this);
            }
            context.startService(new Intent(context, FileDownloadService.class).putExtra("id", id));
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FileDownloader downloader;
        synchronized (pending) {
            downloader = intent == null ? null : pending.remove(intent.getIntExtra("id", 0));
        }
        if (downloader == null) {
            stopSelf(startId);
        } else {
            new Thread(() -> run(downloader, startId)).start();
        }
        return START_NOT_STICKY;
    }

    private void run(FileDownloader downloader, int startId) {
        DownloadRequest request = downloader.request;
        main.post(downloader.listener::onStart);
        try {
            File file = new File(request.path);
            file.getParentFile().mkdirs();
            // Existing bytes are kept only when resume was asked for; e.g. 40000 bytes on disk
            // leads to a request for bytes=40000- from the server.
            long done = request.resumable && file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
            // Only a 206 partial reply continues the file; any other code, including a 200 answer
            // to a range request, restarts from byte 0 and overwrites.
            if (connection.getResponseCode() != 206) done = 0;
            // E.g. 40000 bytes resumed plus a 60000 byte partial reply gives a total of 100000, so
            // progress starts above 40 percent.
            long total = done + connection.getContentLength();
            int shown = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Whole percent of the total; e.g. 55000 done of 100000 gives 55. A total of
                    // zero or below always reports 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts and notifies only when the whole percent changes, not once per 16 KB
                    // read.
                    if (percent != shown) {
                        shown = percent;
                        main.post(() -> downloader.listener.onProgress(percent));
                        if (request.showNotification) notify(percent, false);
                    }
                }
            } finally {
                connection.disconnect();
            }
            // Unpacking happens after the stream is closed and before onComplete, so the listener
            // hears complete only once the files are in place; a failure while unpacking reports
            // onError instead.
            if (request.destinationDir != null) unzip(file, new File(request.destinationDir));
            if (request.showNotification) notify(100, true);
            main.post(downloader.listener::onComplete);
        } catch (Exception e) {
            e.printStackTrace();
            main.post(downloader.listener::onError);
        }
        // Runs after success and failure alike; stopSelf with a start id stops the service only if
        // no later start has arrived.
        stopSelf(startId);
    }

    private static void unzip(File zip, File dir) throws java.io.IOException {
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            byte[] buf = new byte[16384];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Entry names are resolved under dir as given; folders in the names are created as
                // needed, and existing files are overwritten.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
        }
    }

    private void notify(int percent, boolean finished) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so every update calls it; before
            // Android O there are no channels.
            manager.createNotificationChannel(new NotificationChannel("adm_pe_download", getString(R.string.downloading_content_title), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "adm_pe_download");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(finished ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.downloading_content_title))
                .setProgress(100, percent, false)
                .setOngoing(!finished);
        // One fixed id, so every update of every download replaces the same notification.
        manager.notify(7001, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
