package at.tordalin.funnyfacts_de.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.tordalin.funnyfacts_de.R;

public class AppRater {

	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 5;
	private final static long DAY = 24 * 60 * 60 * 1000L;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"funnyFacts_rater_meganeura", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// count the launches and keep the date of the first one
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);

		if (prefs.getLong("date_firstlaunch", 0) == 0) {
			editor.putLong("date_firstlaunch", System.currentTimeMillis());
		}
		editor.commit();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT && daysLeft(mContext, DAYS_UNTIL_PROMPT)) {
			showRateDialog(mContext, editor);
		}
	}

	/**
	 * True once at least that many days have passed since the first launch.
	 */
	public static boolean daysLeft(Context mContext, int days) {
		long firstLaunch = mContext.getSharedPreferences("funnyFacts_rater_meganeura", Context.MODE_PRIVATE)
				.getLong("date_firstlaunch", 0);
		return firstLaunch > 0 && System.currentTimeMillis() >= firstLaunch + days * DAY;
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle(mContext.getResources().getString(R.string.rate_title));

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(5, 5, 5, 5);

		TextView tv = new TextView(mContext);
		tv.setText(mContext.getResources().getString(R.string.rate_msg));
		tv.setPadding(24, 14, 24, 14);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText(mContext.getResources().getString(R.string.rate_btn));
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + mContext.getPackageName())));
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		// later: the next launch asks again
		Button b2 = new Button(mContext);
		b2.setText(mContext.getResources().getString(R.string.rate_later));
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(mContext);
		b3.setText(mContext.getResources().getString(R.string.rate_never));
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
	}
}
