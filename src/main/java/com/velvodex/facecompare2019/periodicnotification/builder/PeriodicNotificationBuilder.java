/*
 * Setters supply the icons and the target activity, then apply posts schedule to the main looper.
 * schedule copies the title, text, icon ids, target class name and switch key into a private
 * preferences file under keys prefixed by name, then sets or cancels a repeating alarm. Receiver
 * later reads those values back using the alarm's action, which is the same name, so it can build
 * the notification without the builder object. The name's hash code is the request code for both
 * pending intents and the notification id, so each name keeps one alarm and one notification.
 * setTargetActivity must be called before apply, because schedule reads the target's class name.
 */
package com.velvodex.facecompare2019.periodicnotification.builder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.velvodex.facecompare2019.R;
import com.velvodex.facecompare2019.config.ConsentManager;

/**
 * Schedules the app's periodic notification. Its title and text come from the remote values
 * notif_title and notif_content (the app name when empty), it repeats every notif_days days
 * while notif_enable is on, and a tap opens the target activity.
 */
public class PeriodicNotificationBuilder {
    /**
     * Set to true on the intent that a tap opens, so the target activity can tell that the
     * notification launched it.
     */
    public static final String EXTRA_FROM_NOTIFICATION = "from_periodic_notification";
    /**
     * Preferences file that schedule writes and Receiver reads; both sides must use the same name.
     */
    private static final String PREFS = "periodic_notification";

    protected final Context context;
    /**
     * Prefix of every stored key, the alarm's action and the channel id, and through hashCode the
     * request codes and notification id; subclasses pass their own name to keep their
     * notifications apart.
     */
    protected final String name;
    /**
     * Drawable resource ids, stored as they are; 0 until set.
     */
    private int smallIcon;
    private int largeIcon;
    private Class<? extends Activity> targetActivity;

    public PeriodicNotificationBuilder(Context context) {
        this(context, "periodic");
    }

    protected PeriodicNotificationBuilder(Context context, String name) {
        // The application context is kept so the builder can outlive an activity and still run the
        // posted schedule later.
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setTargetActivity(Class<? extends Activity> targetActivity) {
        this.targetActivity = targetActivity;
    }

    protected String title() {
        String title = ConsentManager.getInstance().getString("notif_title");
        // An empty remote title falls back to the app name; the remote text has no such fallback.
        return title.isEmpty() ? context.getString(R.string.app_name) : title;
    }

    protected String text() {
        return ConsentManager.getInstance().getString("notif_content");
    }

    protected long intervalDays() {
        // Off yields 0, which schedule treats as cancel; when on, a notif_days of 0 or less is
        // raised to 1, so -3 gives a daily alarm.
        return ConsentManager.getInstance().getBoolean("notif_enable")
                ? Math.max(1, ConsentManager.getInstance().getLong("notif_days")) : 0;
    }

    /**
     * The settings switch (a default shared preference) that turns the notification off, or null.
     */
    protected String switchKey() {
        return null;
    }

    /**
     * Stores what the notification shows and (re)schedules it; an interval of 0 cancels it. The
     * Application registers the remote values after this call, so it runs once onCreate returns.
     */
    public void apply() {
        new Handler(Looper.getMainLooper()).post(this::schedule);
    }

    private void schedule() {
        // Written before the alarm is set, so any later Receiver call reads the current values
        // under this name.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(name + ".title", title()).putString(name + ".text", text())
                .putInt(name + ".small", smallIcon).putInt(name + ".large", largeIcon)
                .putString(name + ".target", targetActivity.getName())
                .putString(name + ".switch", switchKey()).apply();
        Intent alarm = new Intent(context, Receiver.class).setAction(name);
        // The same action and request code give back the same PendingIntent, so rescheduling
        // replaces the earlier alarm and cancel matches it.
        PendingIntent pending = PendingIntent.getBroadcast(context, name.hashCode(), alarm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // For example, 3 days gives 3 * INTERVAL_DAY milliseconds; 0 days leaves 0 and cancels.
        long interval = intervalDays() * AlarmManager.INTERVAL_DAY;
        if (interval == 0) {
            alarmManager.cancel(pending);
        } else {
            // The first alarm comes one full interval from now, not at once; the repeat is
            // inexact, so the system may shift it.
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pending);
        }
    }

    /**
     * Posts the notification that an alarm names.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is the builder's name, which selects the stored keys to read.
            String name = intent.getAction();
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String switchKey = prefs.getString(name + ".switch", null);
            // A switch missing from the default preferences counts as on; only an explicit false
            // suppresses the post.
            if (switchKey != null && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(switchKey, true)) {
                return;
            }
            // The target is opened by its stored class name; FLAG_ACTIVITY_NEW_TASK is needed
            // because a receiver's context has no task.
            Intent open = new Intent().setClassName(context, prefs.getString(name + ".target", ""))
                    .putExtra(EXTRA_FROM_NOTIFICATION, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a notification needs a channel; the channel is recreated on every
                // post under the same id, the name.
                manager.createNotificationChannel(new NotificationChannel(name, context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            Notification notification = new NotificationCompat.Builder(context, name)
                    .setSmallIcon(prefs.getInt(name + ".small", 0))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), prefs.getInt(name + ".large", 0)))
                    .setContentTitle(prefs.getString(name + ".title", ""))
                    .setContentText(prefs.getString(name + ".text", ""))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, name.hashCode(), open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            // The id is the same for each name, so a new post replaces the one still shown.
            manager.notify(name.hashCode(), notification);
        }
    }
}
