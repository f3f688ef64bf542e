// Stand-in for the mobile-ads SDK's ad listener (shrunk name b_2); the ad service is not rebuilt here.
package b.b.b.a.a;

/**
 * Ad events: a() closed, b(int) failed with an error code, e() loaded. Empty by default.
 */
public abstract class b_2 {
	public void a() {
	}

	public void b(int errorCode) {
	}

	public void e() {
	}
}
