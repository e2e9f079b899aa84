/*
 * Shows the settings screen: a toolbar used as the action bar, a SettingsFragment placed in the
 * frame, an up arrow that acts like Back, and a banner ad.
 */
package com.velvodex.facecompare2019;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.velvodex.facecompare2019.fragment.SettingsFragment;
import com.velvodex.facecompare2019.util.BannerAds;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a recreated activity swaps out the restored fragment instead
        // of stacking a second one.
        transaction.replace(R.id.settings_frame, new SettingsFragment());
        transaction.commit();

        // Title and up arrow are set only when setSupportActionBar produced an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            setTitle(getString(R.string.settings_title));
        }

        BannerAds.loadBanner(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and does not start a parent screen; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }
}
