/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), with just the two
 * members the app calls: it logs the session start and end and sends nothing. The served
 * com.flurry.android:analytics lacks onStartSession(Context, String).
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session start, key " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session end");
	}
}
