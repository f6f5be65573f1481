package at.tordalin.funnyfacts_de;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import at.tordalin.funnyfacts_de.db.DBManager;
import at.tordalin.funnyfacts_de.models.Fact;

import com.actionbarsherlock.app.SherlockListActivity;

import java.util.ArrayList;

/**
 * Lists the favorite facts; a tap opens the fact screen on the favorites.
 */
public class FavoriteActivity extends SherlockListActivity {
	private ArrayList<Fact> favorites;

	@Override
	public void onResume() {
		super.onResume();
		// read anew, the fact screen may have changed the favorites meanwhile
		favorites = DBManager.getInstance().getFactDAO().getAllFavoriteFacts();
		ArrayList<String> texts = new ArrayList<String>();
		for(Fact f: favorites)
			texts.add(f.getFact());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("id", ""+favorites.get(position).getId());
		intent.putExtra("fav", "true");
		startActivity(intent);
	}
}
