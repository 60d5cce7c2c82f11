/*
 * Lets the user pick one of four keyboard skins from a grid and saves the chosen index under
 * SKIN_TYPE, the key that SettingConfig.getBackgroundSkin reads with the same default of 0.
 * onCreate loads the saved index into lastItem, builds one map per skin with its picture, picked
 * or unpicked layer and name, and binds the maps to the grid with a SimpleAdapter. Each click
 * shows a toast, moves the picked layer from the old item to the clicked one and commits the new
 * index, so the grid and the stored value agree.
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

public class SkinPickerActivity extends Activity {

    private Context mContext;
    private SharedPreferences sp;
    private SimpleAdapter adapter;
    private GridView gridView;
    /**
     * Tracks which grid position currently shows theme_picked. The click handler relies on it to
     * clear the old marker.
     */
    private int lastItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skin_grid);

        mContext = this;

        // get the information of the last item choosed
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Index 0 is Light Purple & White here, so that skin is marked when no choice has been
        // saved. This order differs from the keyboard theme picker's list.
        lastItem = sp.getInt("SKIN_TYPE", 0);

        // create grid view
        gridView = (GridView) findViewById(R.id.gv_image);

        ArrayList<HashMap<String, Object>> imageList = new ArrayList<HashMap<String, Object>>();

        // create array and item information
        String[] themeList = {
                "Light Purple & White",
                "Classic Black",
                "Pure Purple",
                "Pure White"
        };
        // Each drawable lines up by index with its name in themeList. Reordering one array without
        // the other would pair pictures with the wrong names and change what a saved index means.
        int[] themePic = {
                R.drawable.backgroundblue1,
                R.drawable.backgroundblack,
                R.drawable.backgroundblue2,
                R.drawable.backgroundwhite
        };

        // generate candidates data
        for (int i = 0; i < themeList.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Image", themePic[i]);
            // Exactly one map is marked when the saved index is between 0 and 3; any other saved
            // value leaves every item unmarked.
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
                new String[] {
                        "Image", "Layer", "Text"
                }, new int[] {
                        R.id.skin_image, R.id.pick_layer, R.id.text_item
                }
        );
        gridView.setAdapter(adapter);

        // when clicked, it shows the user's choice and changes the choice icon
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {

                showToast(
                        mContext,
                        "You have selected skin: "
                                + themeList[position]
                );

                // change icon
                if (position != lastItem) {
                    @SuppressWarnings("unchecked")
                	HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(lastItem);
                    // The map fetched from the adapter is the one it displays, so setting
                    // theme_unpick and notifying redraws the previous choice as unpicked.
                    map.put("Layer", R.drawable.theme_unpick);
                    adapter.notifyDataSetChanged();

                    // Reassigned before the second getItem, which relies on the new value to mark
                    // the clicked item.
                    lastItem = position;

                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> map1 = (HashMap<String, Object>) adapter.getItem(lastItem);
                    map1.put("Layer", R.drawable.theme_picked);
                    adapter.notifyDataSetChanged();
                }

                // store the data of user's choice
                SharedPreferences.Editor editor = sp.edit();
                // For example, tapping Pure Purple stores 2, which getBackgroundSkin then returns.
                // Tapping the item that is already picked stores the same index again.
                editor.putInt("SKIN_TYPE", position);
                editor.commit();

            }
        });
    }

    /**
     * <b> used to show the information about the user's choice. </b><hr>
     * show the information about the user's choice.
     *
     * @param context
     *            the current context
     * @param text
     *            the text which would presented
     */
    public static final void showToast(Context context, CharSequence text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundResource(android.R.drawable.toast_frame);
        // This replaces the toast_frame background set on the line before, so the toast appears as
        // a flat light-green box with black text.
        tv.setBackgroundColor(Color.rgb(164, 228, 165));

        // Builds the toast from a blank Toast given the custom view, rather than a stock text
        // toast, and shows it for the short duration.
        Toast t = new Toast(context);
        t.setView(tv);
        t.setDuration(Toast.LENGTH_SHORT);
        t.show();
    }

}
