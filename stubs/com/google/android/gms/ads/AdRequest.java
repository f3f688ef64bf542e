// Stand-in for the mobile-ads SDK's ad request; the ad service is not rebuilt here.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	/** The test-device ids registered for this request. */
	public final Set<String> testDevices = new HashSet<>();

	/** The request builder: callers add test-device ids, then build. */
	public static class Builder {
		public final AdRequest request = new AdRequest();

		public Builder addTestDevice(String deviceId) {
			request.testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			// Returns one shared request, not a copy.
			return request;
		}
	}
}
