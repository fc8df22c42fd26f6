/*
 * Drives the main screen, the friend list, the friend-message pages and the push-message receiver
 * under Robolectric, and checks the toasts, dialogs and started intents that each action produces.
 * Each test creates fresh phone numbers, so accounts never carry over between tests. The order of
 * login calls matters, because the tests treat the most recent login as the acting user.
 * Activities are built with setup() so their views exist before they are clicked. List rows are
 * read through view holders, which exist only after the RecyclerView has laid out that position,
 * so tests wait for the child count first.
 */
package com.peldanex.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.peldanex.locations.net.res.QueryFriendRes;
import com.peldanex.locations.ui.activity.LoadFragmentActivity;
import com.peldanex.locations.ui.activity.location.ViewLocationActivity;
import com.peldanex.locations.ui.activity.pay.PayActivity;
import com.peldanex.locations.ui.viewmodel.MainViewModel;
import com.peldanex.locations.utils.Constant;
import com.peldanex.locations.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Friends, requests, push messages and the home entries. */
public class FriendsTest extends AppTest {

    /**
     * Runs MainActivity through create, start and resume, so its views and observers exist before
     * a test touches them.
     */
    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fills the phone field before tapping add, because the screen reads the field when the button
     * is clicked.
     */
    private void addFriend(MainActivity activity, String phone) {
        ((TextView) activity.findViewById(R.id.et_phone)).setText(phone);
        click(activity.findViewById(R.id.tv_add_friend));
    }

