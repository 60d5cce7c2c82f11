/*
 * Uses the same screen-shape test as the about screen but different drawables: tall screens get
 * userguidebgd2, and every other ratio gets userguidebgd1.
 */
package net.brasatia.touchone.cellphone.Setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import net.brasatia.touchone.cellphone.R;

public class AboutPageActivity extends Activity {
	private Point point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		point = new Point();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(point);
		LinearLayout ll = (LinearLayout) findViewById(R.id.about_page);
		// Without the float cast, integer division would truncate the ratio. For example,
		// 1440x2560 gives about 1.78, which is tall, and 768x1280 gives about 1.67, which is not.
		if ((float) point.y / point.x > 1.7) {// tall screen aspect ratio
			ll.setBackground(getResources().getDrawable(R.drawable.userguidebgd2));
		} else {
			ll.setBackground(getResources().getDrawable(R.drawable.userguidebgd1));
		}
	}
}
