// Stand-in for the mobile-ads SDK's interstitial ad (shrunk name j); the ad service is not rebuilt
// here. It reaches no network and never has an ad loaded.
package b.b.b.a.a;

import android.content.Context;

public class j {
	public String adUnitId;
	public b_2 listener;

	public j(Context context) {
	}

	/** Sets the ad unit id. */
	public void d(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Load: there is no ad service, so nothing is loaded. */
	public void b(d request) {
	}

	/** Sets the listener. */
	public void c(b_2 listener) {
		this.listener = listener;
	}

	/** Whether an ad is loaded: never. */
	public boolean a() {
		return false;
	}

	/** Show: there is never a loaded ad to show. */
	public void f() {
	}
}
