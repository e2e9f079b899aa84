/*
 * Covers how the app starts: the launcher splash hands over to the tutorial, the tutorial's single
 * button leads on to the main screen, and the Application schedules notification alarms at
 * startup. The notification test runs with NewProcess as the Application so that ConsentManager
 * starts with no values. It then feeds each scheduled alarm's broadcast straight into
 * PeriodicNotificationBuilder.Receiver and inspects the notifications posted.
 * NotificationHelper.onSplash is given the notification's own intent to tell a tap from a plain
 * launch, and a rebuilt builder with notifications turned off shows which alarm remains.
 */
package com.velvodex.facecompare2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.velvodex.facecompare2019.config.ConsentManager;
import com.velvodex.facecompare2019.core.listeners.NotificationHelper;
import com.velvodex.facecompare2019.periodicnotification.builder.PeriodicNotificationBuilder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenTutorial() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Idling runs whatever the splash posted, which starts the tutorial.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Splash2Activity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the tutorial.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tutorialGoToAppOpensMain() {
        Splash2Activity tutorial = Robolectric.setupActivity(Splash2Activity.class);
        Button button = tutorial.findViewById(R.id.btn_next);
        // The same button reads Next on the first page and Go to app on the last, so two taps
        // reach MainActivity.
        assertEquals("Next", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Go to app", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A new process: no remote value is registered yet when the Application starts.
     */
    public static class NewProcess extends FaceCelebrityApplication {
        @Override
        public void onCreate() {
            try {
                // values is a private field, so it is read by reflection and cleared before
                // super.onCreate, and startup sees an empty map.
                Field values = ConsentManager.class.getDeclaredField("values");
                values.setAccessible(true);
                ((Map<?, ?>) values.get(ConsentManager.getInstance())).clear();
            } catch (ReflectiveOperationException e) {
                // A missing or renamed field fails the test instead of being ignored.
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    @Test
    @Config(application = NewProcess.class)
    public void notificationsAreScheduledAndATapOpensTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs the startup work that the Application posted, which registers the alarms.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Each alarm repeats daily.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // The alarm's PendingIntent keeps the broadcast intent, whose action names the alarm;
            // it is handed to a new Receiver directly instead of waiting for the alarm to fire.
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            names.add(fired.getAction());
            new PeriodicNotificationBuilder.Receiver().onReceive(app, fired);
        }
        // Sorted, because the order of the alarm list is not part of the rule.
        assertEquals(List.of("daily", "periodic"), names.stream().sorted().toList());
        // Notifications are posted with the hash code of their action as their id.
        Notification daily = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("daily".hashCode());
        assertEquals(app.getString(2131952000), daily.extras.getString(Notification.EXTRA_TITLE));
        Notification periodic = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("periodic".hashCode());
        assertEquals(app.getString(R.string.app_name), periodic.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashActivity.class.getName(), shadowOf(periodic.contentIntent).getSavedIntent().getComponent().getClassName());
        Intent open = shadowOf(daily.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        List<String> tracked = new ArrayList<>();
        SplashActivity fromTap = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        // The callback runs only for the splash opened with the notification's intent; the splash
        // started like a launch on the next line adds nothing.
        NotificationHelper.onSplash(fromTap, () -> tracked.add("tap"));
        NotificationHelper.onSplash(Robolectric.setupActivity(SplashActivity.class), () -> tracked.add("launcher"));
        assertEquals(List.of("tap"), tracked);

        // With notif_enable set to false, applying a fresh builder leaves the daily alarm in place
        // and removes the periodic one.
        ConsentManager.getInstance().setDefaults(Map.of("notif_enable", false));
        PeriodicNotificationBuilder builder = new PeriodicNotificationBuilder(app);
        builder.setTargetActivity(SplashActivity.class);
        builder.apply();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("daily"), shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent().getAction()).toList());
    }
}
