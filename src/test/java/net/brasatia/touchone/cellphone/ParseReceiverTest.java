/*
 * Sends the push-open broadcast to this package and checks which activity starts. A payload with a
 * "uri" opens that address; a store link goes to the app that resolves it; a payload without one,
 * or that is not JSON, opens LaunchSelectorActivity.
 */
package net.brasatia.touchone.cellphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import net.brasatia.touchone.cellphone.Setting.LaunchSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push opened by the user, delivered to ParseReceiver as the system delivers it. */
@RunWith(RobolectricTestRunner.class)
public class ParseReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The broadcast is delivered on the main looper, so it is idled before the started activity is
	 * read.
	 */
	private Intent open(String data) {
		app.sendBroadcast(new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName())
				.putExtra("com.parse.Data", data));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void pushWithUriOpensItAndPlayLinksGoToTheStoreApp() {
		Intent started = open("{\"uri\":\"https://example.org/news\"}");
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.org/news"), started.getData());

		String play = "https://play.google.com/store/apps/details?id=x";
		// Registering the store app as the handler of the store link makes the receiver start that
		// app's activity by name instead of a plain view intent.
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(play)), store);
		started = open("{\"uri\":\"" + play + "\"}");
		assertEquals("com.android.vending.AssetBrowserActivity", started.getComponent().getClassName());
	}

	@Test
	public void pushWithoutUriOrWithBadDataOpensTheLauncherWithTheExtras() {
		Intent started = open("{\"alert\":\"hello\"}");
		assertEquals(LaunchSelectorActivity.class.getName(), started.getComponent().getClassName());
		// The push payload is passed on unchanged as the same extra.
		assertEquals("{\"alert\":\"hello\"}", started.getStringExtra("com.parse.Data"));
		// Text that is not JSON still ends at the launcher, not in a crash.
		started = open("not json");
		assertEquals(LaunchSelectorActivity.class.getName(), started.getComponent().getClassName());
	}
}
