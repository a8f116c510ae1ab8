/*
 * Answers any broadcast it receives by asking the launcher to add a home screen shortcut for this
 * app's package. The shortcut is built from the package's own launch intent, label and icon, the
 * same steps FrontActivity.addShortcut runs from inside the activity.
 */
package com.mimelia.heaventrip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class BroadcastEx extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String strPackageName = "com.mimelia.heaventrip";
		try {
			PackageManager pManager = context.getPackageManager();
			ApplicationInfo appInfo = pManager.getApplicationInfo(
					strPackageName, 0);
			Resources rs = pManager.getResourcesForApplication(appInfo);

			// The full resource name is needed because the launcher loads the icon by package and
			// name, not by this app's numeric id.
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
			context.sendBroadcast(shortcutIntent);
		} catch (Exception e) {
			// Any lookup failure is only logged, so no shortcut is requested.
			e.printStackTrace();
		}
	}

}
