/*
 * Handles a tap on a Parse push notification. If the payload JSON carries a "uri", it opens that
 * link in a new task and sends Play Store links straight to the store app when a matching activity
 * resolves. Otherwise it starts the activity chosen by the base receiver and passes along the push
 * extras.
 */
package net.brasatia.touchone.cellphone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.parse.ParsePushBroadcastReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseReceiver extends ParsePushBroadcastReceiver {

	@SuppressWarnings("deprecation")
	@Override
	public void onPushOpen(Context context, Intent intent) {
		String url = null;
		
		// A malformed payload is ignored, leaving url null so the fallback activity is opened
		// instead.
		try {
			JSONObject json = new JSONObject(intent.getStringExtra("com.parse.Data"));
			// optString with a null fallback returns null when the key is absent, which selects
			// the fallback branch.
			url = json.optString("uri", null);
		}
		catch (JSONException e)
		{
		}
		
		if (url != null)
		{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			
			// Open Google Play links directly in the Play Store app when it is installed.
			if(url.contains("play.google")) {
				final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(i, 0);
	            for (final ResolveInfo otherApp: otherApps) {
	                if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
	                    final ActivityInfo otherAppActivity = otherApp.activityInfo;
	                    final ComponentName componentName = new ComponentName(
	                    otherAppActivity.applicationInfo.packageName,
	                    otherAppActivity.name
	                    );

	                    i.setComponent(componentName);
	                    break;
	                }
	            }
			}
			
			// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(i);
		}
		else
		{
			Class<?> cls = getActivity(context, intent);
			Intent i = new Intent(context, cls);
			i.putExtras(intent.getExtras());
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(i);
		}
	}
	
    
}
