package at.tordalin.util.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import at.tordalin.funnyfacts_de.App;
import at.tordalin.funnyfacts_de.R;
import at.tordalin.funnyfacts_de.StartUpActivity;

import com.sun.net.httpserver.HttpServer;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAppsTaskTest {

	@Test
	public void panelShowsAnotherAppWithItsIconAndATapOpensItsMarketPage() throws Exception {
		// the build's proxy setting sends the more-apps host to this port
		HttpServer server = MoreAppsServer.start(8089);
		try {
			StartUpActivity activity = App.start();
			String headline = ((TextView) activity.findViewById(R.id.headline1)).getText().toString();
			List<String> list = Files.readAllLines(Paths.get("stubs/moreapps/apps/funnyfacts/de/apps"));
			int app = list.indexOf(headline);
			// three lines an app, then the empty line that MyAppsTask skips
			assertEquals(0, app % 4);
			assertNotEquals("at.tordalin.funnyfacts_de", list.get(app + 2));
			assertEquals(list.get(app + 1), ((TextView) activity.findViewById(R.id.text1)).getText().toString());
			assertNotNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());

			activity.findViewById(R.id.slide_1).performClick();
			assertEquals("market://details?id=" + list.get(app + 2),
					shadowOf(activity).getNextStartedActivity().getDataString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withoutServerThePanelStaysEmptyAndATapOpensNothing() {
		StartUpActivity activity = App.start();
		assertEquals("", ((TextView) activity.findViewById(R.id.headline1)).getText().toString());
		assertNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
		activity.findViewById(R.id.slide_1).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
