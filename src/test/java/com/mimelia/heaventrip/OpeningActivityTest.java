/*
 * Opens the opening screen with a FILENAME extra, then checks the video URI it builds, that
 * playback started, and that completion finishes it.
 */
package com.mimelia.heaventrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class OpeningActivityTest extends AppTest {
    @Test
    public void playsNamedVideoAndClosesWhenItEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpeningActivity.class)
                .putExtra("FILENAME", "pc_run2.mp4");
        OpeningActivity activity = Robolectric.buildActivity(OpeningActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoPlayer));

        // "pc_run2.mp4" loses its extension and is joined to the package name as a raw resource
        // URI.
        assertEquals("android.resource://com.mimelia.heaventrip/raw/pc_run2", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Calls the registered listener directly, since Robolectric's video view plays nothing;
        // the handler ignores the player, so null is passed.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
