/*
 * Runs the app's start menu: it fills the fact database in the background and unlocks the start,
 * random and favorites buttons once loading is done. onCreate starts LoadData before any view is
 * set up, and the loadingFinished flag blocks button clicks until LoadData's onPostExecute sets
 * it. For German or English builds it also loads a promoted app into the headline, text and icon
 * views on each resume, and builds an ad dialog that onKeyDown may show on a back press.
 * AdListener and the adDialogException flag record ad failures so that dialog stays hidden when
 * its banner failed or could not be built.
 */
package at.tordalin.funnyfacts_de;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.tordalin.funnyfacts_de.db.DBManager;
import at.tordalin.funnyfacts_de.db.IFactDAO;
import at.tordalin.funnyfacts_de.util.AppRater;
import at.tordalin.funnyfacts_de.util.NewsDialog;
import at.tordalin.funnyfacts_de.util.Properties;
import at.tordalin.funnyfacts_de.util.beforeclosead.BeforeCloseDialog;
import at.tordalin.util.moreapps.MyAppsTask;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.inneractive.api.ads.InneractiveAd;
import com.inneractive.api.ads.InneractiveAdListener;
import com.localytics.android.LocalyticsSession;

import java.util.Hashtable;
import java.util.List;
import java.util.Random;

public class StartUpActivity  extends SherlockActivity implements View.OnClickListener {
	private Button startBtn, randomBtn, favBtn ,followBtn;
	private TextView headline;
	private TextView text;
	private ImageView icon;
	private InneractiveAd iaBanner;
	/**
	 * Shared by the start and random buttons; holds the fact id last sent to MainActivity.
	 */
	private Long startId = 1L;
	private Resources resources = null;
	private SQLiteDatabase myDB;
	/**
	 * Stays false until LoadData's onPostExecute runs, and onClick ignores every button until
	 * then.
	 */
	private boolean loadingFinished = false;
	private Dialog loadinganimation;
	private View moreApps;
	private LocalyticsSession localyticsSession;
	private MyAppsTask myApps = null;
	private Dialog adDialog;
	private boolean adDialogException = false;
	private AdListener adListener = new AdListener();
	/**
	 * Set after the first time the back-key ad dialog is shown, so it shows at most once per
	 * activity instance.
	 */
	private boolean dialogOpened = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    resources = getResources();
	    setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    // The load starts before setContentView so the database work runs while the layout is
	    // being built.
	    loadFacts();
	    setContentView(R.layout.menu);
	   
