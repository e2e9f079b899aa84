package com.velvodex.facecompare2019.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class RegisteredAd<T extends RegisteredAd<?>> extends BaseAd {
	/**
	 * Static map shared by all subclasses. An entry is removed only in destroy().
	 */
	private static Map<String, RegisteredAd> adRegistry = new HashMap<>();
	private final String registryKey = UUID.randomUUID().toString();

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
	 * The ad is registered under its key just before it shows, so that showAdInto and closeAdById
	 * find it until destroy().
	 */
	@Override
	protected void onBeforeShow() {
		adRegistry.put(registryKey, this);
	}

	/**
	 * The key to hand to whatever renders or closes this ad through showAdInto and closeAdById.
	 */
	protected final String getRegistryKey() {
		return registryKey;
	}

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
