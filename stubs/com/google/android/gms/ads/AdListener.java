// Stand-in for the mobile-ads SDK's ad listener; the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Ad events: closed, failed to load with an error code, loaded. Empty by default.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