	    localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); 
		// The session is opened and uploaded here, then closed and uploaded in onPause and
		// reopened in onResume.
		localyticsSession.open();
		localyticsSession.upload();
		
		
		followBtn = (Button)this.findViewById(R.id.follow);
		followBtn.setOnClickListener(this);
		if(!getResources().getString(R.string.lang).equals("de")){
			followBtn.setVisibility(View.GONE);
		}
		
		followBtn.setVisibility(View.GONE);
		
		moreApps = this.findViewById(R.id.slide_1);
		moreApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				try{
				// myApps is null until onResume starts a task, and getApp() is checked too, so a
				// tap before any app is loaded does nothing.
				if(myApps != null && myApps.getApp() != null){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myApps.getApp().getUrl()));
					startActivity(intent);
					}
				}
				catch(Exception e){
					Toast.makeText(StartUpActivity.this, getResources().getString(R.string.no_market), Toast.LENGTH_LONG).show();
					
				}
			}
		});
		TextView tryApps = (TextView)this.findViewById(R.id.try_apps);
		// The promoted-app panel and its label are shown only when the lang string is "de" or
		// "en".
		if(!("de".equals(resources.getString(R.string.lang)) || "en".equals(resources.getString(R.string.lang)))){
			moreApps.setVisibility(View.GONE);
			tryApps.setVisibility(View.GONE);
		}
		
		startBtn = (Button)this.findViewById(R.id.startBtn);
		startBtn.setOnClickListener(this);
		favBtn = (Button)this.findViewById(R.id.favBtn);
		favBtn.setOnClickListener(this);
		randomBtn = (Button)this.findViewById(R.id.randomBtn);
		randomBtn.setOnClickListener(this);
		
		
		headline = ((TextView) findViewById(R.id.headline1));
		text = ((TextView) findViewById(R.id.text1));
		icon = (ImageView) findViewById(R.id.image1);
		
		// AppRater, NewsDialog and the ad dialog are set up only for the same two languages;
		// onKeyDown checks the same condition before it uses adDialog.
		if(("de".equals(resources.getString(R.string.lang)) || "en".equals(resources.getString(R.string.lang)))){
			AppRater.app_launched(this);  
			NewsDialog.app_launched(this);  
			startDialog();
		}
	}
	
	public void onResume(){
		super.onResume();
		
		if(("de".equals(resources.getString(R.string.lang)) || "en".equals(resources.getString(R.string.lang)))){
			// A new task is made on each resume because an AsyncTask instance can run only once;
			// it fills the headline, text and icon views.
			myApps = new MyAppsTask(headline, text, icon, this);
			myApps.execute();
		}
		localyticsSession.open();
	}
	public void onPause(){
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
	}
	
	public void onDestroy(){
		super.onDestroy();
		// Cleanup errors are ignored, including myDB still being null when the background load
		// failed before opening it.
		try{
		if(iaBanner != null)
			iaBanner.cleanUp();
		myDB.close();
		}
		catch(Exception e){
			
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		//  Create the "follow me" menu item
		if(getResources().getString(R.string.lang).equals("de")){
			// Properties.FOLLOW is the id that onOptionsItemSelected matches to open the follow
			// dialog.
			com.actionbarsherlock.view.MenuItem menu_item = menu.add(Menu.FIRST, Properties.FOLLOW, Menu.NONE, "menu");
			menu_item.setTitle(getResources().getString(R.string.follow_me));
			menu_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}


	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		boolean retVal = false;
		
		// Only the FOLLOW item is handled here, and every other id goes to the superclass.
		switch (item.getItemId()) {
		
			case Properties.FOLLOW:
			openFollowingOptionsDialog();
				retVal = true;
		break;
		
		default:
			retVal = super.onOptionsItemSelected(item);
			break; 
		}
		
		return retVal;
	}
	
	@Override
	public void onClick(View v) {
		// Buttons do nothing until loading has finished; the instanceof check also filters out
		// non-button views.
		if(loadingFinished && v instanceof Button){
			Log.d("trans", "onClick");
			if(startBtn == v)
			{
				SharedPreferences settings = this.getSharedPreferences("uselessfacts_meganeura", MODE_PRIVATE);
		        // Defaults to 1 when the "startId" preference was never stored, so MainActivity
		        // then starts at fact id 1.
		        startId = settings.getLong("startId", 1);
		        //starte activity and pass starting Id
		        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				// The id and the fav flag are passed as strings ("5", "false"), not as a long or a
				// boolean.
				intent.putExtra("id", ""+startId);
				intent.putExtra("fav", "false");
				this.startActivityForResult(intent, 0);
				
			}
			else if(favBtn == v)
			{
				//starte activity to show favorite facts
				Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
				// Favorites are shown by their own activity, so no id is passed.
				this.startActivityForResult(intent, 0);
			}
			else if(randomBtn == v)
			{
				DBManager dbs = DBManager.getInstance();
				IFactDAO factDAO = dbs.getFactDAO();
				Random r = new Random();
				// nextInt needs a positive bound, so getMaxId() must be at least 1; with a max id
				// of 100 the chosen id falls in 1..100, as in FactDAO.getRandomFact.
				startId = (long) r.nextInt(factDAO.getMaxId()) + 1;
				
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("id", ""+startId);
				intent.putExtra("fav", "false");
				this.startActivityForResult(intent, 0);
			}
			else if(v == followBtn){
				
			}
		}	
			
	}
	
	private void openFollowingOptionsDialog(){
		final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(getResources().getString(R.string.follow_title));

        // The order of the two add calls sets the positions the click handler checks: 0 is
        // Facebook and 1 is Google+.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        arrayAdapter.add("Facebook");
        arrayAdapter.add("Google+");


        builderSingle.setNegativeButton(getResources().getString(R.string.follow_cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int pos) {
            	if(pos == 0){
            		openFacebook();
            	}
            	else if(pos == 1){
            		openGooglePlus();
            	}
            	
               
            }
        });
        builderSingle.show();
	}
	
	private void openGooglePlus()
	{
	    String url = "https://plus.google.com/000000000000000000000";
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    startActivity(intent);
	}
	
	private void openFacebook()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("fb://page/" + "1111111111111111"));
		// Fall back to the web page when no app handles the fb:// link
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0) {
		    intent.setData(Uri.parse("https://www.facebook.com/pages/Unn\u00fctzes-Wissen/222222222222222")); 
		}
		startActivity(intent);
	}
	@SuppressLint("NewApi")
	public void loadFacts(){
		
		 new LoadData().execute();
		
		
		 // ProgressDialog.show creates the dialog and shows it at once, so loadingFinished can
		 // cancel it later.
		 loadinganimation = ProgressDialog.show(this, "" , getResources().getString(R.string.loading_dialog));
		 // setOnShowListener exists only from API level 8 (Froyo), so older devices get the dialog
		 // without the frame animation.
		 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			loadinganimation.setOnShowListener(new  DialogInterface.OnShowListener() {
				
				public void onShow(DialogInterface dialog) {
			        // The animation view is looked up inside the dialog, not in the activity
			        // layout.
			        ImageView loadingImage = (ImageView)loadinganimation.findViewById(R.id.loadanim);
			        loadingImage.setImageDrawable(getResources().getDrawable(R.drawable.loadanimation));
			        AnimationDrawable anim = (AnimationDrawable) loadingImage.getDrawable();
			        anim.start();

				}
			});
		 }
		 loadinganimation.show();
    }
	
	public void loadingFinished(){
		loadingFinished = true;
		try{
		// Both cancel and dismiss are called, and any exception is ignored so the buttons still
		// unlock.
		loadinganimation.cancel();
		loadinganimation.dismiss();
		}catch(Exception e){}
	}
	
	private class LoadData extends AsyncTask<Void, Void, Void> {  
		   
		
		   /**
		    * Runs off the main thread and assigns myDB there; onDestroy closes that same handle.
		    */
		   protected Void doInBackground(Void... params) {  

			   try{
			DBManager dbm = DBManager.getInstance();
			myDB = openOrCreateDatabase("DatabaseName", MODE_PRIVATE, null);
		   
			dbm.initDatabase(myDB, resources, StartUpActivity.this);
			   }catch(Exception e){
				   e.printStackTrace();
			   }
			return null;
		   }  
		   
		   protected void onPostExecute(Void result) {  
			   // onPostExecute runs on the main thread, so dismissing the dialog here is allowed.
			   loadingFinished();
		   }  
		  }
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {        

	    if (keyCode == KeyEvent.KEYCODE_BACK){
	    	if(("de".equals(resources.getString(R.string.lang)) || "en".equals(resources.getString(R.string.lang)))){
	    		// Math.random() returns a value in [0, 1), so the draw passes on about 45% of back
	    		// presses, and only when AppRater.daysLeft(this, 8) is true.
	    		if(AppRater.daysLeft(this, 8) && Math.random() <= 0.45){
	    			// The dialog is skipped if it was already shown, if the last banner request
	    			// failed, or if startDialog threw while building it.
	    			if(!dialogOpened && !adListener.getFailed() && !adDialogException){
	    				adDialog.show();
	    				dialogOpened = true;
	    		    }
	    		}
	    		
	    	}
	    	
	    }

	    // The back key is always passed on to the superclass, whether or not the dialog was shown.
	    return super.onKeyDown(keyCode, event);

	}
	
	private void startDialog(){
		try{
		adDialog = new BeforeCloseDialog(this);
		adDialog.setTitle(getResources().getString(R.string.close_dialog_title));
		adDialog.setContentView(R.layout.before_close);
		LinearLayout ad = (LinearLayout)adDialog.findViewById(R.id.adBanner);
		
		Hashtable<InneractiveAd.IaOptionalParams, String> bannerMetaData = new Hashtable<InneractiveAd.IaOptionalParams, String>();
		// The banner size is passed as strings in the optional parameter table: 216 wide and 36
		// high.
		bannerMetaData.put(InneractiveAd.IaOptionalParams.Key_OptionalAdHeight, "36");
		bannerMetaData.put(InneractiveAd.IaOptionalParams.Key_OptionalAdWidth, "216");
		iaBanner = new InneractiveAd(this, "YOUR_INNERACTIVE_APP_ID", InneractiveAd.IaAdType.Banner, 60, bannerMetaData);
		// adListener is a field made with the activity, so onKeyDown can read its failed flag even
		// before any ad result comes in.
		iaBanner.setInneractiveListener(adListener);
		iaBanner.setPadding(5, 5, 5, 5);
		ad.addView(iaBanner);
		
		// Like the back-key check, this needs AppRater.daysLeft to pass (here with 14) and a
		// random draw, here about 12%.
		if(AppRater.daysLeft(this, 14) && Math.random() <= 0.12)
		{
			InneractiveAd iaInterstitial = new InneractiveAd(this, "YOUR_INNERACTIVE_APP_ID", InneractiveAd.IaAdType.Interstitial, 60);
		}
		}
		catch(Exception e){
			// Any exception while building the dialog or banner sets this flag, and onKeyDown then
			// never shows adDialog.
			adDialogException = true;
		}
		
	}
	
	public class AdListener implements InneractiveAdListener{
		/**
		 * Starts false, so the dialog may show before the banner reports any result.
		 */
		private boolean failed = false;
		
		public boolean getFailed(){
			return failed;
		}
		@Override
		public void onIaAdClicked() {
			
		}

		@Override
		public void onIaAdExpand() {
			
		}

		@Override
		public void onIaAdExpandClosed() {
			
		}

		@Override
		public void onIaAdFailed() {
			// A failed banner request stops onKeyDown from showing the dialog until a later
			// onIaAdReceived clears the flag.
			this.failed = true;
			
		}

		@Override
		public void onIaAdReceived() {
			this.failed = false;
			
		}

		@Override
		public void onIaAdResize() {
			
		}

		@Override
		public void onIaAdResizeClosed() {
			
		}

		@Override
		public void onIaDefaultAdReceived() {
			
		}

		@Override
		public void onIaDismissScreen()
		{
			
		}
		
	}
	
}
