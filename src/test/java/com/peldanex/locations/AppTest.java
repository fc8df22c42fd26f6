package com.peldanex.locations;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldanex.locations.net.res.QueryFriendRequestRes;
import com.peldanex.locations.ui.viewmodel.FriendViewModel;
import com.peldanex.locations.ui.viewmodel.LoginViewModel;
import com.peldanex.locations.ui.viewmodel.MainViewModel;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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

    /** Runs the action and waits for the toast it shows. */
    protected static String awaitToast(Runnable action) {
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent awaitStarted() {
        Intent[] started = new Intent[1];
        // skips the permission request the home screen starts
        await(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null && started[0].getComponent() != null);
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

    /** b asks a to be friends through MainViewModel; a accepts through FriendViewModel. Ends logged in as a. */
    protected void makeFriends(String a, String b) {
        login(a);
        login(b);
        MainViewModel main = new MainViewModel(app());
        main.addFriend(a);
        await(() -> main.addFriendLiveData.getValue() != null);
        login(a);
        FriendViewModel friends = new FriendViewModel(app());
        friends.queryFriendRequest(0, 30);
        await(() -> friends.queryFriendRequestLiveData.getValue() != null);
        for (QueryFriendRequestRes.PageInfoBean.ListBean request : friends.queryFriendRequestLiveData.getValue().getData().getPageInfo().getList()) {
            if (request.getUsername().equals(b)) {
                friends.dealFriendRequest(Long.parseLong(request.getId()), true);
            }
        }
        await(() -> friends.dealFriendLiveData.getValue() != null);
    }

    /** The view with that id in the dialog shown last. */
    protected static <T extends View> T dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetRouter() {
        ARouter.getInstance().destroy();
    }
}
