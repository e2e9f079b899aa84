/*
 * Each call increments and stores the counter for key in the rate prefs file before deciding, then
 * hands off to a non-forced RateDialog, which still stays hidden once "rated" is set.
 */
package com.velvodex.facecompare2019.popuprate.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velvodex.facecompare2019.popuprate.listener.ActionListener;

/**
 * The rate dialog on a schedule: the calls are counted under a key, and the dialog is offered on
 * the initial-th call, then every interval calls.
 */
public class RatePopup {
  private final Activity activity;
  private final ActionListener listener;

  public RatePopup(Activity activity, ActionListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void show(String key, int initial, int interval) {
    if (activity == null) {
      return;
    }
    SharedPreferences prefs = activity.getSharedPreferences(RateDialog.PREFS, Context.MODE_PRIVATE);
    int count = prefs.getInt(key, 0) + 1;
    prefs.edit().putInt(key, count).apply();
    // With initial 1 and interval 2, counts 1, 3 and 5 show and counts 2 and 4 do not; an interval
    // of 0 or less shows only when the count equals initial.
    if (count == initial || (count > initial && interval > 0 && (count - initial) % interval == 0)) {
      new RateDialog(activity, listener).show(false);
    }
  }
}
