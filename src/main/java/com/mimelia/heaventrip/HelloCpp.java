package com.mimelia.heaventrip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start. It stands in place of the game's own main activity, whose engine view is not
 * rebuilt here: it loads the native game library and opens the front screen.
 */
public class HelloCpp extends Activity {
	// Host of the account server that the login and sign-up screens post to.
	static String serverAddr = "localhost";

	static {
		System.loadLibrary("hellocpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, FrontActivity.class));
	}
}
