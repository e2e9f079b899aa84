/*
 * Stores the user's personalized-ads answer and shows the consent dialog when it is needed. The
 * answer is kept as a string in the private "AdMostConsent" preferences file: setConsent writes
 * it, and getConsent reads it back as true, false or null for no answer. showConsentDialog first
 * dismisses any earlier dialog under the same tag. After a 500 ms main-thread delay,
 * ConsentSetupTask registers a listener with the AdMost SDK, and that listener's callback decides
 * whether ConsentDialogFragment is shown. The dialog then saves the answer through setConsent.
 */
package com.velvodex.facecompare2019.admost;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import admost.sdk.base.AdMost;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velvodex.facecompare2019.core.ActivityUtils;
import com.velvodex.facecompare2019.config.ConsentManager;

public class AdMostConsent {

    public static void setConsent(Activity activity, Boolean agree) {
        if (ActivityUtils.isInvalid(activity)) {
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("AdMostConsent", Context.MODE_PRIVATE).edit();
        // A null choice is stored as the empty string, which getConsent maps back to null, so
        // passing null clears an earlier answer.
        editor.putString("showPersonalizedAds", agree == null ? "" : agree.toString());
        editor.apply();
    }

    public static Boolean getConsent(Activity activity) {
        if (ActivityUtils.isInvalid(activity)) {
            return null;
        }

        SharedPreferences prefs = activity.getSharedPreferences("AdMostConsent", Context.MODE_PRIVATE);
        String answer = prefs.getString("showPersonalizedAds", "");
        // An empty value means no answer is on record, either because nothing was written yet or
        // because setConsent was called with null.
        if ("".equals(answer)) {
            return null;
        }
        try {
            // Boolean.valueOf yields true only for "true" in any letter case and false for any
            // other text, so an unexpected stored value reads as a refusal.
            return Boolean.valueOf(answer);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showConsentDialog(final AppCompatActivity activity, boolean force) {

        if (ActivityUtils.isInvalid(activity)) {
            return;
        }

        Boolean consent = getConsent(activity);
        // Without force, an answer already on record skips the dialog entirely; with force, the
        // dialog flow runs even after the user has answered.
        if (consent != null && !force) return;

        final ConsentDialogFragment dialogFragment = ConsentDialogFragment.newInstance();

        try {
            // The tag matches the one used when showing, so a dialog left over from an earlier
            // call is closed before a new one can be added.
            Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("AdMostConsentDialogFragment");
            if (previous != null && previous.isAdded() && previous instanceof DialogFragment) {
                ((DialogFragment) previous).dismiss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        final ConsentSetupTask setupTask = new ConsentSetupTask(activity, force, dialogFragment);
        // The fragment is created now, but the SDK listener is registered on the main looper only
        // after 500 ms; the dialog is shown later from that listener's callback.
        new Handler(Looper.getMainLooper()).postDelayed(setupTask, 500);

    }


    private static class ConsentSetupTask implements Runnable {

        private final AppCompatActivity activity;
        private final boolean force;
        private final ConsentDialogFragment dialogFragment;

        private ConsentSetupTask(AppCompatActivity activity, boolean force, ConsentDialogFragment dialogFragment) {
            super();
            this.activity = activity;
            this.force = force;
            this.dialogFragment = dialogFragment;
        }

        @Override
        public void run() {
            AdMost.PrivacyConsentListener listener = new ConsentListener(this);
            AdMost.getInstance().setPrivacyConsentListener(activity, listener);
        }

        private class ConsentListener implements AdMost.PrivacyConsentListener {
            private final ConsentSetupTask setupTask;

            ConsentListener(ConsentSetupTask setupTask) {
                this.setupTask = setupTask;
            }

            @Override
            public void isPrivacyConsentRequired(String isConsentRequired) {
                // The dialog shows when the caller forced it, when ConsentManager forces consent,
                // or when the SDK reports any value other than null or "None". For example, "None"
                // with no forcing only logs a message.
                if (setupTask.force || ConsentManager.isConsentForced() || (!(isConsentRequired == null || isConsentRequired.equals("None")))) {
                    try {
                        dialogFragment.show(activity.getSupportFragmentManager(), "AdMostConsentDialogFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("ADM_AdMostConsent", "You don't need to see consent dialog");
                }
            }
        }

    }

}
