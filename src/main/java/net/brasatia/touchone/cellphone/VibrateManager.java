/*
 * Wraps the system vibrator with an on/off switch: disabling sets the pulse length to zero, which
 * vibrate() treats as off, and enabling restores a 40 ms pulse.
 */
package net.brasatia.touchone.cellphone;

import android.content.Context;
import android.os.Vibrator;

public final class VibrateManager {

	private final Vibrator vibrator;
	private int milliseconds = 40;
	
	public VibrateManager(final Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public final void enableVibration(boolean enableOrNot)
	{
		if (!enableOrNot) {
			milliseconds = 0;
		} else {
			milliseconds = 40;
		}
	}
	
	public final void vibrate()
	{
		if (milliseconds > 0){
			vibrator.vibrate(milliseconds);
		}
		
	}
}
