package at.tordalin.funnyfacts_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import at.tordalin.funnyfacts_de.db.DBManager;
import at.tordalin.funnyfacts_de.db.IFactDAO;
import at.tordalin.funnyfacts_de.models.Fact;
import at.tordalin.funnyfacts_de.util.Properties;
import at.tordalin.funnyfacts_de.util.beforeclosead.BeforeCloseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

	static List<String> lines() throws Exception {
		List<String> lines = new ArrayList<String>();
		for (int j = 0; j <= 9; j++)
			lines.addAll(Files.readAllLines(Paths.get("src/main/assets/facts_de" + j + ".txt")));
		return lines;
	}

	static List<String> texts(List<Fact> facts) {
		List<String> texts = new ArrayList<String>();
		for (Fact f : facts)
			texts.add(f.getFact());
		return texts;
	}

	@Test
	public void firstStartLoadsEveryLineOfTheTenFiles() throws Exception {
		App.start();
		assertEquals(lines(), texts(DBManager.getInstance().getFactDAO().getAllFacts()));
	}

	@Test
	public void newerVersionReloadsOnceAndKeepsFavoritesSameVersionLoadsNothing() throws Exception {
		StartUpActivity activity = App.start();
		DBManager.getInstance().getFactDAO().addToFavorites(7);
		// no version is stored yet, so this start takes the update path
		App.start();
		IFactDAO dao = DBManager.getInstance().getFactDAO();
		assertEquals(lines(), texts(dao.getAllFacts()));
		assertEquals(1, dao.getAllFavoriteFacts().size());
		assertEquals(7, dao.getAllFavoriteFacts().get(0).getId());

		activity.openOrCreateDatabase("DatabaseName", 0, null).execSQL("DELETE FROM myTable WHERE ID = 1");
		App.start();
		assertEquals(lines().size() - 1, DBManager.getInstance().getFactDAO().getAllFacts().size());
	}

	@Test
	public void startOpensTheFactScreenAtTheStoredId() {
		StartUpActivity activity = App.start();
		activity.findViewById(R.id.startBtn).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("id"));
		assertEquals("false", intent.getStringExtra("fav"));

		activity.getSharedPreferences("uselessfacts_meganeura", 0).edit().putLong("startId", 5).commit();
		activity.findViewById(R.id.startBtn).performClick();
		assertEquals("5", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void randomOpensAnIdBetweenOneAndTheHighest() throws Exception {
		StartUpActivity activity = App.start();
		for (int i = 0; i < 300; i++) {
			activity.findViewById(R.id.randomBtn).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			int id = Integer.parseInt(intent.getStringExtra("id"));
			assertTrue(id + "", id >= 1 && id <= lines().size());
		}
	}

	@Test
	public void favoritesOpensTheFavoritesScreen() {
		StartUpActivity activity = App.start();
		activity.findViewById(R.id.favBtn).performClick();
		assertEquals(FavoriteActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void followOpensItsDialogAndFacebookFallsBackToTheWebPage() {
		StartUpActivity activity = App.start();
		shadowOf(activity).clickMenuItem(Properties.FOLLOW);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.follow_title), dialog.getTitle());
		dialog.clickOnItem(0);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
	}

	@Test
	public void newsShowsOnceForAVersion() {
		App.start();
		String title = App.start().getString(R.string.news_title);
		int news = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (title.equals(shadowOf(d).getTitle()))
				news++;
		assertEquals(1, news);
	}

	@Test
	public void backKeyShowsTheCloseDialogAfterEightDaysAndItsOkCloses() {
		StartUpActivity activity = App.start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		for (int i = 0; i < 50; i++)
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(ShadowDialog.getLatestDialog() instanceof BeforeCloseDialog);

		activity.getSharedPreferences("funnyFacts_rater_meganeura", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).commit();
		for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof BeforeCloseDialog); i++)
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BeforeCloseDialog && dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.findViewById(R.id.button).performClick();
		assertTrue(activity.isFinishing());
	}
}
