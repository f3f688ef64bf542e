// Stand-in for the mobile-ads SDK's banner view base; the ad service is not rebuilt here. It
// reaches no network and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class BaseAdView extends View {
	public String adUnitId;
	public AdSize adSize;

	public BaseAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** There is no ad service, so nothing is loaded. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Empty here; the SDK frees the ad.
	 */
	public void destroy() {
	}

	public void pause() {
	}

	public void resume() {
	}
}
