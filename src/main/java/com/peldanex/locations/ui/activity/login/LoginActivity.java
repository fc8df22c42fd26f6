/*
 * Login and registration screen. It reads the phone and password fields, checks them and the
 * consent box, then asks LoginViewModel to fetch config, send a code, register or log in, and
 * reacts to each LiveData result. The code row's visibility starts from the stored setting and is
 * updated by the config reply requested in initData. A successful login opens MainActivity and
 * closes this screen.
 */
package com.peldanex.locations.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peldanex.locations.APPConfig;
import com.peldanex.locations.MainActivity;
import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseActivity;
import com.peldanex.locations.ui.viewmodel.LoginViewModel;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.utils.SPUtils;
import com.peldanex.locations.utils.ToastUtils;

/**
 * 登录/注册，需先同意隐私政策
 */
public class LoginActivity extends BaseActivity<LoginViewModel> {
    private EditText etPhone;
    private EditText etPassword;
    private EditText etCode;
    private View llCode;
    private CheckBox cbAgree;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        etCode = findViewById(R.id.et_code);
        llCode = findViewById(R.id.ll_code);
        cbAgree = findViewById(R.id.cb_agree);
        // Initial visibility from the saved setting; the config observer can change it once the
        // server replies.
        llCode.setVisibility(APPConfig.isShowVerification() ? View.VISIBLE : View.GONE);
        cbAgree.setChecked(APPConfig.isReadProtocol());
        // Stores the consent choice; checking the box also sets first_enter to false, while
        // unchecking leaves first_enter as it was.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.setParam("readprotocol", isChecked);
            if (isChecked) {
                SPUtils.setParam("first_enter", false);
            }
        });
        findViewById(R.id.tv_privacy).setOnClickListener(v -> JumpUtils.goWeb(1, false));
        findViewById(R.id.tv_terms).setOnClickListener(v -> JumpUtils.goWeb(0, false));
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            // A code needs only the phone; consent is not checked here, unlike login and register.
            if (TextUtils.isEmpty(phone())) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            viewModel.getVerification(phone());
        });
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            if (checkInput()) {
                viewModel.login(phone(), password());
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            if (!checkInput()) {
                return;
            }
            // Read at tap time from APPConfig, not from the code row's current visibility.
            if (APPConfig.isShowVerification()) {
                // When codes are required, an empty code stops registration before any request is
                // sent.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                viewModel.registeredByVerification(phone(), password(), code);
            } else {
                viewModel.registered(phone(), password());
            }
        });
    }

    /**
     * Both readers trim, so a field holding only spaces counts as empty in checkInput.
     */
    private String phone() {
        return etPhone.getText().toString().trim();
    }

    private String password() {
        return etPassword.getText().toString().trim();
    }

    /**
     * 手机号和密码不能为空，并且已同意隐私政策
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(phone()) || TextUtils.isEmpty(password())) {
            ToastUtils.showToast("请输入手机号和密码");
            return false;
        }
        // Consent is checked after the fields, so an empty form shows the field message first.
        if (!APPConfig.isReadProtocol()) {
            ToastUtils.showToast("请先阅读并同意隐私政策和用户协议");
            return false;
        }
        return true;
    }

    @Override
    protected void initViewModel() {
        viewModel.configLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Saves the flag for later launches and updates the code row at once; a failed
                // config reply leaves both unchanged.
                boolean show = response.getData().getIsShowVerification();
                SPUtils.setParam("isShowVerification", show);
                llCode.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        // Failures show the server or adapter message, e.g. the network-failure text when the
        // request could not be sent.
        viewModel.verificationLiveData.observe(this, response ->
                ToastUtils.showToast(response.isSuccess() ? "验证码已发送" : response.getMessage()));
        viewModel.registeredLiveData.observe(this, response ->
                ToastUtils.showToast(response.isSuccess() ? "注册成功，请登录" : response.getMessage()));
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // finish takes the login screen off the back stack, so Back from MainActivity does
                // not return here.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        // initViewModel has already run, so the config observer is in place when the reply
        // arrives.
        viewModel.findConfig();
    }
}
