/*
 * Fills in TutorialBaseActivity's hooks for a two-page tutorial: page text and images, text colors
 * and sizes, an ad request whose intent targets MainActivity, and a native ad in the secondary
 * container.
 */
package com.velvodex.facecompare2019;

import android.widget.LinearLayout;

import com.velvodex.facecompare2019.core.ActivityUtils;
import com.velvodex.facecompare2019.core.AdRequestBuilder;
import com.velvodex.facecompare2019.core.DefaultPageConfig;
import com.velvodex.facecompare2019.core.tutorial.TutorialBaseActivity;
import com.velvodex.facecompare2019.core.tutorial.TutorialConfig;
import com.velvodex.facecompare2019.util.AdConfig;

public class Splash2Activity extends TutorialBaseActivity {
    @Override
    protected void addPages() {
        addPage(R.string.tut1Desc, R.drawable.tutle1);
        addPage(R.string.tut2Desc, R.drawable.tutle2);
    }

    @Override
    protected TutorialConfig createConfig() {
        TutorialConfig tutorialConfig = new TutorialConfig(this);
        tutorialConfig.setButtonTextColor(R.color.white);
        tutorialConfig.setTitleColor(android.R.color.black);
        tutorialConfig.setButtonTextSize(14);
        tutorialConfig.setTitleSize(15);
        return tutorialConfig;
    }

    @Override
    protected AdRequestBuilder createAdRequest() {
        AdRequestBuilder builder = new AdRequestBuilder(this);
        builder.withBaseAd(new DefaultPageConfig());
        // The intent attached to the request targets MainActivity, the screen that follows the
        // tutorial.
        builder.setIntent( ActivityUtils.createIntent(this,MainActivity.class));
        return builder;
    }

    @Override
    protected void loadSecondaryAd(LinearLayout secondaryContainer) {
        AdConfig.INSTANCE.getNativeTut().loadInto(this, secondaryContainer);
    }

    @Override
    protected void loadPrimaryAd(LinearLayout primaryContainer) {

    }
}
