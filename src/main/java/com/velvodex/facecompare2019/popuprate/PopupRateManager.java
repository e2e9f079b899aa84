/*
 * Holds rating-prompt settings in a single static instance created by Builder.install; getInstance
 * returns null until install has run. The builder holds the application context through a weak
 * reference. On install, it copies its current field values into a new manager, replacing any
 * earlier instance. getMinRateLimit reads a minimum rating value from ConsentManager and clamps
 * unusable values to a default.
 */
package com.velvodex.facecompare2019.popuprate;

import android.app.Application;
import android.content.Context;

import com.velvodex.facecompare2019.config.ConsentManager;
import com.velvodex.facecompare2019.popuprate.style.RateStyle;

import java.lang.ref.WeakReference;

public class PopupRateManager {

  public Application application;
  public RateStyle config;
  public int minRate;
  public int[] stepValues;
  public int maxRate;
  public int maxCount;
  public int minCount;
  public int delayDays;
  public int intervalDays;
  public int lastShown;
  public int startCount;
  public int threshold;
  public int limit;
  /**
   * Shared instance; only setInstance assigns it.
   */
  private static PopupRateManager instance;

  public PopupRateManager(Application application, RateStyle config, int minRate, int[] stepValues, int maxRate, int maxCount,
      int minCount, int delayDays, int intervalDays, int lastShown, int startCount, int threshold, int limit) {
    this.application = application;
    this.config = config;
    this.minRate = minRate;
    this.stepValues = stepValues;
    this.maxRate = maxRate;
    this.maxCount = maxCount;
    this.minCount = minCount;
    this.delayDays = delayDays;
    this.intervalDays = intervalDays;
    this.lastShown = lastShown;
    this.startCount = startCount;
    this.threshold = threshold;
    this.limit = limit;
  }

  public static PopupRateManager getInstance() {
    return instance;
  }

  private static PopupRateManager setInstance(PopupRateManager instance) {
    PopupRateManager.instance = instance;
    return instance;
  }

  public static class Builder {

    private final WeakReference<Context> contextRef;
    public RateStyle config;
    private int minRate;
    private int[] stepValues;
    private int maxRate;
    private int maxCount;
    private int minCount;
    private int delayDays;
    private int intervalDays;
    private int lastShown;
    private int startCount;
    private int threshold;
    private int limit;

    public Builder(Application application) {
      // Only the application context is kept, and it is held weakly.
      this.contextRef = new WeakReference<>(application.getApplicationContext());
    }

    public void install() {
      // Resolves the context at install time. The builder's config and other fields are passed as
      // they stand, so any left unset reach the manager as zero or null.
      Application application = ((Application) contextRef.get().getApplicationContext());
      setInstance(
          new PopupRateManager(application, config, minRate, stepValues, maxRate, maxCount, minCount, delayDays, intervalDays, lastShown,
              startCount, threshold, limit));
    }
  }

  public static int getMinRateLimit() {
    // Reads the long value stored under this key.
    long limitRateValue = ConsentManager.getInstance().getLong("min_rate_limit_to_go_store");

    // Zero, or anything above 5, falls back to 4: for example, 3 returns 3 and 7 returns 4.
    // Negative values pass through unchanged.
    if (limitRateValue == 0 || limitRateValue > 5) {
      return 4;
    } else {
      return (int) limitRateValue;
    }
  }
}
