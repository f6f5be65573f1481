package at.tordalin.funnyfacts_de.db;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileReader {

	/**
	 * Returns the asset as UTF-8 text with its line breaks. Every caller passes false for flag,
	 * which changes nothing.
	 */
	public static String readFile(String name, Resources r, boolean flag) throws IOException {
		InputStream in = r.getAssets().open(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
