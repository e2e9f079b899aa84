/*
 * Tests the ad request flow with fake ads that fill, fail or never answer. A request tries its ad
 * slots in order, shows the first one that fills and then starts the intent given to the builder;
 * timeouts and failures lead to the same next screen. Registered ads render into a view and stay
 * until closed by their registry key. A configured interval lets only every nth call show an ad
 * while the action still runs each time. The shared log records calls in order for the assertions.
 */
package com.velvodex.facecompare2019.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    /**
     * Filled by the fake ads and the callbacks; the tests compare it with the expected order of
     * loads, shows and actions.
     */
    private final List<String> log = new ArrayList<>();
    private Activity activity;

    /** An ad that fills (true), fails (false) or never answers (null). */
    private class FakeAd extends BaseAd {
        /**
         * Null means load never reports, so only the timeout ends the slot.
         */
        private final Boolean fills;
        private boolean loaded;

        FakeAd(String label, Boolean fills) {
            super(label, label);
            this.fills = fills;
            // The 5000 ms timeout is why the silent ad's next screen is absent after 4 s and
            // present after 6 s.
            setTimeout(5000);
        }

        @Override
        protected void load() {
            log.add("load " + getLabel());
            if (fills == null) return;
            loaded = fills;
            if (fills) handleLoaded(); else handleError("no fill");
        }

        /**
         * Reports success after the timeout has passed; the test expects no effect, so no "loaded
         * true" is logged.
         */
        void lateLoad() {
            loaded = true;
            handleLoaded();
        }

        @Override
        protected boolean isAvailable() {
            return loaded;
        }

        @Override
        protected void show() {
            log.add("show " + getLabel());
            // Closing at once lets the request move on to the action and the next screen.
            handleClosed();
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    private AdRequest request(BaseAd... ads) {
        AdRequestBuilder builder = new AdRequestBuilder(activity);
        for (BaseAd ad : ads) builder.withBaseAd(ad);
        // Every request started by these tests leads to an intent with the action "next.screen".
        return builder.setIntent(new Intent("next.screen")).build();
    }

    private String nextScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when the activity started nothing.
        return next == null ? null : next.getAction();
    }

    @Test
    public void slotsLoadInOrderAndTheFirstFilledOneShowsThenTheNextScreenOpens() {
        request(new FakeAd("a", false), new FakeAd("b", true), new FakeAd("c", true)).show(() -> log.add("after"));
        shadowOf(Looper.getMainLooper()).idle();
        // "c" is never loaded because "b" filled first; the action runs after the ad closes.
        assertEquals(List.of("load a", "load b", "show b", "after"), log);
        assertEquals("next.screen", nextScreen());
    }

    @Test
    public void failedOrTimedOutAdsLeadToTheNextScreen() {
        request(new FakeAd("a", false)).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("next.screen", nextScreen());

        activity = Robolectric.setupActivity(Activity.class);
        FakeAd silent = new FakeAd("silent", null);
        new AdRequestBuilder(activity).withBaseAd(silent).setIntent(new Intent("next.screen"))
                .setLoadResultListener((slot, loaded) -> log.add("loaded " + loaded)).build().show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(nextScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("next.screen", nextScreen());
        silent.lateLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load a", "load silent", "loaded false"), log);
    }

    @Test
    public void aShownRegisteredAdIsRenderedAndClosedByItsKey() {
        FrameLayout frame = new FrameLayout(activity);
        RegisteredAd<?> ad = new RegisteredAd<RegisteredAd<?>>() {
            @Override protected void load() { handleLoaded(); }
            @Override protected boolean isAvailable() { return true; }
            // Showing renders the ad into the frame via its key; the next screen waits until
            // closeAdById closes it.
            @Override protected void show() { showAdInto(getRegistryKey(), frame); }
            @Override protected void renderInto(ViewGroup parent) { parent.addView(new View(activity)); }
        };
        request(ad).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frame.getChildCount());
        assertNull(nextScreen());
        RegisteredAd.closeAdById(ad.getRegistryKey());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("next.screen", nextScreen());
    }

    @Test
    public void intervalShowsEveryNthCallAndAlwaysRunsTheAction() {
        // An interval of 3 under the key "test_interval": only the third call loads and shows the
        // ad, and every call's action still runs.
        com.velvodex.facecompare2019.config.ConsentManager.getInstance().setDefaults(java.util.Map.of("test_interval", 3));
        AdRequest manager = request(new FakeAd("a", true));
        for (int i = 1; i <= 4; i++) {
            int call = i;
            manager.show("test_interval", () -> log.add("after " + call));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("after 1", "after 2", "load a", "show a", "after 3", "after 4"), log);
    }
}
