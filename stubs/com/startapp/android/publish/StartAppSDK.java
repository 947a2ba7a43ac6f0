/*
 * Stand-in for the StartApp ad SDK, which can't be had here: a plain stand-in, not the SDK.
 * Its init registers nothing and reaches no server.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
