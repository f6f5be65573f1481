/*
 * Stand-in for the Facebook SDK (a sign-in service), without network: a login completes at once
 * and makes the session valid; a post goes nowhere but the log.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	private boolean sessionValid = false;

	public Facebook(String appId) {
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		sessionValid = true;
		listener.onComplete();
	}

	/**
	 * Empty in this stub, unlike the Facebook SDK, where this call completes a single sign-on
	 * login.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void request(String graphPath, Bundle params, String httpMethod) {
		Log.d("Facebook", httpMethod + " " + graphPath + ": " + params);
	}

	public interface DialogListener {
		void onComplete();
		void onError(String error);
	}
}