    /**
     * The page that opens is chosen by the integer "type" extra. Callers pass
     * LoadFragmentActivity's constants or a plain number.
     */
    private LoadFragmentActivity openLoadFragment(int type) {
        Intent intent = new Intent(app(), LoadFragmentActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(LoadFragmentActivity.class, intent).setup().get();
    }

    /**
     * An id of 0 returns the whole row, and any other id returns the child view with that id.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers must first wait until the list has that many children.
     */
    private static View row(RecyclerView list, int position, int id) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.tv_name)).getText().toString();
    }

    @Test
    public void addFriendByPhone() {
        // Both accounts must exist on the server, so the friend logs in once first. Logging in as
        // me last makes me the sender.
        String me = newPhone();
        String friend = newPhone();
        login(friend);
        login(me);
        SPUtils.setParam("is_city_free", true); // past the pay gate
        MainActivity activity = openMain();

        // The cases run from a malformed number, to my own number, to a number that never logged
        // in, to a registered stranger, and then to an existing friend. Each case gives a
        // different kind of feedback.
        assertEquals("请输入正确的手机号码", awaitToast(() -> addFriend(activity, "1234")));
        assertEquals("不能添加自己好友", awaitToast(() -> addFriend(activity, me)));

        // This number is well formed but has never logged in. The reply comes in a dialog rather
        // than a toast.
        addFriend(activity, "19900000000");
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("对方还未注册本软件", ((TextView) dialogView(R.id.dialog_prompt)).getText().toString());

        addFriend(activity, friend);
        // The text is polled because the server's reply arrives asynchronously after the click.
        await(() -> "好友请求已经发送成功".equals(((TextView) dialogView(R.id.dialog_prompt)).getText().toString()));

        // Once the two are friends, the same action opens the friend's location page instead of
        // sending a request. The friend travels as a Gson-serialised ListBean under "listBean".
        makeFriends(me, friend);
        addFriend(activity, friend);
        Intent location = awaitStarted();
        assertEquals(ViewLocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals(friend, new Gson().fromJson(location.getStringExtra("listBean"), QueryFriendRes.PageInfoBean.ListBean.class).getFriendUsername());
    }

    @Test
    public void chargingOpensThePayScreenUnlessTheCityIsFree() {
        String me = newPhone();
        String friend = newPhone();
        login(friend);
        login(me);
        // is_city_free is not set here, so adding a friend is expected to start PayActivity
        // instead of sending the request.
        MainActivity activity = openMain();
        addFriend(activity, friend);
        assertEquals(PayActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // The same activity is reused, so the test expects the flag to be read at click time and
        // not when the activity is created.
        SPUtils.setParam("is_city_free", true);
        addFriend(activity, friend);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("好友请求已经发送成功", ((TextView) dialogView(R.id.dialog_prompt)).getText().toString());
    }

    @Test
    public void pushMessagesShowTheirDialogs() {
        login(newPhone());
        MainActivity activity = openMain();

        // The OK button on the add-friend dialog opens the friend-message page, which is type 1.
        push("TITLE_ADD_FRIEND", "13900000000");
        click(dialogView(R.id.tv_ok));
        Intent messages = awaitStarted();
        assertEquals(LoadFragmentActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(1, messages.getIntExtra("type", -1));

        // The location-request dialog quotes the sender's number, and confirming it only dismisses
        // the dialog.
        push("TITLT_FRIEND_LOCATION_REQUEST", "13900000001");
        assertEquals("您的好友13900000001请求查看您的位置", ((TextView) dialogView(R.id.tv_add_friend_result)).getText().toString());
        click(dialogView(R.id.tv_comfirm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Accept messages carry "phone,flag". Only the part before the comma appears in the
        // prompt, and OK starts a page of type 2.
        push("TITLE_ACCEPT_FRIEND_REQUEST", "13900000002,0");
        assertEquals("13900000002同意您的好友添加申请", ((TextView) dialogView(R.id.dialog_prompt)).getText().toString());
        click(dialogView(R.id.tv_ok));
        assertEquals(2, awaitStarted().getIntExtra("type", -1));

        // An accepted location request appends the sender to Constant.agreeList. The test checks
        // the last entry and expects the activity to stay open.
        push("TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", "13900000003,0");
        assertEquals("13900000003", Constant.agreeList.get(Constant.agreeList.size() - 1).getUsername());
        assertFalse(activity.isFinishing());
    }

    /**
     * Broadcasts the custom-message action that JPush receivers listen for, with the title and
     * body as extras. It then idles the main looper, so the receiver and any dialog it shows have
     * run before the caller looks.
     */
    private void push(String title, String message) {
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void homeAsksForALocationAndOpensItsEntries() {
        login(newPhone());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13900000000");
        // The request button reads the phone field, so the field is filled first. A toast is the
        // only confirmation.
        assertEquals("已向好友发送位置请求", awaitToast(() -> click(activity.findViewById(R.id.tv_request_location))));

        // Each pair holds a home entry's view id and the "type" extra it is expected to start. For
        // example, ll_friends opens type 4.
        int[][] entries = {{R.id.ll_my_location, 0}, {R.id.ll_friends, 4}, {R.id.ll_mine, 3}};
        for (int[] entry : entries) {
            click(activity.findViewById(entry[0]));
            assertEquals(entry[1], awaitStarted().getIntExtra("type", -1));
            // the page opened covers home: Android stops it and saves its state
            controller.pause().stop().saveInstanceState(new Bundle()).restart().resume();
        }
        controller.recreate(); // e.g. a rotation: the restored home page is kept, not added again
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());

        // Back on the home page is expected to keep the activity running, not finish it.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void messagesAreAcceptedOrRefused() {
        String me = newPhone();
        String first = newPhone();
        String second = newPhone();
        String third = newPhone();
        login(me);
        // Each sender logs in and sends me a request through the view model. The loop waits for
        // each reply, so the three requests reach the server in order.
        for (String from : new String[]{first, second, third}) {
            login(from);
            MainViewModel main = new MainViewModel(app());
            main.addFriend(me);
            await(() -> main.addFriendLiveData.getValue() != null);
        }
        login(me);
        RecyclerView list = openLoadFragment(LoadFragmentActivity.LOADING_TYPE_FRIEND_MESSAGE).findViewById(R.id.recyclerview);
        // Both counts are awaited. The adapter must hold three items, and the RecyclerView must
        // have laid out three rows before their view holders can be looked up.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        // The newest request is listed first, so the third sender is on top. startsWith allows
        // text after the number.
        assertTrue(rowName(list, 0).startsWith(third));

        // Accepting takes the row's confirm button and then the dialog's confirm. The list then
        // shrinks from 3 to 2, and the second sender moves to the top.
        click(row(list, 0, R.id.tv_comfirm));
        click(dialogView(R.id.tv_comfirm));
        await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(rowName(list, 0).startsWith(second));

        // both refused before either answer comes back
        row(list, 0, R.id.tv_refuse).performClick();
        // Both buttons are clicked directly with performClick before anything is awaited, so the
        // two refusals are in flight together.
        row(list, 1, R.id.tv_refuse).performClick();
        // The empty-state view is a sibling of the list and is found through the list's parent.
        View empty = ((View) list.getParent()).findViewById(R.id.ll_empty_data);
        await(() -> empty.getVisibility() == View.VISIBLE);

        // After acceptance, checking the third sender is expected to return a check value of 1.
        MainViewModel main = new MainViewModel(app());
        main.checkSendFriendRequest(third);
        await(() -> main.checkSendFriendLiveData.getValue() != null);
        assertEquals(1, main.checkSendFriendLiveData.getValue().getData().getCheck());
    }

    @Test
    public void friendsAreListedOpenedAndDeleted() {
        String me = newPhone();
        String first = newPhone();
        String second = newPhone();
        makeFriends(me, first);
        makeFriends(me, second);
        RecyclerView list = openLoadFragment(LoadFragmentActivity.LOADING_TYPE_MY_FRIEND).findViewById(R.id.recyclerview);
        // The test waits for two laid-out rows. The friend added second is expected at position 0.
        await(() -> list.getChildCount() == 2);
        assertEquals(second, rowName(list, 0));

        // Tapping the whole row (id 0) opens that friend's location page, with the friend's number
        // inside "listBean".
        click(row(list, 1, 0));
        Intent location = awaitStarted();
        assertEquals(ViewLocationActivity.class.getName(), location.getComponent().getClassName());
        assertTrue(location.getStringExtra("listBean").contains(first));

        // both deleted before either answer comes back
        for (int position : new int[]{0, 1}) {
            // A long press opens the delete dialog, and its confirm is clicked at once for each
            // row. Both deletes are therefore sent before either reply arrives.
            row(list, position, 0).performLongClick();
            dialogView(R.id.tv_comfirm).performClick();
        }
        View empty = ((View) list.getParent()).findViewById(R.id.ll_empty_data);
        await(() -> empty.getVisibility() == View.VISIBLE);

        // From the removed friend's side, the test expects a check value of 2 toward me after the
        // deletion.
        login(second);
        MainViewModel main = new MainViewModel(app());
        main.checkSendFriendRequest(me);
        await(() -> main.checkSendFriendLiveData.getValue() != null);
        assertEquals(2, main.checkSendFriendLiveData.getValue().getData().getCheck());
    }

    @Test
    public void friendHomeSwitchesBetweenListAndMessages() {
        login(newPhone());
        Intent intent = new Intent(app(), LoadFragmentActivity.class).putExtra("type", LoadFragmentActivity.LOADING_TYPE_FRIEND_HOME);
        ActivityController<LoadFragmentActivity> controller = Robolectric.buildActivity(LoadFragmentActivity.class, intent).setup();
        TextView change = controller.get().findViewById(R.id.tv_friend_switch);
        // The two child pages live in the child manager of the "friendhome" fragment, tagged
        // "friend" and "message". One is hidden while the other shows.
        androidx.fragment.app.FragmentManager children = controller.get().getSupportFragmentManager().findFragmentByTag("friendhome").getChildFragmentManager();
        assertEquals("好友消息", change.getText().toString());
        assertTrue(children.findFragmentByTag("message").isHidden());

        // The switch label names the other page. After one tap, messages are visible and the label
        // names the list.
        click(change);
        assertEquals("好友列表", change.getText().toString());
        assertFalse(children.findFragmentByTag("message").isHidden());
        assertTrue(children.findFragmentByTag("friend").isHidden());

        controller.recreate(); // e.g. a rotation: the restored pages are kept, not added again
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        // The fragment manager and the switch view are looked up again, because the old references
        // belong to the destroyed activity.
        children = controller.get().getSupportFragmentManager().findFragmentByTag("friendhome").getChildFragmentManager();
        assertEquals(2, children.getFragments().size());
        change = controller.get().findViewById(R.id.tv_friend_switch);
        // The label and the visible page survive recreation, so one more tap brings the list back.
        assertEquals("好友列表", change.getText().toString());
        click(change);
        assertFalse(children.findFragmentByTag("friend").isHidden());
        assertTrue(children.findFragmentByTag("message").isHidden());
    }
}
