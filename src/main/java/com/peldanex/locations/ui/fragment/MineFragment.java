/*
 * Shows the user's profile page: the user name and app version, links to two web pages, a
 * customer-service contact dialog, logout and account deletion. Logout clears the stored config,
 * removes the push alias and restarts at LoginActivity in a new task. Account deletion goes
 * through two confirmation dialogs and calls logoutUser. When logoutUserLiveData reports success,
 * it does the same clearing and restart. An AddressEvent from the default EventBus updates the
 * address field, which shareAddressDialog offers for sharing; registration lasts from onCreate to
 * onDestroy.
 */
package com.peldanex.locations.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.peldanex.locations.APPConfig;
import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseFragment;
import com.peldanex.locations.event.AddressEvent;
import com.peldanex.locations.ui.activity.login.LoginActivity;
import com.peldanex.locations.ui.viewmodel.FriendViewModel;
import com.peldanex.locations.utils.AppInfoUtils;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.utils.ShareLocationUtils;
import com.peldanex.locations.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineFragment extends BaseFragment<FriendViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set on each show. Button handlers read this field when clicked, so they dismiss whichever
     * dialog was shown last.
     */
    private CustomDialog customDialog;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.kefu)
    LinearLayout kefu;
    @BindView(R.id.yinsi)
    LinearLayout yinsi;
    @BindView(R.id.xieyi)
    LinearLayout xieyi;
    @BindView(R.id.tv_appverion)
    AppCompatTextView tvAppverion;
    @BindView(R.id.logout)
    LinearLayout logout;
    /**
     * Holds the last address received through onAddressEvent or setAddress; it is null until one
     * arrives.
     */
    private String address;

    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered in onCreate, before the views exist, so an address can arrive before
        // initView. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @OnClick({R.id.kefu, R.id.yinsi, R.id.xieyi, R.id.tv_logout, R.id.delete_user})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; only the ids listed in @OnClick are wired to this
        // method.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.kefu:
                showKefuDialog();
                break;
            case R.id.yinsi:
                //隐私协议
                JumpUtils.goWeb(1, false);
                break;
            case R.id.xieyi:
                //service
                JumpUtils.goWeb(0, false);
                break;
            case R.id.tv_logout:
                showLogoutDailog();
                break;
            case R.id.delete_user:
                showLogoutUserDialog();
                break;
        }
    }

    private void showKefuDialog() {

        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_show_kefu, (dialog1, rootView) -> {
            TextView tvCopy = rootView.findViewById(R.id.tv_copy);
            TextView tvQQ = rootView.findViewById(R.id.tv_qq);
            // The copy button copies whatever tvQQ shows, which is the value from
            // APPConfig.getQQ().
            tvQQ.setText(APPConfig.getQQ());
            rootView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                customDialog.doDismiss();
            });
            tvCopy.setOnClickListener(v -> {
                ClipboardManager cmb = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Plain-text clip with an empty label. The toast confirms the copy before the
                // dialog closes.
                cmb.setPrimaryClip(ClipData.newPlainText("", tvQQ.getText().toString()));
                ToastUtils.showToast("客服邮箱已复制");
                customDialog.doDismiss();
            });
        });

    }

    private void showLogoutDailog() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog1, rootView) -> {
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                customDialog.doDismiss();

            });
            rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                // The stored config is cleared and the push alias deleted before LoginActivity
                // starts. The 2 is the JPush sequence number used to match the asynchronous
                // result.
                APPConfig.clear();
                JPushInterface.deleteAlias(getActivity(), 2);
                customDialog.doDismiss();
                Intent i = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the current task, so Back
                // cannot return here. finish() also ends the host activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                getActivity().finish();
            });
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Fills the header from stored values; a version name of 2.1 shows as V2.1.
        tvPhone.setText(APPConfig.getUserName());
        tvAppverion.setText("V" + AppInfoUtils.getAppVersionName());
    }

    @Override
    protected void initData() {
    }

    private void shareAddressDialog() {

        // Shows the stored address as the prompt. Confirming hands the same string to
        // ShareLocationUtils.shareUrl.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_share_address, (dialog1, rootView) -> {
            TextView tvPrompt = rootView.findViewById(R.id.tv_prompt);

            tvPrompt.setText(address);
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                customDialog.doDismiss();
            });
            rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                ShareLocationUtils.shareUrl(getActivity(), address);
                customDialog.doDismiss();
            });
        });
    }

    @Override
    protected void initViewModel() {
        // Success clears the stored config and restarts at LoginActivity, as logout does. Failure
        // only shows the server message and leaves the session in place.
        viewModel.logoutUserLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                APPConfig.clear();
                Intent i = new Intent(getActivity(), LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                ToastUtils.showToast("注销成功");
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent addressEvent) {
        // Null events are ignored; otherwise the newest address replaces the old one.
        if (addressEvent != null) {
            address = addressEvent.getAddress();
        }
    }


    public void setAddress(String address) {
        this.address = address;
    }

    private void showLogoutUserDialog() {
        // First of two confirmation steps for deleting the account. Confirming dismisses it and
        // opens the second step.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_destroy_user, (dialog1, rootView) -> {
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                customDialog.doDismiss();
            });
            rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                customDialog.doDismiss();
                showConfirmLogoutDialog();
            });
        });
    }

    private void showConfirmLogoutDialog() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_confirm_destroy_user, (dialog1, rootView) -> {
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                customDialog.doDismiss();
            });
            rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                customDialog.doDismiss();
                // Only this second confirmation sends the request, and the result arrives through
                // logoutUserLiveData.
                viewModel.logoutUser();
            });
        });
    }
}
