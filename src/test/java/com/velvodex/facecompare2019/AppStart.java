/*
 * Drives the app screen by screen in a loop: each pass builds and sets up the activity named by
 * the current intent, lets the main looper settle, saves a capture, then takes the next intent
 * that activity started. When the activity started nothing, queued taps are spent one by one on
 * the current screen until one of them starts an activity. When neither a started intent nor a tap
 * is left, the loop ends.
 */
package com.velvodex.facecompare2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The README's start command. Under Robolectric it plays Android's part: it launches the
 * manifest's launcher activity with the real Application, starts each activity that the app asks
 * to start, prints each screen's name and saves a PNG of it under target/start/. The taps of a
 * user can be given as view id names: -Dclicks=btn_next,btn_next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An unset property splits to a single empty string, which remove drops (only its first
        // occurrence), leaving no taps.
        Deque<String> clicks = new ArrayDeque<>(Arrays.asList(System.getProperty("clicks", "").split(",")));
        clicks.remove("");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 0;
        while (intent != null) {
            // The intent must name an explicit component, since its class name is loaded and built
            // as the next activity; setup runs create, start and resume.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            String name = activity.getClass().getSimpleName();
            System.out.println("screen " + (++screen) + ": " + name);
            save(activity, screen + "-" + name);
            // getNextStartedActivity consumes the intent, so each started activity is followed
            // only once.
            intent = shadowOf(activity).getNextStartedActivity();
            while (intent == null && !clicks.isEmpty()) {
                String id = clicks.poll();
                View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", app.getPackageName()));
                System.out.println("tap " + id + (view == null ? ": not on this screen" : ""));
                // A missing id is still taken off the queue, so the next tap is tried on the same
                // screen.
                if (view == null) continue;
                view.performClick();
                settle();
                save(activity, screen + "-" + name + "-after-" + id);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void settle() {
        // Advances the paused main looper by 3 s of virtual time so delayed posts, such as a
        // splash timer, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a root that has not been laid out still
        // yields a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // Creates target/start on first use; the path is relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
