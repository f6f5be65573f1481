/*
 * Stand-in for the Localytics analytics SDK: it records and sends nothing.
 */
package com.localytics.android;

import android.content.Context;

public class LocalyticsSession {

	public LocalyticsSession(Context context, String appKey) {
	}

	public void open() {
	}

	public void upload() {
	}

	public void close() {
	}
}
