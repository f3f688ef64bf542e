// Stand-in for the mobile-ads SDK's banner view base (shrunk name h); the ad service is not rebuilt
// here. It reaches no network and never shows an ad.
package b.b.b.a.a;

import android.content.Context;
import android.view.View;

public class h extends View {
	public String adUnitId;
	public e adSize;

	public h(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(e adSize) {
		this.adSize = adSize;
	}

	/** Load: there is no ad service, so nothing is loaded. */
	public void b(d request) {
	}

	/** Destroy. */
	public void a() {
	}

	/** Pause. */
	public void c() {
	}

	/** Resume. */
	public void d() {
	}
}
