package net.brasatia.touchone.cellphone;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Checks of the system state: whether this input method is enabled and the default one, and
 * whether the system is MIUI.
 */
public class SystemCheck {

	private final static String NIMBUS = "net.brasatia.touchone.cellphone/.NimbusInputMethod";

	private static boolean isInList = false;
	private static boolean isDefaultMethod = false;

	/**
	 * True only when this input method is both enabled and the default; both parts are kept for
	 * getIsInList and getIsDefaultMethod.
	 */
	public static boolean checkCurInputMethod(Context context) {
		// Both flags are reset first, so a failed lookup reports false rather than the previous
		// call's result.
		isInList = false;
		isDefaultMethod = false;
		try {
			InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			List<InputMethodInfo> inputMethods = im.getEnabledInputMethodList();
			for (int i = 0; i < inputMethods.size(); i++) {
				// Only the id is compared, and the loop stops at the first match.
				if (NIMBUS.equals(inputMethods.get(i).getId())) {
					isInList = true;
					break;
				}
			}
			// Judged from the secure setting alone, whatever the enabled list says; a null setting
			// gives false.
			isDefaultMethod = NIMBUS.equals(Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.DEFAULT_INPUT_METHOD));
		} catch (Exception e) {
		}
		return isInList && isDefaultMethod;
	}

	public static boolean getIsInList() {
		return isInList;
	}

	public static boolean getIsDefaultMethod() {
		return isDefaultMethod;
	}

	/**
	 * On MIUI the tutorial's floating pointer needs the pop-up window permission, so the user is
	 * told to allow it. Other systems are left alone.
	 */
	public static void checkMiUi(Context context) {
		// Starts empty, so a failed reflective lookup counts as not MIUI.
		String miui = "";
		try {
			miui = (String) Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
		} catch (Exception e) {
		}
		// The null check covers a null result from the reflective call.
		if (miui != null && !miui.isEmpty()) {
			new AlertDialog.Builder(context)
					.setTitle("MIUI")
					.setMessage("Please allow the pop-up window permission of this app in MIUI's "
							+ "permission settings, so that the tutorial can show its pointer.")
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
	}
}
