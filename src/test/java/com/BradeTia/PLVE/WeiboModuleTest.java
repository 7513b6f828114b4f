/*
 * Tests WeiboModule's sign-in promise without a real Weibo screen. The module starts a sign-in
 * activity for result on the host activity. The test answers it through the context's
 * onActivityResult, which forwards to the registered listeners, then reads the one outcome that
 * reached the host as the promise.
 */
package com.BradeTia.PLVE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class WeiboModuleTest {
    private final TestHost host = new TestHost();

    /** Starts sign-in and answers the sign-in screen as the host hands on an activity result. */
    private String signIn(int resultCode, Intent answer) {
        host.module(WeiboModule.class).startAuth(host);
        IntentForResult signInScreen = shadowOf(host.activity).getNextStartedActivityForResult();
        // The request code is taken from the started intent, so the answer matches whatever code
        // the module chose.
        host.context.onActivityResult(host.activity, signInScreen.requestCode, resultCode, answer);
        return host.outcomes.poll();
    }

    @Test
    public void signInAnswersResolveOrRejectThePromise() {
        // An expiry of 3600 seconds from now, together with a non-empty token, makes the session
        // valid.
        Intent token = new Intent().putExtra("access_token", "t0k").putExtra("uid", "42").putExtra("expires_in", 3600L);
        assertEquals("resolve {\"accessToken\":\"t0k\",\"uid\":\"42\"}", signIn(Activity.RESULT_OK, token));
        assertEquals("reject AUTH_CANCEL Auth cancelled.", signIn(Activity.RESULT_CANCELED, null));
        assertEquals("reject AUTH_ERROR denied", signIn(Activity.RESULT_OK, new Intent().putExtra("error", "denied")));
        // Without access_token the token is empty, and expires_in defaults to 0, so the expiry is
        // "now". Either alone makes isSessionValid false.
        assertEquals("reject SESSION_INVALID Session is not valid.", signIn(Activity.RESULT_OK, new Intent().putExtra("uid", "42")));
    }

    @Test
    public void withoutActivityItRejects() {
        // With no current activity, startAuth is expected to reject at once without starting
        // anything.
        host.context.onHostResume(null);
        host.module(WeiboModule.class).startAuth(host);
        assertEquals("reject ACTIVITY_NOT_FOUND Activity doesn't exist", host.outcomes.poll());
    }
}
