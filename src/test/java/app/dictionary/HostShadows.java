package app.dictionary;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.EdgeEffect;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabActivity, TabHost and TabSpec run in place of Robolectric's fakes, so
 * MainTabActivity hosts its tab activities as on a device (shared/ROBOLECTRIC.md).
 */
public final class HostShadows {

	@Implements(TabActivity.class)
	public static class PlainTabActivity extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class PlainTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}

	/** Robolectric's own shadow turns every edge effect off. */
	@Implements(EdgeEffect.class)
	public static class PlainEdgeEffect {
	}

	/** Under Robolectric its context is null, and LocalActivityManager's launch asks it. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		/**
		 * Returning false keeps the launch on the plain activity path, without touching the null
		 * context.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
