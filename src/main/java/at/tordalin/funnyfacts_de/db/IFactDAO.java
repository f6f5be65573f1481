package at.tordalin.funnyfacts_de.db;

import android.database.sqlite.SQLiteDatabase;

import at.tordalin.funnyfacts_de.models.Fact;

import java.util.ArrayList;

public interface IFactDAO {

	public void addFact();
	
	public Fact getFactByID(int i);
	
	//get a random fact from the whole db
	public Fact getRandomFact();
	
	//get a random fact from the favorites
	public Fact getRandomFavFact();
	
	/**
	 * Returns the ID flagged through setStartId.
	 */
	public int getStartId();
	
	public ArrayList<Fact> getAllFacts();
	
	public ArrayList<Fact> getAllFavoriteFacts();
	
	/**
	 * Highest fact ID, or 0 for an empty table.
	 */
	public int getMaxId();
	
	/**
	 * Sets the Favorite flag to 1 for that ID.
	 */
	public void addToFavorites(int id);
	
	public void removeFromFavorites(int id);
	
	//returns the next fact in the favoritelist starting by "start" 
	public Fact getNextFavoriteFact(int start); 
	
	//returns the prev fact in the favoritelist starting by "start" 
	public Fact getPrevFavoriteFact(int start); 
	
	public void setDB(SQLiteDatabase db);
	
	public void setStartId(int id, boolean state);
}
