package at.tordalin.funnyfacts_de.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import at.tordalin.funnyfacts_de.App;
import at.tordalin.funnyfacts_de.R;
import at.tordalin.funnyfacts_de.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	static final long DAY = 24 * 3600 * 1000L;

	static SharedPreferences prefs(StartUpActivity activity) {
		return activity.getSharedPreferences("funnyFacts_rater_meganeura", 0);
	}

	/** The rating dialog when it shows, else null. */
	static Dialog prompt(StartUpActivity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean rating = dialog != null && dialog.isShowing()
				&& activity.getString(R.string.rate_title).equals(shadowOf(dialog).getTitle());
		return rating ? dialog : null;
	}

	static void click(Dialog dialog, int text) {
		ArrayList<View> views = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(views, dialog.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	@Test
	public void promptsOnlyAfterBothThresholdsAndNotAfterNever() {
		StartUpActivity activity = App.start();
		for (int launch = 2; launch <= 6; launch++) {
			AppRater.app_launched(activity);
			assertNull(prompt(activity));
		}
		prefs(activity).edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY)
				.putLong("launch_count", 0).commit();
		for (int launch = 1; launch <= 4; launch++) {
			AppRater.app_launched(activity);
			assertNull(prompt(activity));
		}
		AppRater.app_launched(activity);
		click(prompt(activity), R.string.rate_never);
		AppRater.app_launched(activity);
		assertNull(prompt(activity));
	}

	@Test
	public void rateOpensThisAppsMarketPage() {
		StartUpActivity activity = App.start();
		prefs(activity).edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY)
				.putLong("launch_count", 4).commit();
		AppRater.app_launched(activity);
		click(prompt(activity), R.string.rate_btn);
		assertEquals("market://details?id=at.tordalin.funnyfacts_de",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void daysLeftHoldsFromTheEighthDay() {
		StartUpActivity activity = App.start();
		prefs(activity).edit().putLong("date_firstlaunch", System.currentTimeMillis() - 7 * DAY).commit();
		assertFalse(AppRater.daysLeft(activity, 8));
		prefs(activity).edit().putLong("date_firstlaunch", System.currentTimeMillis() - 8 * DAY).commit();
		assertTrue(AppRater.daysLeft(activity, 8));
	}
}
