package com.velvodex.facecompare2019.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class RegisteredAd<T extends RegisteredAd<?>> extends BaseAd {
	/**
	 * Static map shared by all subclasses. An entry is removed only in destroy().
	 */
	private static Map<String, RegisteredAd> adRegistry = new HashMap<>();
	private String registryKey;

	/**
	 * An unknown key is ignored.
	 */
	static void closeAdById(String adKey) {
		BaseAd ad = adRegistry.get(adKey);
		if (ad == null) return;
		ad.handleClosed();
	}

	@Override
	protected void destroy() {
		super.destroy();
		adRegistry.remove(registryKey);
	}

	protected RegisteredAd() {
		// Label and placementId are both null for registered ads.
		super(null, null);
	}

	protected abstract void renderInto(ViewGroup parent);

	/**
	 * An unknown key leaves parent untouched. Otherwise parent is made visible and its old
	 * children are removed before rendering.
	 */
	static void showAdInto(String adKey, ViewGroup parent) {
		RegisteredAd ad = adRegistry.get(adKey);
		if (ad == null) return;
		parent.setVisibility(View.VISIBLE);
		parent.removeAllViews();
		ad.renderInto(parent);
	}
}
