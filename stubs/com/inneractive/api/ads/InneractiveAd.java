/*
 * Stand-in for the Inneractive ad SDK (an ad service): an empty view that loads no ad and never
 * calls its listener.
 */
package com.inneractive.api.ads;

import android.content.Context;
import android.view.View;

import java.util.Hashtable;

public class InneractiveAd extends View {

	public enum IaAdType { Banner, Interstitial }

	public enum IaOptionalParams { Key_OptionalAdHeight, Key_OptionalAdWidth }

	public InneractiveAd(Context context, String appId, IaAdType adType, int reloadSeconds) {
		super(context);
	}

	public InneractiveAd(Context context, String appId, IaAdType adType, int reloadSeconds,
			Hashtable<IaOptionalParams, String> optionalParams) {
		super(context);
	}

	public void setInneractiveListener(InneractiveAdListener listener) {
	}

	public void cleanUp() {
	}
}
