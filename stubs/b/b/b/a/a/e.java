// Stand-in for the mobile-ads SDK's ad size (shrunk name e); the ad service is not rebuilt here.
package b.b.b.a.a;

import android.content.Context;

public class e {
	public final int widthDp;

	private e(int widthDp) {
		this.widthDp = widthDp;
	}

	/** The adaptive banner size for a width in dp. */
	public static e a(Context context, int widthDp) {
		return new e(widthDp);
	}
}
