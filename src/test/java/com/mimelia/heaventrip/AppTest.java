package com.mimelia.heaventrip;

import org.junit.Before;
import org.junit.runner.RunWith;

/** Every test runs with the same runner, and, as in the app, after HelloCpp loaded the native library. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    @Before
    public void loadNativeLibrary() throws Exception {
        Class.forName(HelloCpp.class.getName());
    }
}
