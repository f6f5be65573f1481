package at.tordalin.funnyfacts_de.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import at.tordalin.funnyfacts_de.R;

public class FacebookHelper {

	private Context context;
	private FacebookWrapper fb = null;
	/**
	 * A no-argument Handler binds to the creating thread's Looper, so build this helper on the UI
	 * thread or the toast won't show there.
	 */
	private final Handler facebookHandler = new Handler();
	private String msg = "";

	private final Runnable updateFacebookNotification = new Runnable() {
		public void run() {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.fbSuccessMessage), Toast.LENGTH_LONG)
					.show();
		}
	};

	public void postMsg(String msg, Activity context) {
		this.context = context;
		postToFbWall(msg + context.getResources().getString(R.string.fbNewsPostfix), context);
	}

	/**
	 * Posts a message on the user's wall, logging in first if the current
	 * session is not valid.
	 */
	private void postToFbWall(String msg, Activity context) {

		if (fb == null)
			fb = new FacebookWrapper("YOUR_FACEBOOK_APP_ID",
					context, context, new String[] { "publish_stream" });

		// Kept in a field because the posting thread and the login listener read it later; a newer
		// postMsg replaces it first.
		this.msg = msg;

		if (fb.getFacebook().isSessionValid()) {
			postMessageInThread();
		} else {
			// post as soon as the login has succeeded
			final SessionEvents.AuthListener listener = new SessionEvents.AuthListener() {

				public void onAuthSucceed() {
					postMessageInThread();
				}

				public void onAuthFail(String error) {
				}
			};

			SessionEvents.addAuthListener(listener);
			fb.login();
		}
	}

	/**
	 * Posts the stored message on the wall in a background thread and shows a
	 * success notification afterwards.
	 */
	private void postMessageInThread() {
		Thread t = new Thread() {
			public void run() {
				try {
					fb.postMessageOnWall(msg);

					// The toast must run on the UI thread, and is posted only if the wall post did
					// not throw.
					facebookHandler.post(updateFacebookNotification);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		t.start();
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		// Call only after postMsg, since fb is created there.
		fb.authorizeCallback(requestCode, resultCode, data);
	}
}
