package net.brasatia.touchone.cellphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.brasatia.touchone.cellphone.Setting.LaunchSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README): opens the launcher activity, starts the keyboard on
 * a text field and applies the touches given in the system property "touches": "K" taps key K,
 * "K/D" swipes from key K in direction D (1 to 12) of KeyboardBase.getMoveDirection.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends KeyboardTestBase {

	@Test
	public void start() {
		Activity launcher = Robolectric.buildActivity(LaunchSelectorActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		System.out.println("Launcher opened: " + next.getComponent().getClassName());

		// Without the property the split yields one empty token, which is skipped below.
		for (String touch : System.getProperty("touches", "").trim().split("\\s+")) {
			if (touch.isEmpty()) {
				continue;
			}
			// "12/3" swipes from key 12 in direction 3, and "12" taps key 12. A token that is not
			// a number throws NumberFormatException.
			String[] parts = touch.split("/");
			if (parts.length == 2) {
				swipe(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
			} else {
				tap(Integer.parseInt(parts[0]));
			}
		}
		System.out.println("Field: \"" + text() + "\"");
		StringBuilder strip = new StringBuilder();
		for (String candidate : candidates()) {
			strip.append(" [").append(candidate).append(']');
		}
		System.out.println("Candidates:" + strip);
	}
}
