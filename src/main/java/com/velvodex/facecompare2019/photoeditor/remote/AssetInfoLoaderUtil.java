/*
 * Fetches a JSON document over HTTP on a new thread, turns it into an AssetInfo of categories and
 * a sample address, and hands that to the callback on the main thread. load runs get and then
 * parse. Any failure in either, network or JSON, is printed and turns into a null result instead
 * of an exception. Each call starts its own thread, so overlapping calls may answer in any order.
 */
package com.velvodex.facecompare2019.photoeditor.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvodex.facecompare2019.photoeditor.R;
import com.velvodex.facecompare2019.photoeditor.remote.model.AssetInfo;
import com.velvodex.facecompare2019.photoeditor.remote.model.RemoteCategory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Reads the asset server's list of sticker categories and sample pack. */
public class AssetInfoLoaderUtil {
    public interface Callback {
        void onLoaded(AssetInfo info);
    }

    /** Loads off the main thread and answers on it: null when the server can't be read. */
    public static void load(Context context, Callback callback) {
        String url = context.getString(R.string.adm_pe_assets_url);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AssetInfo info = null;
            try {
                info = parse(new JSONObject(get(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A final copy of info, because the lambda posted below may only capture an
            // effectively final variable.
            AssetInfo result = info;
            main.post(() -> callback.onLoaded(result));
        }).start();
    }

    static AssetInfo parse(JSONObject json) throws org.json.JSONException {
        List<RemoteCategory> categories = new ArrayList<>();
        // A missing categories array, items array, category name or sample string throws
        // JSONException, so the whole parse fails; an empty array just yields an empty list.
        JSONArray array = json.getJSONArray("categories");
        for (int i = 0; i < array.length(); i++) {
            JSONObject category = array.getJSONObject(i);
            List<String> items = new ArrayList<>();
            JSONArray files = category.getJSONArray("items");
            for (int j = 0; j < files.length(); j++) items.add(files.getString(j));
            categories.add(new RemoteCategory(category.getString("category"), items));
        }
        return new AssetInfo(categories, json.getString("sample"));
    }

    private static String get(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies until read returns -1 at end of stream; the body is decoded as UTF-8 only
            // once all of it is in memory.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
