package com.peldanex.locations;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldanex.locations.ui.viewmodel.LoginViewModel;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared setup: the app under Robolectric, the server stand-in, and waiting for background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static int nextPhone = 0;

    protected TestApp app() {
        return (TestApp) RuntimeEnvironment.getApplication();
    }

    protected StubServer server() {
        return TestApp.server;
    }

    /** A phone number no earlier test has used. */
    protected static String newPhone() {
        return String.format("1380000%04d", nextPhone++);
    }

    /** Runs the main looper until the condition holds (background calls post back to it). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String awaitToast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent awaitStarted() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Registers the phone (password "pw123456") if needed and logs in through LoginViewModel. */
    protected void login(String phone) {
        LoginViewModel model = new LoginViewModel(app());
        model.registered(phone, "pw123456");
        await(() -> model.registeredLiveData.getValue() != null);
        model.login(phone, "pw123456");
        await(() -> model.loginLiveData.getValue() != null);
        assertTrue(model.loginLiveData.getValue().getMessage(), model.loginLiveData.getValue().isSuccess());
    }

    @After
    public void resetRouter() {
        ARouter.getInstance().destroy();
    }
}
