/*
 * Holds one shared database handle and fact DAO, and fills the facts table from bundled text
 * resources on first run or after an app upgrade. initDatabase must run before getFactDAO returns
 * a usable object. It looks the table up in sqlite_master. If the table exists, it compares the
 * installed versionCode with the one saved in private preferences and rebuilds only when the
 * installed one is higher. If the table is missing, it creates and loads it. updateDB keeps
 * favorites across a rebuild by reading them before the drop and flagging the same IDs again
 * afterwards.
 */
package at.tordalin.funnyfacts_de.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.tordalin.funnyfacts_de.R;
import at.tordalin.funnyfacts_de.StartUpActivity;
import at.tordalin.funnyfacts_de.models.Fact;

import java.io.IOException;
import java.util.ArrayList;

public class DBManager {

	public static String tableFacts = "myTable";
	
	public static String dbName = "UselessFacts_de";
	
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static DBManager instance = null;
	
	private SQLiteDatabase myDB = null;
	
	private IFactDAO factDAO = null;
	
	private DBManager(){}
	
	public static DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}
	
	
	
	/**
	 * inits the Fact DB
	 * 
	 */
	public void initDatabase(SQLiteDatabase db, Resources r, StartUpActivity cont) {
		// The same handle is passed to FactDAO, so both objects read and write the same
		// connection.
		myDB = db;
		
		factDAO = new FactDAO(myDB);
		
		// Counts rows naming the facts table in SQLite's catalog; a count above zero means the
		// table already exists.
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tableFacts+"'", null);
	    // Hands the cursor to the activity, which manages it along with its own lifecycle.
	    cont.startManagingCursor(cursor);
	    
	    if(cursor!=null){
	      if(cursor.getCount()>0){
	    	  Log.d("tag", "juhu!!!");
	    	  
	    	  SharedPreferences prefs=cont.getSharedPreferences("funnyFacts_meganeura", Context.MODE_PRIVATE);
	    	  
	    	  int currentVersion = getVersion(cont);
	    	  
	    	  // Defaults to 0 when nothing has been saved. With an installed versionCode of 5 and
	    	  // nothing saved, 5 > 0 triggers an update and saves 5; on the next launch 5 <= 5
	    	  // returns early.
	    	  int version = prefs.getInt("version", 0);
	    	  
	    	  Log.d("tag", "current: "+currentVersion+" version: "+version);
		    	  if (currentVersion<=version) {
		    		  return;
		    	  }
		    	  else
		    		  Log.d("tag", "update");
	    	  // The new version is saved only after the rebuild returns, so a crash inside
	    	  // updateDB leaves the old value and the update repeats next launch.
	    	  updateDB(r, cont);
    		  SharedPreferences.Editor editor=prefs.edit();
    	      editor.putInt("version", currentVersion);
    	      editor.commit();
    	      // updateDB has reloaded the table already.
    	      return;
	    	  }else{
	    		  Log.d("tag", "oohhhhhhhhh..");  
	      }
	    }
	    
	    // Reached when the table is absent or the cursor is null.
	    createTables();
	    insertData(r, cont);

	}
	
	private void createTables() {
		Log.d("trans", "createTables");
		// Rows inserted without an ID get rowids counting up from 1 in a new or freshly dropped
		// table, so fact IDs follow file and line order.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS "+tableFacts+
                " (ID INTEGER PRIMARY KEY, Fact VARCHAR NOT NULL, Comment VARCHAR, Favorite INTEGER DEFAULT 0 CHECK (Favorite > (-1)), Start INTEGER DEFAULT 0 CHECK (Favorite > (-1)));");
	}
	
	private void insertData(Resources r, StartUpActivity s) {
		Log.d("trans", "insertdata");
		
		try {
			// The lang string resource picks the file set: "de" loads files 0 to 9, "es" 0 to 3,
			// "pt" 0 to 2, and anything else loads English files 0 to 5.
			if ("de".equals(r.getString(R.string.lang))) {
				
				
				
				for (int j=0; j<=9; j++) {
					// Each line becomes one row; the pattern accepts both \n and \r\n endings, and
					// split drops trailing empty strings, so a final newline adds no empty fact.
					String[] factsArray = FileReader.readFile("facts_de"+j+".txt", r, false).split("\\r?\\n");
					
					for (int i=0; i<factsArray.length; i++) {
						myDB.execSQL("INSERT INTO "+tableFacts+" (Fact) VALUES ('"+factsArray[i]+"');");
					}
					// Tells the activity loading is done once the first file's rows are in, before
					// the remaining files are read.
					if (j==0) {
						Log.d("trans", "inserted");
						s.loadingFinished();
					}
					
				}
			}
			else
			if ("es".equals(r.getString(R.string.lang))) {
				
				for (int j=0; j<=3; j++) {
					String[] factsArray = FileReader.readFile("facts_es"+j+".txt", r, false).split("\\r?\\n");
					
					for (int i=0; i<factsArray.length; i++) {
						myDB.execSQL("INSERT INTO "+tableFacts+" (Fact) VALUES ('"+factsArray[i]+"');");
					}
					if (j==0) {
						Log.d("trans", "inserted");
						s.loadingFinished();
					}
					
				}
			}
			else
				if ("pt".equals(r.getString(R.string.lang))) {
					
					
					
					for (int j=0; j<=2; j++) {
						String[] factsArray = FileReader.readFile("facts_pt"+j+".txt", r, false).split("\\r?\\n");
						
						for (int i=0; i<factsArray.length; i++) {
							myDB.execSQL("INSERT INTO "+tableFacts+" (Fact) VALUES ('"+factsArray[i]+"');");
						}
						if (j==0) {
							Log.d("trans", "inserted");
							s.loadingFinished();
						}
						
					}
				}
			else{
				
				
				for (int j=0; j<=5; j++) {
					String[] factsArray = FileReader.readFile("facts_en"+j+".txt", r, false).split("\\r?\\n");
					
					for (int i=0; i<factsArray.length; i++) {
						myDB.execSQL("INSERT INTO "+tableFacts+" (Fact) VALUES ('"+factsArray[i]+"');");
					}
					if (j==0) {
						Log.d("trans", "inserted");
						s.loadingFinished();
					}
				}
			}
			} 
		 catch (IOException e) {
			// A read failure stops loading at that file; rows already inserted stay in the table.
			e.printStackTrace();
		}
	}
	
	public IFactDAO getFactDAO () {
		return factDAO;
	}
	
	public void setFactDAO(FactDAO f) {
		factDAO = f;
	}
	
	/**
	 * Favorites are read before the drop because DROP TABLE loses the Favorite column. They are
	 * restored by ID, so a favorite comes back on whichever fact the new data places at that ID.
	 */
	public void updateDB(Resources r, StartUpActivity cont) {
		IFactDAO dao = getFactDAO();
		ArrayList<Fact> favs = dao.getAllFavoriteFacts();
		
		myDB.execSQL("DROP TABLE "+tableFacts+";");
		createTables();
		insertData(r, cont);
		
		for(Fact f: favs) {
			dao.addToFavorites(f.getId());
		}
		
	}
	
	/**
	 * Returns the installed versionCode, or 0 when the package lookup throws.
	 */
	public int getVersion(Context cont) {
		int v = 0;
		try {
			v = cont.getPackageManager().getPackageInfo(cont.getPackageName(), 0)
			  .versionCode;
		} catch (PackageManager.NameNotFoundException e) {}
		return v;
	}
	
}
