/*
 * Fetches a language-specific list of apps in the background, then on the UI thread picks one at
 * random, fills the given headline, text and icon views, and starts a DownloadImagesTask for the
 * icon. Any exception while reading marks the task as failed, and then nothing is shown, not even
 * entries read before the failure.
 */
package at.tordalin.util.moreapps;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.tordalin.funnyfacts_de.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyAppsTask extends AsyncTask<Void, Void, Void> {

	private List<App> apps = new ArrayList<App>();
	private App selected;
	private TextView headline;
	private TextView text;
	private ImageView icon;
	private View moreApps;
	private Context ctx;
	private boolean error = false;

	public MyAppsTask(TextView headline, TextView text, ImageView icon, Context ctx) {
		this.headline = headline;
		this.text = text;
		this.icon = icon;
		this.ctx = ctx;
	}

	@Override
	public Void doInBackground(Void... params) {
		BufferedReader in = null;
		try {
			URL url = new URL("http://www.moreapps.example/apps/funnyfacts/"+ctx.getResources().getString(R.string.lang)+"/apps");
			in = new BufferedReader(new InputStreamReader(url.openStream()));
			String str;
			App app = new App();
			// each app is described by three lines: headline, description, url
			int i = 0;
			while ((str = in.readLine()) != null) {
				if (i == 0)
					app.setHeadline(str.trim());
				else if (i == 1)
					app.setDiscription(str.trim());
				else if (i == 2) {
					app.setUrl(str.trim());
					// After the url line, i becomes -1 here and 0 only after the next line, so the
					// line following each third line is skipped; an unfinished trailing entry is
					// never added.
					i=-2;
					apps.add(app);
					app = new App();
				}
				i++;
			}
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			error = true;
		} catch (IOException e) {
			e.printStackTrace();
			error = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = true;
		} finally {
			// also closes the connection's stream when reading failed
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		if (!error && apps.size() > 0) {
			Random rand = new Random();
			int app = rand.nextInt(apps.size());
			// never advertise this app itself
			if(apps.get(app).getUrl().equals("at.tordalin.funnyfacts_de")) {
				if (apps.size() == 1)
					return;
				// Steps to a neighbour when this app is drawn: the last index moves back, any
				// other moves forward. Example with three entries: index 2 becomes 1, and index 0
				// becomes 1.
				if (apps.size() <= (app + 1))
					app--;
				else
					app++;
			}
			Log.d("trans", "app ausgewählt: " + app);
			selected = apps.get(app);
			this.headline.setText(selected.getHeadline());
			this.text.setText(selected.getDiscription());
			// Icon files are numbered from 1 by list position, so index 1 maps to icon2.png; the
			// tag carries this address to the download task.
			this.icon.setTag("http://www.moreapps.example/apps/funnyfacts/"+ctx.getResources().getString(R.string.lang)+"/icon" + (app + 1) + ".png");

			DownloadImagesTask task = new DownloadImagesTask();
			task.execute(this.icon);
		}
	}

	public App getApp() {
		return selected;
	}
}
