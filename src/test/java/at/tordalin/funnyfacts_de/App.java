package at.tordalin.funnyfacts_de;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as the launcher does and follows the screens it opens; background tasks run at
 * once on the calling thread.
 */
public class App {

	public static StartUpActivity start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the screen that the given one has just started, which must be of that class. */
	public static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
