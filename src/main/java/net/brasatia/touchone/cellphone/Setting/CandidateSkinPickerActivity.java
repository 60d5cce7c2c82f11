/*
 * Lets the user pick one of two candidate themes from a grid and stores the choice as an int index
 * under CANDIDATE_TYPE. onCreate loads that index into lastItem, builds one map per theme whose
 * Layer entry marks that index as picked, and binds the maps to the grid through a SimpleAdapter.
 * Each click shows a toast, moves the picked marker from lastItem to the clicked position and
 * saves the position, so the field, the maps and the stored value stay in step.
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

public class CandidateSkinPickerActivity extends Activity {

	private Context context;
	private SharedPreferences sp;
	private SimpleAdapter adapter;
	private GridView gridView;
	/**
	 * Index of the item that currently shows the picked marker. The click handler reads it to find
	 * which map to clear before it replaces the value.
	 */
	private int lastItem = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.skin_grid);

		context = this;

		// get the information of the last item choosed
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The default 0 marks the first theme when nothing has been stored yet.
		lastItem = sp.getInt("CANDIDATE_TYPE", 0);

		// create grid view
		gridView = (GridView) findViewById(R.id.gv_image);

		ArrayList<HashMap<String, Object>> imageList = new ArrayList<HashMap<String, Object>>();

		// create array and item information
		String[] themeList = {
				"White Candidate Theme", "Black Candidate Theme" };
		// Runs parallel to themeList: index i of both arrays describes the same grid item, and
		// that index is the value that gets stored.
		int[] themePic = { R.drawable.userguidebuttonunchecked, R.drawable.backgroundukflag };

		// generate candidates data
		for (int i = 0; i < themeList.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Image", themePic[i]);
			if (lastItem == i)
				map.put("Layer", R.drawable.theme_picked);
			else {
				map.put("Layer", R.drawable.theme_unpick);
			}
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

				showToast(
						context,
						"You have selected candidate theme: "
								+ themeList[position]);

				// change icon
				if (position != lastItem) {
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) adapter
							.getItem(lastItem);
					// getItem returns the map held in the adapter's list, so changing its Layer
					// entry and then notifying redraws the old item as unpicked.
					map.put("Layer", R.drawable.theme_unpick);
					adapter.notifyDataSetChanged();

					// lastItem has to move before the second lookup, because that lookup fetches
					// the map of the newly clicked item.
					lastItem = position;

					@SuppressWarnings("unchecked")
					HashMap<String, Object> map1 = (HashMap<String, Object>) adapter
							.getItem(lastItem);
					map1.put("Layer", R.drawable.theme_picked);
					adapter.notifyDataSetChanged();
				}

				// store the data of user's choice
				SharedPreferences.Editor editor = CandidateSkinPickerActivity.this.sp
						.edit();
				// Runs on every click, even when the position did not change. commit writes to
				// storage synchronously.
				editor.putInt("CANDIDATE_TYPE", position);
				editor.commit();

			}
		});
	}

	/**
	 * Builds a custom short toast from a centered white-text TextView on the platform toast frame,
	 * in place of the default toast view.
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
