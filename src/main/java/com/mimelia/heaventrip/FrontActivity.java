/*
 * Shows the start screen with demo, sign-up, login and intro buttons, and on each resume uses
 * native state to decide whether to skip it. A non-empty native user id makes it update the start
 * scene natively and close. Otherwise, while the native opening-video flag reads false, it
 * requests a shortcut, calls the native setter and plays the intro video. Analytics sessions open
 * in onStart and close in onStop.
 */
package com.mimelia.heaventrip;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.flurry.android.FlurryAgent;

public class FrontActivity extends Activity implements
		View.OnClickListener {
	static boolean videoPlayed = false;

	/**
	 * Implemented in native code; onResume calls it just before finishing when a user id is
	 * already known.
	 */
	native static void nativeupdateStartScene();

	@Override
	protected void onStart() {
		super.onStart();
		// Starting the session here and ending it in onStop ties it to the time this screen is
		// visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Ends the whole process rather than just this activity, so Back from this screen
			// quits the app.
			System.exit(0);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	// Asks the launcher to put a home screen shortcut for this app
	private void addShortcut(){
		Log.d("cocos2dx.LoginActivity","shorcut install");
		String strPackageName = "com.mimelia.heaventrip";
		try {
			PackageManager pManager = getPackageManager();
			ApplicationInfo appInfo = pManager.getApplicationInfo(
					strPackageName, 0);
			Resources rs = pManager.getResourcesForApplication(appInfo);

			String strName = rs.getResourceName(appInfo.icon);

			String strAppName = rs.getString(appInfo.labelRes);

			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent
					.putExtra(Intent.EXTRA_SHORTCUT_INTENT, pManager
							.getLaunchIntentForPackage(strPackageName));
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, strAppName);
			Intent.ShortcutIconResource iconRes = new Intent.ShortcutIconResource();
			iconRes.packageName = strPackageName;
			iconRes.resourceName = strName;
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconRes);
			shortcutIntent.putExtra("duplicate", false);
			sendBroadcast(shortcutIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.btn_demo).setOnClickListener(this);
		findViewById(R.id.btn_signup).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_intro).setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		String user_id = LoginActivity.nativegetUserID();
		boolean openingVideo = LoginActivity.nativegetOpeningVideo();
		Log.d("cocos2dx.LoginActivity","get user id:"+user_id);
		// Both null and an empty string count as no user, so the start screen stays.
		if (user_id != null && user_id.length() > 0) {
			nativeupdateStartScene();
			finish();
		} else {
			if (!openingVideo) {
				addShortcut();
				// The returned value replaces the local flag, which is only logged here; the next
				// resume reads the flag again from the native side.
				openingVideo = LoginActivity.nativesetOpeningVideo();
				Log.d("cocos2dx.LoginActivity",
						"openingVideo:" + openingVideo);
				String filename = "pc_run2.mp4";
				Intent i = new Intent();
				i.setClass(FrontActivity.this, OpeningActivity.class);
				i.putExtra("FILENAME", filename);
				startActivity(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Log.d("cocos2d.FrontActivity","onclick");
		switch (v.getId()) {
		case R.id.btn_demo:
			Log.d("FrontActivity","start hellocpp intent");
			// Only finishes this activity, so control returns to whatever activity started it.
			finish();
			break;
		case R.id.btn_login:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_signup:
			Intent intentReg = new Intent(this, SignUpActivity.class);
			startActivity(intentReg);
			break;
		case R.id.btn_intro:
			// Plays the same video as the first-run path in onResume, but leaves the opening-video
			// flag untouched.
			String filename = "pc_run2.mp4";
			Intent i = new Intent();
			i.setClass(FrontActivity.this, OpeningActivity.class);
			i.putExtra("FILENAME", filename);
			startActivity(i);
			break;
		}

	}
}
