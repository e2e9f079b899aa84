/*
 * Runs once at process start and sets up the app's shared services in order: REST base URL, push
 * messaging, analytics, two periodic notifications that open SplashActivity, preferences, ad
 * configuration, attribution tracking, the rate popup, then the editor, collage, cropper and
 * banner settings. Later steps use what earlier ones set up: the attribution call reads the
 * OneSignal device state after its init, and the editor, collage and banner builders reuse the
 * PopupRateManager instance installed just before them.
 */
package com.velvodex.facecompare2019;

import android.app.Activity;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.melmevan.celeb_look_alike.AppContainer.AdBannerBuilder;
import com.velvodex.facecompare2019.adjust.AdjustHelper;
import com.velvodex.facecompare2019.collagemaker2.CollageConfig;
import com.velvodex.facecompare2019.config.loader.AdLoaderBuilder;
import com.velvodex.facecompare2019.core.AdManager;
import com.velvodex.facecompare2019.core.AdRequestBuilder;
import com.velvodex.facecompare2019.core.SecondaryActionProvider;
import com.velvodex.facecompare2019.core.listeners.NotificationHelper;
import com.velvodex.facecompare2019.image_cropper.ImageCropperBuilder;
import com.velvodex.facecompare2019.periodicnotification.builder.PeriodicNotificationBuilder;
import com.velvodex.facecompare2019.photoeditor.EditorConfig;
import com.velvodex.facecompare2019.popuprate.PopupRateManager;
import com.velvodex.facecompare2019.rest.RetrofitClient;
import com.velvodex.facecompare2019.util.AdConfig;
import com.velvodex.facecompare2019.util.PrefsHelper;
import com.onesignal.OneSignal;

public class FaceCelebrityApplication extends androidx.multidex.MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the base URL is in place before any later step.
        RetrofitClient.initBaseUrl(this);

        // Verbose OneSignal output goes to the log, with no on-screen alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal gets its context before the app id, which comes from a string resource.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.app_key));
        new FlurryAgent.Builder()
                .build(this, getString(R.string.flurry_key));
        PeriodicNotificationBuilder notificationBuilder = new PeriodicNotificationBuilder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_white);
        notificationBuilder.setLargeIcon(R.drawable.ic_super_profile);
        notificationBuilder.setTargetActivity(SplashActivity.class);
        notificationBuilder.apply();

        // A second periodic notification set up the same way, with its own title and text
        // resources.
        NotificationHelper.PeriodicNotificationBuilder dailyBuilder = new NotificationHelper.PeriodicNotificationBuilder(this, R.string.easy_access_title, R.string.easy_access_text);
        dailyBuilder.setSmallIcon(R.drawable.ic_notification_white);
        dailyBuilder.setLargeIcon(R.drawable.ic_super_profile);
        dailyBuilder.setTargetActivity(SplashActivity.class);
        dailyBuilder.apply();

        // Preferences are opened before the ad configuration load and the attribution setup that
        // follow.
        PrefsHelper.openPreferences(this);
        new AdLoaderBuilder(AdConfig.class)
                .load();

        // The push token is passed only when OneSignal already has a device state, otherwise null;
        // no attribution listener is given.
        AdjustHelper.initialize(this, R.string.ADM_APP_TOKEN, R.string.ADM_ROYALS, R.string.ADM_PRINCESS, R.string.ADM_GENTS, R.string.ADM_QUEENS, R.string.ADM_KINGS, OneSignal.getDeviceState() == null ? null : OneSignal.getDeviceState().getPushToken(), null);

        // Installed here because the editor, collage and banner builders below each take
        // PopupRateManager.getInstance().
        new PopupRateManager.Builder(this).install();

        EditorConfig.Builder editorBuilder = new EditorConfig.Builder();
        editorBuilder.setInterval(5);
        editorBuilder.setRatePopup(PopupRateManager.getInstance());
        editorBuilder.build();

        CollageConfig.Builder collageConfig = new CollageConfig.Builder();
        collageConfig.setColumns(5);
        collageConfig.setRatePopup(PopupRateManager.getInstance());
        collageConfig.build();

        ImageCropperBuilder.Options cropperOptions = new ImageCropperBuilder.Options(this);
        cropperOptions.setShowPreview(true);
        cropperOptions.setAdFrequency(2);
        cropperOptions.apply();

        AdBannerBuilder builder = new AdBannerBuilder(this);
        // Each interstitial request comes from AdConfig's celeb interstitial and is created fresh
        // for the given activity.
        builder.setAdProviders(new AdManager() {
            @Override
            public AdRequestBuilder createRequest(Activity activity) {
                return AdConfig.INSTANCE.getCelebInters().createRequest(activity);
            }
        }, new SecondaryActionProvider() {
            @Override
            public void loadExtra(Activity activity, LinearLayout linearLayout) {

            }

            @Override
            public void loadBanner(Activity activity, LinearLayout linearLayout) {
                // The main banner is loaded into the layout the banner builder supplies.
                AdConfig.INSTANCE.getBannerMain().loadInto(activity, linearLayout);
            }
        });

        builder.setRatePopup(PopupRateManager.getInstance());
        builder.apply();
    }
}
