/*
 * Stand-in for the AdMost ad SDK, which no registry serves. An ad service is not rebuilt: this
 * one has no ad to give, so every request reports "no fill". Its privacy answer follows the
 * device's country: "GDPR" in the EU/EEA and the UK, "None" elsewhere.
 */
package admost.sdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AdMost {
    private static final AdMost instance = new AdMost();
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    public interface PrivacyConsentListener {
        void isPrivacyConsentRequired(String isConsentRequired);
    }

    public interface AdListener {
        void onLoaded(View ad);

        void onFailed(String reason);
    }

    public static AdMost getInstance() {
        return instance;
    }

    public void setPrivacyConsentListener(Activity activity, PrivacyConsentListener listener) {
        String region = GDPR_COUNTRIES.contains(Locale.getDefault().getCountry()) ? "GDPR" : "None";
        activity.runOnUiThread(() -> listener.isPrivacyConsentRequired(region));
    }

    public void requestAd(Activity activity, String appId, String zoneId, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("no fill"));
    }
}
