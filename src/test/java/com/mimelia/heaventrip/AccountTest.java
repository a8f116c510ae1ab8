/*
 * Drives the login and sign-up screens under Robolectric against the Python account server, which
 * one process started for the whole class serves to every test. open builds a screen and fills its
 * fields, toastAfter runs an action, lets the answer arrive and returns the single toast, and
 * click and send are its two triggers: a button, or the keyboard's send action on a field.
 * Accounts made in one test stay in the server for later ones, so each test uses its own account
 * name. The static login state and HelloCpp.serverAddr are shared too, and tests that change them
 * set them back.
 */
package com.mimelia.heaventrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Login and sign-up against stubs/account_server.py, started for this class. */
public class AccountTest extends AppTest {
    /**
     * Toast shown by both screens when a required field is empty.
     */
    private static final String EMPTY = "아이디와 패스워드를 입력하세요";
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The certificate and key paths are passed to the server script, and its stderr is
        // inherited so server errors show in the test output.
        server = new ProcessBuilder("python3", "stubs/account_server.py", "target/tls/cert.pem", "target/tls/key.pem")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the server writes its first stdout line; if the process exits first,
        // readLine gives null and the assertion fails.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue("account server did not start", line != null && line.contains("listening"));
    }

    @AfterClass
    public static void stopServer() {
        // Runs after every test in the class, so accounts made by all the tests share one server
        // run.
        server.destroy();
    }

    @Before
    public void runRequestsAtOnce() {
        // Makes each AsyncTask run its background work on the calling thread, so the request ends
        // inside the click; only its posted result waits for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the screen with its fields filled in: id, password and, for sign-up, the confirmation. */
    private static <T extends Activity> T open(Class<T> screen, String... fields) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Fields are matched to these ids by position, so fewer values leave later fields
        // untouched, and more than three would run past the array.
        int[] ids = {R.id.idText, R.id.passText, R.id.passConfirmText};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(fields[i]);
        }
        return activity;
    }

    /** Runs the action, lets a request's answer arrive and returns the one toast shown. */
    private static String toastAfter(Runnable action) {
        // Clears toasts from earlier actions, so the count and the latest text belong to this
        // action alone.
        ShadowToast.reset();
        action.run();
        // Runs the tasks posted to the main looper, among them the handling of the server's answer
        // that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one toast is required, so an action that shows two messages fails here.
        assertEquals(1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    private static String click(Activity activity, int button) {
        return toastAfter(() -> activity.findViewById(button).performClick());
    }

    private static String send(Activity activity, int field) {
        return toastAfter(() -> ((EditText) activity.findViewById(field)).onEditorAction(EditorInfo.IME_ACTION_SEND));
    }

    @Test
    public void loginNeedsIdAndPasswordAndSendsNothingWithout() {
        assertEquals(EMPTY, click(open(LoginActivity.class, "", "pw"), R.id.btn_login));
        assertEquals(EMPTY, click(open(LoginActivity.class, "kim", ""), R.id.btn_login));
    }

    @Test
    public void signUpChecksFieldsAndConfirmationAndSendsNothingWithout() {
        assertEquals(EMPTY, click(open(SignUpActivity.class, "kim", "", ""), R.id.btn_signup));
        // "pw" against "pw2" takes the mismatch branch.
        assertEquals("패스워드가 일치하지 않습니다.", click(open(SignUpActivity.class, "kim", "pw", "pw2"), R.id.btn_signup));
    }

    @Test
    public void signUpThenLogInStoreTheUserAndClose() {
        SignUpActivity signUp = open(SignUpActivity.class, "lee", "pw1", "pw1");
        // Sign-up also submits from the keyboard's send action on the confirmation field.
        assertEquals("가입 성공", send(signUp, R.id.passConfirmText));
        assertEquals("lee", LoginActivity.nativegetUserID());
        assertTrue(signUp.isFinishing());

        // Clears the stored user, so reading "lee" again below proves the login itself set it.
        LoginActivity.nativeloginSuccess("", "");
        LoginActivity login = open(LoginActivity.class, "lee", "pw1");
        assertEquals("로그인 성공", click(login, R.id.btn_login));
        assertEquals("lee", LoginActivity.nativegetUserID());
        assertTrue(login.isFinishing());

        assertEquals("로그인 성공", send(open(LoginActivity.class, "lee", "pw1"), R.id.passText));
    }

    @Test
    public void refusalsShowTheServersReasonAndStay() {
        // The second sign-up with "park" is refused, and the toast appends the server's reason
        // after the failure word.
        assertEquals("가입 성공", click(open(SignUpActivity.class, "park", "pw", "pw"), R.id.btn_signup));
        SignUpActivity taken = open(SignUpActivity.class, "park", "other", "other");
        assertEquals("가입 실패: account name already taken", click(taken, R.id.btn_signup));
        assertFalse(taken.isFinishing());

        LoginActivity wrong = open(LoginActivity.class, "park", "wrong");
        assertEquals("로그인 실패: wrong account name or password", click(wrong, R.id.btn_login));
        assertFalse(wrong.isFinishing());

        // A later attempt that fails on the network shows no earlier reason.
        HelloCpp.serverAddr = "127.0.0.2";
        // The finally block restores the shared static even when an assertion fails, so later
        // tests reach the server again.
        try {
            assertEquals("가입 실패", click(taken, R.id.btn_signup));
            assertEquals("로그인 실패", click(wrong, R.id.btn_login));
        } finally {
            HelloCpp.serverAddr = "localhost";
        }
    }

    @Test
    public void backClosesBothScreens() {
        // No values are given, so all fields stay empty.
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.btn_back).performClick();
        assertTrue(login.isFinishing());
        SignUpActivity signUp = open(SignUpActivity.class);
        signUp.findViewById(R.id.btn_back).performClick();
        assertTrue(signUp.isFinishing());
    }
}
