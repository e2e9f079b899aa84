/*
 * Builds the settings screen from root_preferences and handles three preference keys itself,
 * passing every other click on to the framework.
 */
package com.velvodex.facecompare2019.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.velvodex.facecompare2019.R;
import com.velvodex.facecompare2019.admost.AdMostConsent;
import com.velvodex.facecompare2019.popuprate.dialog.RateDialog;

/**
 * The app's settings: the easy-access notification, the ad consent, rating and sharing the app.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Returning true from a case marks the click as handled, so the framework takes no default
        // action for that preference.
        switch (preference.getKey()) {
            case "pref_ads":
                // The cast requires the hosting activity to be an AppCompatActivity, and true is
                // passed as the dialog's second argument.
                AdMostConsent.showConsentDialog((androidx.appcompat.app.AppCompatActivity) requireActivity(), true);
                return true;
            case "pref_rate":
                // The result callback is empty, so the rating outcome is not used here.
                new RateDialog(requireActivity(), (isRated, isFeedBack, rating) -> {
                }).show(true);
                return true;
            case "pref_share":
                // Shares a store link built from this app's package name as plain text, through
                // the system chooser.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName());
                startActivity(Intent.createChooser(share, getString(R.string.pref_share_title)));
                return true;
            default:
                return super.onPreferenceTreeClick(preference);
        }
    }
}
