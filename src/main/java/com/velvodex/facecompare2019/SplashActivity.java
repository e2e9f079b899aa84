/*
 * First screen: shows the stage-one interstitial with an intent to the tutorial screen, and passes
 * notification handling to NotificationHelper with a callback that records an Adjust event.
 */
package com.velvodex.facecompare2019;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodex.facecompare2019.core.ActivityUtils;
import com.velvodex.facecompare2019.core.AdRequestBuilder;
import com.velvodex.facecompare2019.core.listeners.NotificationHelper;
import com.velvodex.facecompare2019.adjust.AdjustHelper;
import com.velvodex.facecompare2019.util.AdConfig;

public class SplashActivity extends AppCompatActivity {
    private void trackSplashEvent() {
        AdjustHelper.trackEvent(this, R.string.adjust_event_default_notif);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdRequestBuilder builder = AdConfig.INSTANCE.getStage1Inters().createRequest(this);
        // The intent is set before build so the built request carries the tutorial screen as its
        // destination.
        builder.setIntent( ActivityUtils.createIntent(this, Splash2Activity.class));
        builder.build().show();
        // trackSplashEvent runs only if NotificationHelper invokes the callback; its event token
        // comes from a string resource.
        NotificationHelper.onSplash(this, this::trackSplashEvent);
    }
}
