package com.velvodex.facecompare2019.core.listeners;

import android.app.Activity;
import android.content.Context;

/**
 * The daily notification with fixed texts, and what the splash screen does when it was opened
 * from one of the app's notifications.
 */
public class NotificationHelper {

    /**
     * Runs onOpenedFromNotification when the activity's intent came from a notification tap.
     */
    public static void onSplash(Activity activity, Runnable onOpenedFromNotification) {
        if (activity.getIntent().getBooleanExtra(
                com.velvodex.facecompare2019.periodicnotification.builder.PeriodicNotificationBuilder.EXTRA_FROM_NOTIFICATION, false)) {
            onOpenedFromNotification.run();
        }
    }

    /**
     * A notification every day with the given string resources as title and text.
     */
    public static class PeriodicNotificationBuilder
            extends com.velvodex.facecompare2019.periodicnotification.builder.PeriodicNotificationBuilder {
        private final int title;
        private final int text;

        public PeriodicNotificationBuilder(Context context, int title, int text) {
            super(context, "daily");
            this.title = title;
            this.text = text;
        }

        @Override
        protected String title() {
            return context.getString(title);
        }

        @Override
        protected String text() {
            return context.getString(text);
        }

        @Override
        protected long intervalDays() {
            return 1;
        }
    }
}
