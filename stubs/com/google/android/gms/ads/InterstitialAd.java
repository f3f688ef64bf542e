// Stand-in for the mobile-ads SDK's interstitial ad; the ad service is not rebuilt here. It
// reaches no network and never has an ad loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public String adUnitId;
	public AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** There is no ad service, so nothing is loaded. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Stored but never called, unlike the SDK.
	 */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Never: no ad is ever loaded. */
	public boolean isLoaded() {
		return false;
	}

	/** There is never a loaded ad to show. */
	public void show() {
	}
}
