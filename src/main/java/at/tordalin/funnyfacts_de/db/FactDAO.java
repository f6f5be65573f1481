/*
 * Reads and updates rows of the facts table through the handle given at construction or by setDB.
 * Each query builds its SQL from DBManager.tableFacts and maps the Fact, ID, Comment and Favorite
 * columns into Fact objects. Random picks depend on getMaxId and on IDs running without gaps.
 * Favorite navigation uses min/max queries that wrap around the ends. The Favorite and Start flags
 * are stored as integers 1 and 0.
 */
package at.tordalin.funnyfacts_de.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.tordalin.funnyfacts_de.models.Fact;

import java.util.ArrayList;
import java.util.Random;

public class FactDAO implements IFactDAO {

	private SQLiteDatabase myDB = null;
	
	public FactDAO (SQLiteDatabase db) {
		myDB = db;
	}

	@Override
	public void addFact() {
		
		
	}

	/**
	 * Column indexes are looked up by name, so the query does not depend on column order in the
	 * schema.
	 */
	@Override
	public Fact getFactByID(int id) {
		Fact f = new Fact();
		int factColumn;
		int favoriteColumn;
		int idColumn;
		int commentColumn;
		
		// The ID is sent as quoted text; SQLite applies the INTEGER affinity of the ID column, so
		// '5' matches row 5.
		Cursor c = myDB.rawQuery("SELECT * FROM "+DBManager.tableFacts+" WHERE ID='"+id+"'", null);
		factColumn=c.getColumnIndex("Fact");
		favoriteColumn=c.getColumnIndex("Favorite");
		idColumn=c.getColumnIndex("ID");
		commentColumn=c.getColumnIndex("Comment");
		
		Log.d("tag", " "+idColumn);
		
		c.moveToFirst();
		 if (c != null ) {
	            	String fact = c.getString(factColumn);

	            	int idFact = c.getInt(idColumn);
	            	String comment = c.getString(commentColumn);
	            	// Any nonzero Favorite value counts as a favorite.
	            	boolean favorite = (c.getInt(favoriteColumn) != 0);
	        
	            	f.setFact(fact);
	            	f.setId(idFact);
	            	f.setComment(comment);
	            	f.setFav(favorite);
	     }
		c.close();
		
		
		return f;
	}

	@Override
	public Fact getRandomFact() {
		Fact f;
		// With a max ID of 100, nextInt(100) gives 0 to 99, and the increment turns that into IDs 1
		// to 100. At least one row is needed because nextInt rejects a bound of 0 or less. IDs
		// are assumed to have no gaps.
		int maxid = getMaxId();
		
		Random rand = new Random();
		
		int r = rand.nextInt(maxid);
		Log.d("maxid", ""+r);
		r++;
		f = getFactByID(r);
		
		return f;
	}

	/**
	 * Walks every row in cursor order and builds one Fact per row.
	 */
	@Override
	public ArrayList<Fact> getAllFacts() {
		ArrayList<Fact> facts = new ArrayList<Fact>();
		int factColumn;
		int favoriteColumn;
		int idColumn;
		int commentColumn;
		
		Cursor c = myDB.rawQuery("SELECT * FROM "+DBManager.tableFacts, null);
		factColumn=c.getColumnIndex("Fact");
		favoriteColumn=c.getColumnIndex("Favorite");
		idColumn=c.getColumnIndex("ID");
		commentColumn=c.getColumnIndex("Comment");
		
		Log.d("tag", " "+idColumn);
		
		c.moveToFirst();
		 if (c != null ) {
	            do {
	            	Fact f = new Fact();
	            	String fact = c.getString(factColumn);

	            	int id = c.getInt(idColumn);
	            	String comment = c.getString(commentColumn);
	            	boolean favorite = (c.getInt(favoriteColumn) != 0);
	        
	            	f.setFact(fact);
	            	f.setId(id);
	            	f.setComment(comment);
	            	f.setFav(favorite);
	            	
	            	facts.add(f);
	            	
	            	         	
	            }while (c.moveToNext());
	     }
		c.close();
		
		return facts;
	}

	
	@Override
	public ArrayList<Fact> getAllFavoriteFacts() {
		ArrayList<Fact> facts = new ArrayList<Fact>();
		int factColumn;
		int favoriteColumn;
		int idColumn;
		int commentColumn;
		
		// Selects rows whose Favorite flag is positive, that is rows set by addToFavorites.
		Cursor c = myDB.rawQuery("SELECT * FROM "+DBManager.tableFacts+" WHERE Favorite > '0'", null);
		factColumn=c.getColumnIndex("Fact");
		favoriteColumn=c.getColumnIndex("Favorite");
		idColumn=c.getColumnIndex("ID");
		commentColumn=c.getColumnIndex("Comment");
		
		Log.d("tag", " "+idColumn);
		
		c.moveToFirst();
		 if (c != null ) {
	            do {
	            	try{
	            	Fact f = new Fact();
	            	String fact = c.getString(factColumn);

	            	int id = c.getInt(idColumn);
	            	String comment = c.getString(commentColumn);
	            	boolean favorite = (c.getInt(favoriteColumn) != 0);
	        
	            	f.setFact(fact);
	            	f.setId(id);
	            	f.setComment(comment);
	            	f.setFav(favorite);
	            	
	            	facts.add(f);
	            	}catch (Exception e){
	            		// If reading a row fails, the cursor is closed and the facts gathered so
	            		// far are returned.
	            		Log.d("tag", "Exception!!!!!!!!!!!!!!!!!!!!");
	            		e.printStackTrace();
	            		c.close();
	            		return facts;
	            	}
	            	         	
	            }while (c.moveToNext());
	     }
		c.close();
		
		return facts;
	}


