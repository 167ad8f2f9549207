/*
 * Checks where the app goes at startup against the stub server. A fresh start opens login, and bad
 * credentials show an error. Good credentials open home with the user's courses and store the
 * token. A refused token returns to login. A deeplink opens home unless it is marked as needing a
 * logged-in user.
 */
package com.veltaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltaren.android.helper.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartupRoutingTest extends AppTestSupport {

    /**
     * Returns the same login activity, so the caller can hand it to next and wait for the screen
     * it opens.
     */
    private Activity logIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * Each adapter item's text is followed by a bar, so items A and B give "A|B|".
     */
    private static String titles(Activity home) {
        ListView list = home.findViewById(R.id.my_courses);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(list.getAdapter().getItem(i)).append('|');
        }
        return titles.toString();
    }

    @Test
    public void firstStartLogsInAndTheNextStartResumesTheSession() {
        // No bearer token is stored yet, so the splash leads to login.
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);

        // A wrong password keeps the login screen open and fills the error text once the server
        // answers.
        logIn(login, "ada@example.com", "wrong");
        TextView error = login.findViewById(R.id.login_error);
        waitFor(() -> error.getText().length() > 0);
        assertEquals("Incorrect email or password.", error.getText().toString());
        assertFalse(login.isFinishing());

        // The same form with the right password makes login start HomeActivity.
        Activity home = next(logIn(login, "ada@example.com", "secret1"));
        assertTrue(home instanceof HomeActivity);
        // The course list fills in asynchronously, so the test waits until the titles match in
        // this exact order.
        waitFor(() -> titles(home).equals("Java for Beginners|Android Basics|Kotlin in Depth|Old Photography Course|"));
        // The bearer token from the server is stored, and the next check relies on it.
        assertEquals("token-ada", app.getStringFromSharedPref(Constants.BEARER_TOKEN));
        // Logging in reports the user's email and id once, under the analytics log tag.
        assertEquals("user_identify {\"email\":\"ada@example.com\",\"userId\":1}", ShadowLog.getLogsForTag("Apsalar").get(0).msg);

        // The stored token now takes the launch straight to home, without login.
        assertTrue(launch() instanceof HomeActivity);
    }

    @Test
    public void aRefusedTokenLeadsBackToLogin() {
        // A stored token that the stub server refuses.
        app.addToSharedPref(Constants.BEARER_TOKEN, "revoked");
        assertTrue(launch() instanceof LoginActivity);
        // The refused token is removed, not kept for the next start.
        assertFalse(app.getSharedPreferences(Constants.USER_INFO_PREF_STR, 0).contains(Constants.BEARER_TOKEN));
    }

    @Test
    public void aDeeplinkOpensHomeAsGuestUnlessItNeedsLogin() {
        Uri deeplink = Uri.parse("https://www.veltaren.com/deeplink?courseId=1");
        // With no stored token, a plain deeplink still reaches home.
        assertTrue(launch(new Intent(Intent.ACTION_VIEW, deeplink)) instanceof HomeActivity);
        // The same link with the needs-login flag set to true goes to login instead.
        Uri needsLogin = deeplink.buildUpon().appendQueryParameter(Constants.NOTIFICATION_NEEDS_LOGGED_IN_USER_KEY, "true").build();
        assertTrue(launch(new Intent(Intent.ACTION_VIEW, needsLogin)) instanceof LoginActivity);
    }
}
