/*
 * Checks that launching HelloCpp through full setup starts the front screen as its first started
 * activity.
 */
package com.mimelia.heaventrip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelloCppTest extends AppTest {
    @Test
    public void startOpensFrontScreen() {
        HelloCpp activity = Robolectric.buildActivity(HelloCpp.class).setup().get();
        assertEquals(FrontActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
