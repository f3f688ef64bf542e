// Stand-in for the mobile-ads SDK's ad request (shrunk name d); the ad service is not rebuilt here.
package b.b.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class d {
	/** The test-device ids registered for this request. */
	public final Set<String> d = new HashSet<>();

	/** The request builder: callers add test-device ids to a.d, then b() builds. */
	public static class a_2 {
		public final d a = new d();

		public d b() {
			return a;
		}
	}
}
