/*
 * Runs the account requests used around login: signing in, plain registration, verification-code
 * registration, requesting a code and fetching config. Each method builds a request object, calls
 * HttpApiService inside AppExecutors.runNetworkIO and posts the DataResponse to its LiveData. Only
 * login has a side effect: on success it saves the user name, the whole LoginRes as JSON and the
 * token through SPUtils before posting. Both registration methods share registeredLiveData.
 */
package com.peldanex.locations.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldanex.locations.AppExecutors;
import com.peldanex.locations.base.BaseViewModel;
import com.peldanex.locations.net.BaseReq;
import com.peldanex.locations.net.HttpApiService;
import com.peldanex.locations.net.HttpUtils;
import com.peldanex.locations.net.data.DataResponse;
import com.peldanex.locations.net.req.LoginReq;
import com.peldanex.locations.net.req.RegisterReq;
import com.peldanex.locations.net.req.VerificationReq;
import com.peldanex.locations.net.res.ConfigRes;
import com.peldanex.locations.net.res.LoginRes;
import com.peldanex.locations.net.res.RegisterRes;
import com.peldanex.locations.net.res.VerificationRes;
import com.peldanex.locations.utils.SPUtils;
import com.google.gson.Gson;

/**
 * <p>class note：登录用的ViewModel
 * <p>
 */
public class LoginViewModel extends BaseViewModel {

    //登录
    public final MutableLiveData<DataResponse<LoginRes>> loginLiveData = new MutableLiveData<>();
    //注册
    public final MutableLiveData<DataResponse<RegisterRes>> registeredLiveData = new MutableLiveData<>();
    //验证码
    public final MutableLiveData<DataResponse<VerificationRes>> verificationLiveData = new MutableLiveData<>();
    //config
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public void login(String username, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginRes> dataResponse = HttpUtils.getService(HttpApiService.class).login(new LoginReq(username, password));
            // Values are written only on success, so a failed login leaves earlier stored values
            // in place.
            if (dataResponse.isSuccess()) {
                LoginRes loginRes = dataResponse.getData();
                // Gson turns LoginRes into one string so the whole result can be kept under the
                // single "logininfo" key.
                String json = new Gson().toJson(loginRes);

                SPUtils.setParam("username", username);
                SPUtils.setParam("logininfo", json);
                SPUtils.setParam("token", loginRes.getUserVo().getToken());
            }
            // The response is posted after the SPUtils writes are issued, whether or not login
            // succeeded.
            loginLiveData.postValue(dataResponse);
        });
    }

    /**
     * 注册
     *
     * @param username 用户名
     * @param password 密码
     */
    public void registered(String username, String password) {
        AppExecutors.runNetworkIO(() -> {
            // Built without setIsVerification or a code, unlike registeredByVerification; both
            // post to registeredLiveData, so an observer cannot tell which path produced a result.
            RegisterReq registerReq = new RegisterReq();
            registerReq.setUsername(username);
            registerReq.setPassword(password);
            DataResponse<RegisterRes> dataResponse = HttpUtils.getService(HttpApiService.class).register(registerReq);
            registeredLiveData.postValue(dataResponse);
        });
    }

    public void findConfig() {
        AppExecutors.runNetworkIO(() -> {
            // Sends a new BaseReq with no fields set here, and the config result goes to
            // configLiveData.
            DataResponse<ConfigRes> dataResponse = HttpUtils.getService(HttpApiService.class).findConfig(new BaseReq());
            configLiveData.postValue(dataResponse);
        });
    }

    /**
     * 获取验证码
     *
     * @param username 手机号码
     */
    public void getVerification(String username) {
        AppExecutors.runNetworkIO(() -> {
            // Only the user name is sent; the code the user later enters is passed to
            // registeredByVerification.
            VerificationReq verification = new VerificationReq(username);
            DataResponse<VerificationRes> dataResponse = HttpUtils.getService(HttpApiService.class).getVerification(verification);
            verificationLiveData.postValue(dataResponse);
        });
    }

    /**
     * 验证码注册
     *
     * @param username 用户名
     * @param password 密码
     */
    public void registeredByVerification(String username, String password,String verifyCode) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq registerReq = new RegisterReq();
            registerReq.setUsername(username);
            registerReq.setPassword(password);
            // Sets the verification flag to "1" and attaches the code; otherwise the request
            // matches the one in registered.
            registerReq.setIsVerification("1");
            registerReq.setVerifyCode(verifyCode);
            DataResponse<RegisterRes> dataResponse = HttpUtils.getService(HttpApiService.class).register(registerReq);
            registeredLiveData.postValue(dataResponse);
        });
    }
}
