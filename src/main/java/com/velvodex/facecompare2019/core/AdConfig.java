/*
 * Describes one ad placement as a config id plus a list of ad ids, and each instance registers
 * itself with the shared AdFactory when it is built. Equality and hashing go by a random
 * per-instance UUID. configure sets an enabled flag and override ids by index. collectKeys then
 * writes whatever is already known into a caller's map and returns the keys still lacking a value.
 * Interstitial subclasses may only create request builders, and all others may only load into a
 * layout.
 */
package com.velvodex.facecompare2019.core;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

abstract class AdConfig {

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		AdConfig config = (AdConfig) o;
		// Identity is the random UUID, so two configs built with identical ids are never equal.
		return uuid.equals(config.uuid);
	}

	@Override
	public int hashCode() {
		return uuid.hashCode();
	}

	private final UUID uuid;
	private final String configId;
	private final String[] adIds;
	private Boolean enabled;
	private String[] overrideIds;
	private Set<Integer> skipIndexes;

	protected AdConfig(String configId, String... adIds) {
		this.uuid = UUID.randomUUID();
		this.configId = configId;
		this.adIds = adIds;
		AdFactory.getInstance().register(this);
	}

	protected void configure(boolean enable, String... overrideIds) {
		this.enabled = enable;//是否开启
		this.overrideIds = overrideIds;
	}

	AdRequestBuilder createLoader(Activity activity, InterstitialAdConfig interAdConfig) {
		if (this instanceof InterstitialAdConfig) {
			return AdFactory.getInstance().createBuilder(activity, interAdConfig);
		} else {
			throw new IllegalStateException("You cannot create without an AdmConfigInters");
		}
	}

	protected String getConfigId() {
		return configId;
	}

	protected String getFirstId() {
		// There is no bounds check, so asking for an index beyond the ids given throws
		// ArrayIndexOutOfBoundsException; toString guards by checking the length first.
		return adIds[0];
	}

	protected String getSecondId() {
		return adIds[1];
	}

	protected String getThirdId() {
		return adIds[2];
	}

	protected void loadInto(Activity activity, LinearLayout layout) {
		if (this instanceof InterstitialAdConfig) {
			throw new IllegalStateException("You cannot load native/banner with an AdmConfigInters");
		} else {
			AdFactory.getInstance().loadAd(activity, layout, this);
		}
	}

	protected void setSkipIndexes(Integer... skipIndexes) {
		this.skipIndexes = new HashSet<>(Arrays.asList(skipIndexes));
	}

	@Override
	public String toString() {
		String s = "";
		s += adIds.length > 0 ? " 0:" + getFirstId() : "";
		s += adIds.length > 1 ? " 1:" + getSecondId() : "";
		s += adIds.length > 2 ? " 2:" + getThirdId() : "";
		return "AdmConfig{id=" + uuid + getClass().getSimpleName() + "  " + configId + s + '}';
	}

	// Puts configured values into the map and returns the keys that still need a value
	final protected Set<String> collectKeys(@NotNull Map<String, Object> placementIdMap) {
		Set<String> keys = new HashSet<String>();
		// Before configure is called, enabled is null and the config id itself is reported as
		// missing.
		if (enabled == null) {
			keys.add(configId);
		} else {
			placementIdMap.put(getConfigId(), enabled);
		}

		for (int i = 0; i < adIds.length; i++) {
			if (skipIndexes != null && skipIndexes.contains(i)) {
				continue;
			}
			// 获取到id
			String adId = adIds[i];
			if (adId != null) {
				// Example: adIds {a, b} with overrideIds {x} puts a→x into the map and returns b
				// as still missing.
				if (overrideIds != null && overrideIds.length > i && overrideIds[i] != null) {
					placementIdMap.put(adId, overrideIds[i]);
				} else {
					keys.add(adId);
				}
			}
		}
		return keys;
	}
}
