package at.tordalin.funnyfacts_de;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import at.tordalin.funnyfacts_de.db.DBManager;
import at.tordalin.funnyfacts_de.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

	@Test
	public void listsTheMarkedFactsAnewAndATapOpensOneInFavoritesMode() {
		StartUpActivity start = App.start();
		start.findViewById(R.id.favBtn).performClick();
		ActivityController<FavoriteActivity> favorites = Robolectric.buildActivity(FavoriteActivity.class,
				shadowOf(start).getNextStartedActivity()).setup();
		assertEquals(0, favorites.get().getListAdapter().getCount());
		favorites.pause();

		// mark facts 1 and 2 on the fact screen
		start.findViewById(R.id.startBtn).performClick();
		MainActivity facts = App.open(start, MainActivity.class);
		shadowOf(facts).clickMenuItem(Properties.FAV);
		facts.findViewById(R.id.nextBtn).performClick();
		shadowOf(facts).clickMenuItem(Properties.FAV);

		favorites.resume();
		ListAdapter list = favorites.get().getListAdapter();
		assertEquals(2, list.getCount());
		assertEquals(DBManager.getInstance().getFactDAO().getFactByID(1).getFact(), list.getItem(0));
		assertEquals(DBManager.getInstance().getFactDAO().getFactByID(2).getFact(), list.getItem(1));

		shadowOf(favorites.get().getListView()).performItemClick(1);
		Intent intent = shadowOf(favorites.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("id"));
		assertEquals("true", intent.getStringExtra("fav"));
	}
}
