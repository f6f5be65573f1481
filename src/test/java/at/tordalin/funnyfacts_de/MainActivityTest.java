package at.tordalin.funnyfacts_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import at.tordalin.funnyfacts_de.db.DBManager;
import at.tordalin.funnyfacts_de.db.IFactDAO;
import at.tordalin.funnyfacts_de.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Opens the fact screen from the start button, at the stored id. */
	static MainActivity openAt(long id) {
		StartUpActivity start = App.start();
		start.getSharedPreferences("uselessfacts_meganeura", 0).edit().putLong("startId", id).commit();
		start.findViewById(R.id.startBtn).performClick();
		return App.open(start, MainActivity.class);
	}

	static void assertShows(MainActivity activity, int id) {
		assertEquals(DBManager.getInstance().getFactDAO().getFactByID(id).getFact(),
				((TextView) activity.findViewById(R.id.fact)).getText().toString());
		assertEquals(id, activity.getSharedPreferences("uselessfacts_meganeura", 0).getLong("startId", 0));
	}

	@Test
	public void showsTheStoredFactStoresEachAndWrapsAtBothEnds() throws Exception {
		int max = StartUpActivityTest.lines().size();
		MainActivity activity = openAt(max);
		assertShows(activity, max);
		activity.findViewById(R.id.nextBtn).performClick();
		assertShows(activity, 1);
		activity.findViewById(R.id.prevBtn).performClick();
		assertShows(activity, max);
		activity.findViewById(R.id.prevBtn).performClick();
		assertShows(activity, max - 1);
	}

	@Test
	public void favItemMarksAndUnmarksAndMenuReturnsToTheStartScreen() {
		MainActivity activity = openAt(3);
		IFactDAO dao = DBManager.getInstance().getFactDAO();
		shadowOf(activity).clickMenuItem(Properties.FAV);
		assertTrue(dao.getFactByID(3).isFav());
		shadowOf(activity).clickMenuItem(Properties.FAV);
		assertFalse(dao.getFactByID(3).isFav());

		shadowOf(activity).clickMenuItem(Properties.MENU);
		assertEquals(StartUpActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void favoritesModeVisitsOnlyFavoritesWrapsAndClosesWhenNoneIsLeft() {
		App.start();
		IFactDAO dao = DBManager.getInstance().getFactDAO();
		dao.addToFavorites(5);
		dao.addToFavorites(9);
		Intent intent = new Intent().putExtra("id", "5").putExtra("fav", "true");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		activity.findViewById(R.id.nextBtn).performClick();
		assertShows(activity, 9);
		activity.findViewById(R.id.nextBtn).performClick();
		assertShows(activity, 5);
		activity.findViewById(R.id.prevBtn).performClick();
		assertShows(activity, 9);

		dao.removeFromFavorites(5);
		dao.removeFromFavorites(9);
		activity.findViewById(R.id.nextBtn).performClick();
		assertTrue(activity.isFinishing());
		assertNull(dao.getNextFavoriteFact(9));
		assertNull(dao.getPrevFavoriteFact(5));
		assertNull(dao.getRandomFavFact());
	}

	@Test
	public void shareLogsInThenShowsTheSuccessToast() throws Exception {
		MainActivity activity = openAt(1);
		shadowOf(activity).clickMenuItem(Properties.SHARE);
		// the post runs on a thread of its own, the toast follows on the main looper
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			App.idle();
		}
		assertEquals(activity.getString(R.string.fbSuccessMessage), ShadowToast.getTextOfLatestToast());
	}
}
