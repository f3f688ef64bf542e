// Stand-in for the mobile-ads SDK's ad size; the ad service is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	public final int widthDp;

	private AdSize(int widthDp) {
		this.widthDp = widthDp;
	}

	/** The adaptive banner size for a width in dp. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
		// Ignores context; no height is computed.
		return new AdSize(widthDp);
	}
}
