/*
 * An ad slot that never has an ad: isAvailable is always false, show does nothing, and load
 * reports an error straight away.
 */
package com.velvodex.facecompare2019.core;

/**
 * A slot that holds no ad: it answers at once, so the request goes straight on to its intent.
 */
public class DefaultPageConfig extends BaseAd {
	public DefaultPageConfig() {
		super("DefaultPage", null);
		setTimeout(0);
	}

	@Override
	protected void load() {
		handleError("no ad for this page");
	}

	@Override
	protected boolean isAvailable() {
		return false;
	}

	@Override
	protected void show() {
	}
}
