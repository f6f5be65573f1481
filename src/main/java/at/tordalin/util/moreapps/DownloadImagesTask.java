package at.tordalin.util.moreapps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the picture at each view's tag URL and shows it in that view.
 */
public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap[]> {

	private ImageView[] views;

	@Override
	protected Bitmap[] doInBackground(ImageView... views) {
		this.views = views;
		Bitmap[] bitmaps = new Bitmap[views.length];
		for (int i = 0; i < views.length; i++) {
			try {
				InputStream in = new URL((String) views[i].getTag()).openStream();
				bitmaps[i] = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmaps;
	}

	@Override
	protected void onPostExecute(Bitmap[] bitmaps) {
		// a view whose download failed stays as it was
		for (int i = 0; i < views.length; i++) {
			if (bitmaps[i] != null)
				views[i].setImageBitmap(bitmaps[i]);
		}
	}
}
