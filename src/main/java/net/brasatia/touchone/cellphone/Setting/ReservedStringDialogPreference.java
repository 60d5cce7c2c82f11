package net.brasatia.touchone.cellphone.Setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import net.brasatia.touchone.cellphone.R;

/**
 * <b> used for the process of the reserved strings' setting. </b><hr>
 * Create this class to configure details of reserved Stings.
 *
 */
public class ReservedStringDialogPreference extends DialogPreference {

	private Context context;
	private SharedPreferences sp;
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	
	/**
	 * Explain the context and attribute of the user's configuration.
	 * 
	 * @param context the specific context
	 * @param attrs the specific attribute of the configuration.
	 */
	public ReservedStringDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Bind the content of dialog view through variables defined before.
	 * 
	 * @param view the view of the current configuration.
	 * @see android.preference.Preference#onBindView(View)
	 * @see android.preference.PreferenceManager#getDefaultSharedPreferences(Context)
	 */
	protected void onBindDialogView (View view) {
		// The four fields match the keys RESERVED_STRING_1 to RESERVED_STRING_4, which
		// SettingConfig.getReservedStrings reads in the same order.
		editText1 = (EditText) view.findViewById(R.id.editText);
		editText2 = (EditText) view.findViewById(R.id.editText2);
		editText3 = (EditText) view.findViewById(R.id.editText3);
		editText4 = (EditText) view.findViewById(R.id.editText4);
		
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		// When a key is missing, an empty string is shown.
		editText1.setText(sp.getString("RESERVED_STRING_1", ""));
		editText2.setText(sp.getString("RESERVED_STRING_2", ""));
		editText3.setText(sp.getString("RESERVED_STRING_3", ""));
		editText4.setText(sp.getString("RESERVED_STRING_4", ""));
		
		super.onBindDialogView(view);
	}
	
	/**
	 * Configure actions which will happen when user confirm the configurations.
	 * @param dialog the interface of the dialog box.
	 * @param which the option which user clock.
	 * 
	 * @see android.preference.DialogPreference#onClick(android.content.DialogInterface, int)
	 * @see android.content.SharedPreferences.Editor
	 * @see android.content.SharedPreferences.Editor#putString(String, String)
	 * @see android.content.SharedPreferences.Editor#commit()
	 */
	public void onClick (DialogInterface dialog, int which) {
		// Only the positive button writes the fields; Cancel and other buttons leave the stored
		// strings unchanged.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("RESERVED_STRING_1", editText1.getText().toString());
			editor.putString("RESERVED_STRING_2", editText2.getText().toString());
			editor.putString("RESERVED_STRING_3", editText3.getText().toString());
			editor.putString("RESERVED_STRING_4", editText4.getText().toString());
			editor.commit();
			
			break;
			
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
		
		// The parent call runs after the writes, so the values are already committed when
		// DialogPreference handles the click.
		super.onClick(dialog, which);
	}
}