	@Override
	public int getMaxId() {
		
		// The aggregate yields a single row, so the loop reads one value.
		Cursor c = myDB.rawQuery("SELECT max( ID ) as maxId FROM "+DBManager.tableFacts, null);
		int maxid = 0;
		
		        if  (c.moveToFirst()) {
		            do {
		            	
		            	maxid = c.getInt(0);
		            }while (c.moveToNext());
		         }
		c.close();
		
		return maxid;
	}


	@Override
	public void addToFavorites(int id) {
		// Sets the flag to 1 for one row; calling it again for the same ID changes nothing.
		myDB.execSQL("UPDATE "+DBManager.tableFacts+" SET Favorite = 1 WHERE ID='"+id+"'");	
	}


	@Override
	public void removeFromFavorites(int id) {
		myDB.execSQL("UPDATE "+DBManager.tableFacts+" SET Favorite = 0 WHERE ID='"+id+"'");
		
	}

	
	@Override
	public Fact getNextFavoriteFact(int i) {
		// Finds the smallest favorite ID above i. When there is none, the result is 0 and the
		// search restarts from 0 to wrap around to the first favorite. If there are no favorites
		// at all, the result is null.
		Cursor c = myDB.rawQuery("SELECT min( ID ) as maxId FROM "+DBManager.tableFacts+" WHERE Favorite>'0' AND ID>'"+(i)+"'", null);
		// With favorites 3 and 7: i = 3 finds 7, while i = 7 finds none and the retry from 0
		// returns 3.
		int found = 0;
		if (c.moveToFirst()) {
			do {
				found = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		if (found > 0) {
			return getFactByID(found);
		}
		return i > 0 ? getNextFavoriteFact(0) : null;	
	}


	@Override
	public Fact getPrevFavoriteFact(int i) {
		// Finds the largest favorite ID below i. With favorites 3 and 7 and a max ID of 100: i = 7
		// gives 3, and i = 3 finds none, so the search retries below 101 and returns 7.
		Cursor c = myDB.rawQuery("SELECT max( ID ) as maxId FROM "+DBManager.tableFacts+" WHERE Favorite>'0' AND ID<'"+(i)+"'", null);
		int found = 0;
		if (c.moveToFirst()) {
			do {
				found = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		if (found > 0) {
			return getFactByID(found);
		}
		// Restarts above the highest ID, which wraps around to the last favorite; null when there
		// are no favorites at all.
		return i <= getMaxId() ? getPrevFavoriteFact(getMaxId()+1) : null;
	}

	@Override
	public void setDB(SQLiteDatabase db) {
		// Replaces the handle used by every later query in this object.
		myDB = db;
	}


	@Override
	public void setStartId(int id, boolean state) {
		int s;
		if (state)
			s = 1;
		else
			s = 0;
		if (myDB.isOpen()) {
			myDB.execSQL("UPDATE "+DBManager.tableFacts+" SET Start = "+s+" WHERE ID='"+id+"'");	
		}
	}


	@Override
	public int getStartId() {
		int id = 1;
		try {
			Cursor c = myDB.rawQuery("SELECT ID FROM "+DBManager.tableFacts+" WHERE Start = '1'", null);
			if (c.moveToFirst()) {
				do {
					id = c.getInt(0);
				} while (c.moveToNext());
			}
			c.close();
		} catch(Exception e) {
			
		}
		return id;
	}
	
	@Override
	public Fact getRandomFavFact() {
		// Loads every favorite and picks one index uniformly from 0 to favCount - 1.
		ArrayList<Fact> favs = getAllFavoriteFacts();
		
		int favCount = favs.size();
		
		Random rand = new Random();
		
		// null when the favorites list is empty, where nextInt would throw.
		if (favCount == 0)
			return null;
		int r = rand.nextInt(favCount);
		
		return favs.get(r);
	}
	
	private boolean emptyTable() {
		Cursor cur = myDB.rawQuery("SELECT COUNT(*) FROM CAT_BUD_TAB",null);
		if(cur != null){   
		cur.moveToFirst();
		if(cur.getInt(0)==0)// Empty Table
		{
		return true;
		}
		}
		return false;
		}

}
