/*
 * Shows a news dialog at most once per installed version code: app_launched compares the package's
 * version code with the one last stored in private preferences. When the installed code is higher,
 * it opens the dialog and then stores the new code. The dialog is built in code as a vertical
 * layout holding linkified news text and one button that dismisses it.
 */
package at.tordalin.funnyfacts_de.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.tordalin.funnyfacts_de.R;

public class NewsDialog {

	private static final String APP_PNAME = "at.tordalin.frygrabber";
	private static String APP_TITLE = " this App";

	private static Context context;

	public static void app_launched(Context mContext) {
		// the application context, as a static field would keep the activity alive
		context = mContext.getApplicationContext();

		SharedPreferences prefs = mContext.getSharedPreferences(
				"funnyFacts_news_meganeura", Context.MODE_PRIVATE);

		// Example: on a first launch the stored value defaults to 0, so with version code 3 the
		// dialog appears and 3 is written; later launches skip it until the code rises.
		int currentVersion = getVersion(mContext);
		int version = prefs.getInt("version", 0);

		// show the news once per new app version
		if (currentVersion > version) {

			SharedPreferences.Editor editor = prefs.edit();

			showNewsDialog(mContext, editor);

			editor.putInt("version", currentVersion);
			editor.commit();
		}
	}

	/**
	 * Falls back to 0 when the package lookup fails, and 0 is not greater than the stored default,
	 * so app_launched then shows nothing on a first launch.
	 */
	public static int getVersion(Context c) {
		int v = 0;
		try {
			v = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return v;
	}

	public static void showNewsDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle(mContext.getResources().getString(R.string.news_title));

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(5, 5, 5, 5);

		TextView tv = new TextView(mContext);
		tv.setText(mContext.getResources().getString(R.string.news_txt));
		Linkify.addLinks(tv, Linkify.WEB_URLS);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setPadding(24, 14, 24, 14);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText(mContext.getResources().getString(R.string.news_btn));
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		dialog.setContentView(ll);
		dialog.show();
	}
}
