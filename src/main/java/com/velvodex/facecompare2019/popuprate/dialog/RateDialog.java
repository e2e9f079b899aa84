/*
 * Builds an AlertDialog from a custom layout whose two buttons either postpone or submit a star
 * rating. A submit stores "rated" before it branches, so both outcomes stop later non-forced
 * shows. It then reports (true, whether it took the feedback branch, the stars) to the
 * ActionListener.
 */
package com.velvodex.facecompare2019.popuprate.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velvodex.facecompare2019.R;
import com.velvodex.facecompare2019.config.ConsentManager;
import com.velvodex.facecompare2019.popuprate.PopupRateManager;
import com.velvodex.facecompare2019.popuprate.listener.ActionListener;
import com.willy.ratingbar.BaseRatingBar;

/**
 * Asks for a star rating. A rating of at least PopupRateManager.getMinRateLimit() opens the app's
 * store page; a lower one is taken as feedback.
 */
public class RateDialog {
  /**
   * Package-private so that RatePopup keeps its call counters in the same file as the "rated"
   * flag.
   */
  static final String PREFS = "popup_rate";

  private final Activity activity;
  private final ActionListener listener;

  public RateDialog(Activity activity, ActionListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  /**
   * Shows unless rating is off (remote "rate_enable") or the user already rated; force shows it
   * anyway.
   */
  public void show(boolean force) {
    SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    if (!force && (prefs.getBoolean("rated", false) || !ConsentManager.getInstance().getBoolean("rate_enable"))) {
      return;
    }
    View view = LayoutInflater.from(activity).inflate(R.layout.adm_popup_rate, null);
    AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
    // Later does not set "rated", so the dialog can appear again on a later non-forced call; only
    // the two buttons report to the listener.
    view.findViewById(R.id.tv_later).setOnClickListener(v -> {
      dialog.dismiss();
      listener.onResult(false, false, 0);
    });
    view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
      // The bar's float rating is truncated, so 3.5 stars becomes 3, and with a minimum of 4 that
      // goes to the feedback branch.
      int rating = (int) ((BaseRatingBar) view.findViewById(R.id.ratingBar)).getRating();
      boolean toStore = rating >= PopupRateManager.getMinRateLimit();
      dialog.dismiss();
      prefs.edit().putBoolean("rated", true).apply();
      if (toStore) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
      } else {
        Toast.makeText(activity, R.string.adm_popup_rate_thanks, Toast.LENGTH_SHORT).show();
      }
      listener.onResult(true, !toStore, rating);
    });
    dialog.show();
  }
}
