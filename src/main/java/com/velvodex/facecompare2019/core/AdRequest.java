/*
 * Runs a waterfall of ads in slot order. show resets the state and loads slot 0; each ad reports
 * through onAdLoadResult, and proceed then either shows it or destroys it and tries the next slot.
 * Running past the last slot finishes the request. The running flag keeps each request to one run
 * at a time and lets setFinished act only once per show. Slots are the indices the ads got in
 * addAd, and callbacks carry them so that late answers can be told apart.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.content.Intent;

import com.velvodex.facecompare2019.config.ConsentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one ad request: it loads its slots in order and shows the first ad that loads. When the ad
 * closes, or when no slot has an ad, the request is finished: the follow-up action runs and the
 * intent, if one was given, opens the next screen in place of this one.
 */
public class AdRequest implements InterstitialAd {

	public interface LoadResultListener {
		void onAdLoadResult(int slot, boolean loaded);
	}

	public interface ClickListener {
		void onAdClicked(int state, Class<? extends BaseAd> networkClass, String tag);
	}

	public interface ImpressionListener {
		void onAdImpression(int state, Class<? extends BaseAd> networkClass, String tag, Double revenue);
	}

	final String tag = "ADM";
	private final Activity activity;
	private final List<BaseAd> ads = new ArrayList<>();
	private LoadResultListener loadResultListener;
	private ClickListener clickListener;
	private ImpressionListener impressionListener;
	private Intent intent;
	private Runnable afterAd;
	/**
	 * The slot being loaded; -1 before the first loadNext.
	 */
	private int current = -1;
	/**
	 * Answer of the current slot, waiting for proceed; null means none has come yet or it was
	 * already used.
	 */
	private Boolean result;
	private boolean running;

	public AdRequest(Activity activity) {
		this.activity = activity;
	}

	void addAd(BaseAd ad) {
		ad.setAdManager(this);
		// The slot is the ad's index in the list, the same number its callbacks report back.
		ad.setSlot(ads.size());
		ads.add(ad);
	}

	void setListeners(LoadResultListener loadResult, ClickListener click, ImpressionListener impression) {
		this.loadResultListener = loadResult;
		this.clickListener = click;
		this.impressionListener = impression;
	}

	void setIntent(Intent intent) {
		this.intent = intent;
	}

	Activity getActivity() {
		return activity;
	}

	public void show() {
		show(null);
	}

	@Override
	public void show(Runnable afterAd) {
		// A show while the request is already running is ignored, including its afterAd.
		if (running) return;
		running = true;
		this.afterAd = afterAd;
		current = -1;
		result = null;
		loadNext();
	}

	/**
	 * Counts the call under intervalKey and shows the ad only on every Nth call, N being the
	 * remote value of intervalKey. afterAd runs either way.
	 */
	public void show(String intervalKey, Runnable afterAd) {
		// A key with no remote value reads 0, which counts as 1, so every call shows; with 3, the
		// first two calls only run afterAd and the third shows.
		if (AdCounters.countAndCheck(intervalKey, ConsentManager.getInstance().getLong(intervalKey))) {
			show(afterAd);
		} else if (afterAd != null) {
			afterAd.run();
		}
	}

	public void showInterstitial(String intervalKey) {
		show(intervalKey, null);
	}

	private void loadNext() {
		current++;
		// Past the last slot no ad can show, so the request finishes and afterAd and the intent
		// run anyway.
		if (current >= ads.size()) {
			setFinished(true);
			return;
		}
		BaseAd ad = ads.get(current);
		ad.scheduleTimeout();
		ad.load();
	}

	/**
	 * Only the answer of the slot being loaded counts; a late answer of an earlier slot is dropped.
	 */
	void onAdLoadResult(int slot, boolean loaded) {
		if (!running || slot != current) return;
		// The answer is only stored here; nothing shows until proceed runs.
		result = loaded;
		if (loadResultListener != null) loadResultListener.onAdLoadResult(slot, loaded);
	}

	void proceed() {
		// Without a stored answer there is nothing to act on, so repeated calls do nothing.
		if (result == null) return;
		boolean loaded = result;
		// Clearing the answer before acting makes each answer take effect only once.
		result = null;
		BaseAd ad = ads.get(current);
		// An ad that loaded but is no longer available is treated like a failure, and the next
		// slot is tried.
		if (loaded && ad.isAvailable()) {
			ad.onBeforeShow();
			ad.show();
			ad.onAfterShow();
		} else {
			ad.destroy();
			loadNext();
		}
	}

	void onAdClosed(int slot) {
		// Only this slot's ad is released here; finishing the request is left to setFinished.
		ads.get(slot).onRelease();
	}

	void setFinished(boolean finished) {
		// Ignored when not running, so afterAd and the intent run at most once per show.
		if (!finished || !running) return;
		running = false;
		for (BaseAd ad : ads) ad.destroy();
		// afterAd runs before the next screen opens, and it runs even when the activity is gone.
		if (afterAd != null) afterAd.run();
		if (intent != null && !ActivityUtils.isInvalid(activity)) {
			activity.startActivity(intent);
			// The current activity finishes so that the next screen replaces it.
			activity.finish();
		}
	}

	void onAdClicked(int slot, String label, String placementId) {
		// The listener gets the ad's class as the network class and the label as its tag.
		if (clickListener != null) clickListener.onAdClicked(slot, ads.get(slot).getClass(), label);
	}

	void onAdImpression(int slot, String label, String placementId, Double revenue) {
		if (impressionListener != null) impressionListener.onAdImpression(slot, ads.get(slot).getClass(), label, revenue);
	}
}
