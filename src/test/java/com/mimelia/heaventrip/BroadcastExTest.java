/*
 * Sends the install-referrer broadcast to the app and checks that a launcher shortcut request
 * follows, using FrontActivityTest's shortcut check.
 */
package com.mimelia.heaventrip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;

public class BroadcastExTest extends AppTest {
    @Test
    public void installReferrerMakesShortcut() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        FrontActivityTest.assertShortcutRequest(shadowOf(app).getBroadcastIntents());
    }
}
