/*
 * Lets the user pick one of four keyboard themes from a grid and stores the chosen index under
 * THEME_TYPE. onCreate reads the saved index into lastItem, creates a map per theme with Image,
 * Layer and Text entries, marks the saved index as picked and binds the maps to the grid. On each
 * click a toast names the theme, the picked marker moves from the old item to the clicked one, and
 * the position is written back.
 */
package net.brasatia.touchone.cellphone.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import net.brasatia.touchone.cellphone.R;

public class KeyboardSkinPickerActivity extends Activity {

	private Context context;
	private SharedPreferences sp;
	private SimpleAdapter adapter;
	private GridView gridView;
	/**
	 * Position of the item currently drawn as picked. It starts from the stored value and follows
	 * each click that selects a different item.
	 */
	private int lastItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.skin_grid);

		context = this;

		// get the information of the last item choosed
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		// With nothing stored, the default 0 marks Classic Black, which is the first entry below.
		lastItem = sp.getInt("THEME_TYPE", 0);

		// create grid view
		gridView = (GridView) findViewById(R.id.gv_image);

		ArrayList<HashMap<String, Object>> imageList = new ArrayList<HashMap<String, Object>>();

		// create array and item information
		String[] themeList = { "Classic Black Theme",
				"Light Purple & White Theme", "Pure Purple Theme",
				"Pure White Theme" };
		// Order matters here: item i pairs themePic[i] with themeList[i], and i is the number
		// saved under THEME_TYPE.
		int[] themePic = { R.drawable.backgroundblack, R.drawable.backgroundblue1,
				R.drawable.backgroundblue2, R.drawable.backgroundwhite };

		// generate candidates data
		for (int i = 0; i < themeList.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Image", themePic[i]);

			// Only the map at the stored index gets theme_picked, so at most one item starts out
			// marked.
			if (lastItem == i)
				map.put("Layer", R.drawable.theme_picked);
			else
				map.put("Layer", R.drawable.theme_unpick);

			map.put("Text", themeList[i]);
			imageList.add(map);
		}

		// Register the data through SimpleAdapter
		adapter = new SimpleAdapter(this, imageList, R.layout.skin_grid_item,
				new String[] { "Image", "Layer", "Text" }, new int[] {
						R.id.skin_image, R.id.pick_layer, R.id.text_item });
		gridView.setAdapter(adapter);

		// when clicked, it shows the user's choice and changes the choice icon
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				showToast(context, "You have selected the theme: "
						+ themeList[position]);

				// change icon
				if (position != lastItem) {
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) adapter
							.getItem(lastItem);
					// The map from getItem is the adapter's own entry, so editing it and notifying
					// is enough to unmark the previous item on screen.
					map.put("Layer", R.drawable.theme_unpick);
					adapter.notifyDataSetChanged();

					// This must be updated before the next getItem call, which needs the clicked
					// position to mark the new item.
					lastItem = position;

					@SuppressWarnings("unchecked")
					HashMap<String, Object> map1 = (HashMap<String, Object>) adapter
							.getItem(lastItem);
					map1.put("Layer", R.drawable.theme_picked);
					adapter.notifyDataSetChanged();
				}

				// store the data of user's choice
				SharedPreferences.Editor editor = KeyboardSkinPickerActivity.this.sp
						.edit();
				// The clicked position is saved whether or not it differs from the previous
				// choice.
				editor.putInt("THEME_TYPE", position);
				editor.commit();

			}
		});
	}

	/**
	 * Shows a short toast whose view is a centered white-text TextView on the platform toast
	 * frame.
	 */
	public static final void showToast(Context context, CharSequence text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundResource(android.R.drawable.toast_frame);

		Toast t = new Toast(context);
		t.setView(tv);
		t.setDuration(Toast.LENGTH_SHORT);
		t.show();
	}

}
