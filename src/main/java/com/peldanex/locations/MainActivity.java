/*
 * Main screen that hosts HomeLocationFragment and drives the add-friend flow and the
 * push-triggered dialogs. addFriend validates the phone number, refuses self-adds, applies the
 * paid/VIP gate, stores the number in addFriendName and asks MainViewModel to check it. The check
 * observer maps the server result to a dialog, a family-location screen, or a follow-up addFriend
 * request whose own observer shows the sent confirmation. AddFriendEvent messages delivered on the
 * main thread are dispatched by title to request, location-request and reply handling. The
 * EventBus registration made in onCreate is removed in onDestroy.
 */
package com.peldanex.locations;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.peldanex.locations.base.BaseActivity;
import com.peldanex.locations.bean.ReplyViewFriendBean;
import com.peldanex.locations.event.AddFriendEvent;
import com.peldanex.locations.event.FriendUpdataEvent;
import com.peldanex.locations.event.ViewMessageEvent;
import com.peldanex.locations.net.res.QueryFriendRes;
import com.peldanex.locations.ui.activity.LoadFragmentActivity;
import com.peldanex.locations.ui.fragment.HomeLocationFragment;
import com.peldanex.locations.ui.viewmodel.MainViewModel;
import com.peldanex.locations.utils.Constant;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainViewModel> {
    @BindView(R.id.content)
    FrameLayout content;

    /**
     * A new instance is built in the constructor every time, but it is added only when no "home"
     * fragment exists, so after recreation the restored fragment is shown and this one is never
     * attached.
     */
    final HomeLocationFragment homeFragment;

    final FragmentManager fm = getSupportFragmentManager();

    /**
     * Set by addFriend before the check request; the check observer and the type-1 jump read it
     * later, so it must hold the number currently being checked.
     */
    private String addFriendName;

    /**
     * Matches exactly 11 digits starting with 13 to 19: "13" followed by nine digits passes, while
     * a number starting with "12", or one with only ten digits, fails.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");//手机号码

    public MainActivity() {
        this.homeFragment = HomeLocationFragment.newInstance("", "");
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    /**
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; events posted while the activity exists reach
        // onAddFriendEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        //初始化jpush
        JPushInterface.init(getApplicationContext());
        // The alias is the username stored at the time initData runs.
        JPushInterface.setAlias(this, 2, APPConfig.getUserName());
        //加载Home Fragment
        if (fm.findFragmentByTag("home") == null) {// 重建时沿用恢复的Home Fragment
            fm.beginTransaction().add(R.id.content, homeFragment, "home").commit();
        }
    }

    @Override
    protected void initViewModel() {
        viewModel.checkSendFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                int result = response.getData().getCheck();
                // Results other than 0, 1 and 2 are silently ignored; case 2 chains a second
                // request whose outcome arrives through addFriendLiveData.
                switch (result) {
                    case 0:
                        //对方还未注册
                        showAddFriendResultDialog(0);
                        break;
                    case 1:
                        //该手机号是你的好友,查看家人定位
                        showAddFriendResultDialog(1);
                        break;
                    case 2:
                        //添加好友
                        viewModel.addFriend(addFriendName);
                        break;
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });


        // Only reached after the case-2 chain above; a success always shows the type-2 "request
        // sent" dialog.
        viewModel.addFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                showAddFriendResultDialog(2);
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }


    /**
     * 接收消息，做一些处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent event) {
        // Titles are matched by exact string; unknown titles, empty titles and empty messages do
        // nothing.
        if (event != null) {
            String title = event.getTitle();
            String message = event.getMessage();
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "TITLE_ADD_FRIEND":
                        if (!TextUtils.isEmpty(message)) {
                            // The message is only checked for being non-empty; its content is not
                            // shown in the dialog.
                            showAddFriendRequestDialog();
                        }
                        break;
                    case "TITLT_FRIEND_LOCATION_REQUEST":
                        if (!TextUtils.isEmpty(message)) {
                            showViewFriendLocationDialog(message);
                        }
                        break;
                    case "TITLE_ACCEPT_FRIEND_REQUEST":
                        if (!TextUtils.isEmpty(message)) {
                            //消息格式为"号码,结果"，结果为0表示同意
                            String[] array = message.split(",");
                            boolean result = false;
                            // For "A,0" the reply counts as agreed; "A,1" is refused, and a
                            // message without a comma is also refused, with array[0] being the
                            // whole message.
                            if (array.length == 2) {
                                String reply = array[1];
                                if (reply.equals("0")) {
                                    result = true;
                                }
                            }
                            // When there is no comma, the whole message is displayed as the phone
                            // part.
                            showAddFriendResultDialog(array[0], result);
                        }
                        break;
                    case "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST":
                        if (!TextUtils.isEmpty(message)) {
                            String[] array = message.split(",");
                            boolean reply = false;
                            if (array.length == 2) {
                                if (array[1].equals("0")) {
                                    reply = true;
                                }
                            }
                            // Only agreements are recorded: the sender is appended to the static
                            // Constant.agreeList, refusals leave no entry, and a repeated
                            // agreement appends a second entry.
                            if (reply) {
                                ReplyViewFriendBean bean = new ReplyViewFriendBean(array[0], reply);
                                Constant.agreeList.add(bean);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 收到对方想查询位置的请求
     */
    private void showViewFriendLocationDialog(String from) {
        CustomDialog.show(this, R.layout.dialog_friend_view_location, (dialog, v) -> {
            TextView tv_add_friend_result = v.findViewById(R.id.tv_add_friend_result);
            TextView comfirm = v.findViewById(R.id.tv_comfirm);
            TextView cancel = v.findViewById(R.id.tv_cancel);

            tv_add_friend_result.setText("您的好友" + from + "请求查看您的位置");
            comfirm.setText("确定");
            cancel.setText("拒绝");

            v.findViewById(R.id.tv_cancel).setOnClickListener((view -> {
                // Refusing sends "1" and confirming sends "0", the same convention in which
                // incoming replies use 0 for agreement.
                viewModel.dealFriendLocationRequest(from, "1");
                dialog.doDismiss();
            }));
            v.findViewById(R.id.tv_comfirm).setOnClickListener((view -> {
                viewModel.dealFriendLocationRequest(from, "0");
                dialog.doDismiss();
            }));
        });

    }


    /**
     * 添加好友
     */
    public void addFriend(String phone) {
        // Checks run in order: empty or badly formed number, self-add, then the paywall; any
        // failure returns before addFriendName changes.
        if (TextUtils.isEmpty(phone) || !isPhone(phone)) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        //检验一下是不是自己
        if (phone.equals(APPConfig.getUserName())) {
            ToastUtils.showToast("不能添加自己好友");
            return;
        }
        //加好友跳转付款
        Boolean isToll = APPConfig.isToll();
        // The paywall applies only when charging is on and the user is not a VIP; in free mode
        // everyone continues to the check request.
        if (isToll) {//收费
            if (!APPConfig.isVip()) {//不是会员
                JumpUtils.goPay();
                return;
            }
        }
        // Stored before the request because the response observer reads it instead of receiving
        // the number back.
        addFriendName = phone;
        viewModel.checkSendFriendRequest(phone);
    }


    /**
     * 加好友请求dialog,查看消息或引导去查看消息
     */
    private void showAddFriendRequestDialog() {
        CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);

            tv_ok.setText("查看消息");
            dialog_prompt.setText("您有一条新的好友添加申请");

            v.findViewById(R.id.iv_close).setOnClickListener((view -> dialog.doDismiss()));
            tv_ok.setOnClickListener((view -> {
                // The event is posted before navigating to the friend-message screen.
                EventBus.getDefault().post(new ViewMessageEvent());
                JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_FRIEND_MESSAGE);
                dialog.doDismiss();
            }));
        });
    }


    /**
     * 处理好友请求结果
     */
    private void showAddFriendResultDialog(String phone, boolean agreed) {

        CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_title = v.findViewById(R.id.dialog_title);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);

            dialog_title.setText("消息通知");
            String result = "拒绝";
            if (agreed) {
                result = "同意";
            }
            // For phone "A" and agreed = true, the prompt reads "A同意您的好友添加申请".
            dialog_prompt.setText(phone + result + "您的好友添加申请");

            v.findViewById(R.id.iv_close).setOnClickListener((view -> dialog.doDismiss()));
            tv_ok.setOnClickListener((view -> {
                // Only an accepted request posts the refresh event and opens the friend list;
                // otherwise OK just dismisses.
                if (agreed) {
                    EventBus.getDefault().post(new FriendUpdataEvent());
                    JumpUtils.goLoadFragment(LoadFragmentActivity.LOADING_TYPE_MY_FRIEND);
                }
                dialog.doDismiss();
            }));
        });
    }

    /**
     * 添加好友,查看好友号码的结果检查和提示
     */
    private void showAddFriendResultDialog(int type) {
        // Type 1 shows no dialog; it opens the family-location screen with a list item that
        // carries only the friend's username.
        if (type == 1) {
            QueryFriendRes.PageInfoBean.ListBean listBean = new QueryFriendRes.PageInfoBean.ListBean();
            listBean.setFriendUsername(addFriendName);
            JumpUtils.goFamilyLocation(listBean);
            return;
        }
        CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_title = v.findViewById(R.id.dialog_title);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);

            dialog_title.setText("添加提示");
            String result = "";
            // Type 2 means the request was sent, and any other value reaching this point, such as
            // 0, reports that the number is not registered.
            if (type == 2) {
                result = "好友请求已经发送成功";
            } else {
                if (type == 1) {
                    result = "对方已经是您的好友";
                } else {
                    result = "对方还未注册本软件";
                }
            }

            dialog_prompt.setText(result);

            v.findViewById(R.id.iv_close).setOnClickListener((view -> dialog.doDismiss()));
            tv_ok.setOnClickListener((view -> {
                dialog.doDismiss();
            }));
        });
    }


    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing, so the activity and its
        // EventBus registration stay alive.
        moveTaskToBack(true);//回到手机桌面
    }

    /**
     * 判断手机号码
     *
     * @param mobiles
     * @return
     */
    public boolean isPhone(String mobiles) {
        return phone_pattern.matcher(mobiles).matches();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
