/*
 * Loads an AdMost interstitial view into a field and later shows it in a full-screen dialog. It
 * feeds BaseAd's handle callbacks: loaded or error for the request, then impression, click and
 * closed while showing.
 */
package com.velvodex.facecompare2019.admost;

import android.app.Dialog;
import android.view.View;

import com.velvodex.facecompare2019.core.BaseAd;

import admost.sdk.base.AdMost;

/**
 * An AdMost interstitial in one slot of an ad request.
 */
public class AdMostInterstitialAdapter extends BaseAd {
    private String appId;
    private String zoneId;
    private String placement;
    private View ad;

    public AdMostInterstitialAdapter(String configId) {
        super("AdMostInterstitial", configId);
    }

    public void setIds(String appId, String zoneId) {
        this.appId = appId;
        this.zoneId = zoneId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    protected void load() {
        // With ads switched off the request is skipped and reported as an error.
        if (!canShowAds()) {
            handleError("ads are off");
            return;
        }
        AdMost.getInstance().requestAd(getActivity(), appId, zoneId, new AdMost.AdListener() {
            @Override
            public void onLoaded(View view) {
                ad = view;
                handleLoaded();
            }

            @Override
            public void onFailed(String reason) {
                handleError(reason);
            }
        });
    }

    @Override
    protected boolean isAvailable() {
        // True once a view has loaded; show() does not clear it, so this stays true afterwards.
        return ad != null;
    }

    @Override
    protected void show() {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        // Click and close are reported under the placement that was set before show().
        ad.setOnClickListener(v -> handleClick(placement));
        // Any dismissal, by back press or otherwise, reports the ad as closed.
        dialog.setOnDismissListener(d -> handleClosed());
        dialog.show();
        // The impression is reported as soon as the dialog is shown, with null as its second
        // argument.
        handleImpression(placement, null);
    }
}
