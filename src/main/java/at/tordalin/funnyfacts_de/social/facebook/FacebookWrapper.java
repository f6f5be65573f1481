package at.tordalin.funnyfacts_de.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.Facebook;

/**
 * Holds the SDK's Facebook object for one app id, with the activity and the permissions that a
 * login asks for.
 */
public class FacebookWrapper {

	private Facebook facebook;
	private Activity activity;
	private String[] permissions;

	public FacebookWrapper(String appId, Activity activity, Context context, String[] permissions) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.permissions = permissions;
	}

	public Facebook getFacebook() {
		return facebook;
	}

	/**
	 * Authorizes the app and tells the SessionEvents listeners how it went.
	 */
	public void login() {
		facebook.authorize(activity, permissions, new Facebook.DialogListener() {
			public void onComplete() {
				SessionEvents.onLoginSuccess();
			}

			public void onError(String error) {
				SessionEvents.onLoginError(error);
			}
		});
	}

	public void postMessageOnWall(String msg) {
		Bundle params = new Bundle();
		params.putString("message", msg);
		facebook.request("me/feed", params, "POST");
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
}
