// Stand-in for the mobile-ads SDK's banner view (shrunk name g); the ad service is not rebuilt here.
package b.b.b.a.a;

import android.content.Context;

public class g extends h {
	public g(Context context) {
		super(context);
	}
}
