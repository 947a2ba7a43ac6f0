/*
 * Stand-in for the StartApp ad SDK, which can't be had here: a plain stand-in, not the SDK.
 * It loads and shows no ads; its calls only let the app's screens run.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
