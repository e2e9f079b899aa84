/*
 * Base for one ad network attempt inside an AdRequest, which must call setAdManager and setSlot
 * before any logging or handle* call, since those read the manager. Subclasses call the handle*
 * methods from any thread; each one hops to the activity's UI thread and reports to the manager
 * under this ad's slot. A load timeout, scheduled on the main looper, reports a failure unless
 * handleLoaded or handleError cancels it first. Load results, failures and timeouts all tell the
 * manager to proceed, while a close marks the request finished.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvodex.facecompare2019.config.ConsentManager;

public abstract class BaseAd {
	private int timeout;
	private boolean timedOut;
	private final String label;
	private final String placementId;

	private int slot = 0;
	private AdRequest adManager = null;
	private Handler handler;
	/**
	 * Kept as one instance so removeCallbacks can match the posted runnable.
	 */
	private final Runnable timeoutTask = this::onTimeout;

	public BaseAd(String label, String placementId) {
		this.placementId = placementId;
		this.label = label;
		// The default timeout is 15000 ms.
		setTimeout(15 * 1000);
	}

	private void cancelTimeout() {
		if (handler != null && timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
			// Clearing the handler makes a repeated cancel a no-op.
			handler = null;
		}
	}

	private void notifyFailed() {
		adManager.onAdLoadResult(slot, false);
		adManager.proceed();
	}

	private void notifyLoaded() {
		adManager.onAdLoadResult(slot, true);
		adManager.proceed();
	}

	private void notifyTimeout() {
		adManager.onAdLoadResult(slot, false);
		adManager.proceed();
	}

	private void notifyClosed() {
		adManager.onAdClosed(slot);
		// Closing ends the request instead of moving on to the next ad.
		adManager.setFinished(true);
	}

	private void notifyClick(String placementId) {
		adManager.onAdClicked(slot, getLabel(), placementId);
	}

	private void notifyImpression(String placementId, Double revenue) {
		adManager.onAdImpression(slot, getLabel(), placementId, revenue);
	}

	private void onTimeout() {
		logError("timeout");
		timedOut = true;
		// This only sets the flag, and a later handleLoaded still reports success, so subclasses
		// can consult isTimedOut.
		getActivity().runOnUiThread(() -> notifyTimeout());
	}

	protected final void logError(String message) {
		Log.e(adManager.tag, getLabel() + ": " + message);
	}

	protected final void logVerbose(String message) {
		Log.v(adManager.tag, getLabel() + ": " + message);
	}

	final void setAdManager(AdRequest adManager) {
		this.adManager = adManager;
	}

	final void setSlot(int slot) {
		this.slot = slot;
	}

	void scheduleTimeout() {
		// A timeout of zero or less disables the timer.
		if (timeout <= 0) return;
		this.handler = new Handler(Looper.getMainLooper());
		this.handler.postDelayed(timeoutTask, this.timeout);
	}

	protected final boolean canShowAds() {
		return ConsentManager.canShowAds();
	}

	/**
	 * Cancels the scheduled loading timeout.
	 */
	protected void destroy() {
		cancelTimeout();
	}

	protected abstract void load();

	protected void onBeforeShow() {

	}

	/**
	 * Called when Ads Manager wants to know if this instance is able to show Ads
	 */
	protected abstract boolean isAvailable();

	/**
	 * Called when Ads Manager wants to show ads. If something is wrong, derived class should
	 * call handleError.
	 */
	protected abstract void show();

	protected void onAfterShow() {

	}

	protected void onRelease() {

	}

	/**
	 * To schedule timeout in milliseconds
	 */
	public BaseAd setTimeout(int timeout) {
		if (timeout > 0 && timeout < 3000) {
			// Uses a fixed tag because the constructor calls this before any manager is set; for
			// example, 15 warns and 15000 does not.
			Log.w("ADM", getLabel() + ": You should pass timeout in milliseconds. AdHelper recommend timeout longer than 3000 ms.");
		}
		this.timeout = timeout;
		return this;
	}

	/**
	 * Called when ads failed to load or display, eg. network failure. Derived class should
	 * call this method when considering a failure.
	 */
	protected final void handleError(String error) {
		Log.e(adManager.tag, getLabel() + " error :" + error);
		// Cancelling first keeps the timer from also reporting a failure for the same slot.
		cancelTimeout();
		getActivity().runOnUiThread(() -> notifyFailed());
	}

	protected final void handleClick(String placementId) {
		logVerbose("clicked");
		getActivity().runOnUiThread(() -> notifyClick(placementId));
	}

	protected final void handleClosed() {
		Log.d(adManager.tag, getLabel() + " closed");
		getActivity().runOnUiThread(() -> notifyClosed());
	}

	protected final void handleImpression(String placementId, Double revenue) {
		logVerbose("impression");
		getActivity().runOnUiThread(() -> notifyImpression(placementId, revenue));
	}

	protected final void handleLoaded() {
		Log.d(adManager.tag, getLabel() + " loaded");
		cancelTimeout();
		getActivity().runOnUiThread(() -> notifyLoaded());
	}

	protected final Activity getActivity() {
		return adManager.getActivity();
	}

	String getLabel() {
		return label;
	}

	final String getPlacementId() {
		return placementId;
	}

	protected boolean isTimedOut() {
		return timedOut;
	}
}
