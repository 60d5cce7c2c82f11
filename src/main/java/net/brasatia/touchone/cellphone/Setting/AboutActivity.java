/*
 * Shows the about layout and picks its background from the screen's shape. The display size is
 * read into a Point, and a height-to-width ratio above 1.7 selects one drawable while any other
 * ratio selects the other.
 */
package net.brasatia.touchone.cellphone.Setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import net.brasatia.touchone.cellphone.R;

public class AboutActivity extends Activity {
	private Point point;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		point = new Point();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(point);
		LinearLayout ll = (LinearLayout) findViewById(R.id.about_page);
		// The float cast keeps integer division from cutting the ratio down to 1. For example,
		// 1080x1920 gives about 1.78 and takes the first branch, while 720x1184 (about 1.64) and
		// any landscape size take the else branch.
		if ((float) point.y / point.x > 1.7) {// tall screen aspect ratio
			ll.setBackground(getResources().getDrawable(R.drawable.userguidebgd1));
		} else {
			ll.setBackground(getResources().getDrawable(R.drawable.tutorial_edittext_frame));
		}
	}
}
