/*
 * Loads the main banner from AdConfig into the activity's ad container layout.
 */
package com.velvodex.facecompare2019.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.velvodex.facecompare2019.R;

public class BannerAds {

  public static synchronized void loadBanner(Activity activity) {
    LinearLayout adContainer = activity.findViewById(R.id.adContainer);
    // Screens lacking this view get no banner.
    if (adContainer != null) {
      AdConfig.INSTANCE.getBannerMain().loadInto(activity, adContainer);
    }
  }

}
