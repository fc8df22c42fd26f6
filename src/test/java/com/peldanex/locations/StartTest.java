/*
 * Resolves the package's launch intent and expects it to name LoginActivity, checks that app() is
 * the object App.getIntance() returns, then starts that activity and expects its phone field and
 * login view present, the activity not finishing and the ll_code row gone.
 */
package com.peldanex.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.peldanex.locations.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts and its launcher, the login screen, opens. */
public class StartTest extends AppTest {

    @Test
    public void appStartsAndLauncherOpensLoginScreen() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app() == App.getIntance());

        // setup() runs create, start and resume and makes the activity visible, so the checks see
        // a screen that has finished starting.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.et_phone));
        assertNotNull(activity.findViewById(R.id.tv_login));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_code).getVisibility());
    }
}
