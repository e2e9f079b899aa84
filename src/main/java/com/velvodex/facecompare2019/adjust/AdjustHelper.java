/*
 * Wraps the Adjust SDK: initialize builds the config from string resources and starts tracking, a
 * lifecycle callback forwards activity resume and pause, and the track methods send events with
 * optional revenue. Every public method returns early when ActivityUtils.shouldSkipTracking says
 * so.
 */
package com.velvodex.facecompare2019.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.velvodex.facecompare2019.core.ActivityUtils;

public class AdjustHelper {

    /**
     * Only resume and pause are forwarded to Adjust for session tracking; the other lifecycle
     * events do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(final Activity activity) {

        }

        @Override
        public void onActivityStopped(final Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(final Activity activity) {

        }
    }

    public static void trackEvent( Context context, int tokenId) {
        // Same as a revenue event with null revenue, so no amount is attached.
        trackEventWithRevenue(context, tokenId, null);
    }

    public static void trackEventWithRevenue( Context context, int tokenId, Double revenue) {
        if(ActivityUtils.shouldSkipTracking(context)){
            return;
        }
        // tokenId is a string resource id; an unknown id throws Resources.NotFoundException.
        String eventToken = context.getString(tokenId);

        AdjustEvent event = new AdjustEvent(eventToken);
        // Revenue is reported in USD in every case.
        if(revenue != null)
            event.setRevenue(revenue,"USD");

        Adjust.trackEvent(event);
    }
    public static void initialize(Application context, int appToken, int royals, int princess, int gents, int queens, int kings, String pushToken, OnAttributionChangedListener listener) {

        if(ActivityUtils.shouldSkipTracking(context)){
            return;
        }
        String appTokenStr = context.getString(appToken);
        // Each secret part must be a decimal long in its resource; a non-numeric value throws
        // NumberFormatException and stops initialization.
        long royalE = Long.parseLong(context.getString(royals));
        long kingsE = Long.parseLong(context.getString(kings));
        long queensE = Long.parseLong(context.getString(queens));
        long gentlemanE = Long.parseLong(context.getString(gents));
        long princessE = Long.parseLong(context.getString(princess));


        // Debuggable builds report to the sandbox environment, release builds to production.
        boolean isDebuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        String environment = isDebuggable ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(context, appTokenStr, environment);
        // setAppSecret takes the parts in the order royal, princess, gents, queens, kings, which
        // differs from the order they are parsed.
        config.setAppSecret(royalE, princessE, gentlemanE, queensE, kingsE);

        // Check the LogLevel enum for the possible values.
        config.setLogLevel(LogLevel.VERBOSE);

        // Fixes Adjust's server selection to its India URL strategy.
        config.setUrlStrategy("url_strategy_india");

        config.setOnAttributionChangedListener(listener);

        // Adjust is started before the lifecycle callbacks are registered, so forwarded resume and
        // pause calls reach a started SDK.
        Adjust.onCreate(config);
        context.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // When OneSignal had no device state, a null token is passed through unchanged.
        Adjust.setPushToken(pushToken, context);
        Log.d("ADM_ADJUST", "Enabled:" + Adjust.isEnabled() + " Adid: " + Adjust.getAdid());
    }
}
