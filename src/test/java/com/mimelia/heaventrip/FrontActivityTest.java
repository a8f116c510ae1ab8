/*
 * Tests the front screen. On first run it requests a shortcut and opens the opening video, and
 * does so only once. With a stored user it closes, and its buttons open the other screens. The two
 * static helpers are shared with BroadcastExTest. Login state is static, so the test that sets it
 * clears it in finally.
 */
package com.mimelia.heaventrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FrontActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keeps the last broadcast with the install-shortcut action, then checks its name, its icon
     * resource and that it launches HelloCpp.
     */
    static void assertShortcutRequest(List<Intent> broadcasts) {
        Intent shortcut = null;
        for (Intent intent : broadcasts) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                shortcut = intent;
            }
        }
        assertEquals("HelloCpp", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.mimelia.heaventrip:drawable/icon", icon.resourceName);
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(HelloCpp.class.getName(), launch.getComponent().getClassName());
    }

    static void assertOpensVideo(Intent started) {
        assertEquals(OpeningActivity.class.getName(), started.getComponent().getClassName());
        // The video is named with its extension; OpeningActivity drops the extension to find the
        // raw resource.
        assertEquals("pc_run2.mp4", started.getStringExtra("FILENAME"));
    }

    @Test
    public void firstRunMakesShortcutAndPlaysOpeningOnce() {
        // Full setup, running through the first resume.
        ActivityController<FrontActivity> controller = Robolectric.buildActivity(FrontActivity.class).setup();
        FrontActivity activity = controller.get();

        assertShortcutRequest(shadowOf(app).getBroadcastIntents());
        // The native flag reports that the opening video has been shown.
        assertTrue(LoginActivity.nativegetOpeningVideo());
        assertOpensVideo(shadowOf(activity).getNextStartedActivity());

        // Clears recorded broadcasts so the check after the second resume sees only new ones.
        shadowOf(app).clearBroadcastIntents();
        // A pause and resume of the same screen must neither repeat the shortcut or video nor
        // close it.
        controller.pause().resume();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loggedInUpdatesStartSceneAndCloses() {
        // A stored user makes the front screen finish during setup without starting anything; the
        // finally block stores empty strings again for later tests.
        LoginActivity.nativeloginSuccess("hong", "secret");
        try {
            FrontActivity activity = Robolectric.buildActivity(FrontActivity.class).setup().get();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            LoginActivity.nativeloginSuccess("", "");
        }
    }

    @Test
    public void buttonsOpenScreensOrClose() {
        // Created only: the first-run resume is the test above.
        FrontActivity activity = Robolectric.buildActivity(FrontActivity.class).create().get();

        // getNextStartedActivity consumes each started intent, so each assertion sees only its own
        // click's launch.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_intro).performClick();
        assertOpensVideo(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Only the demo button closes the front screen; the three clicks before it leave it open.
        activity.findViewById(R.id.btn_demo).performClick();
        assertTrue(activity.isFinishing());
    }
}
