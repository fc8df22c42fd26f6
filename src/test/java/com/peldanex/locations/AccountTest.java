/*
 * Robolectric tests of the account flow against the local test server. They cover registering
 * through LoginViewModel, logging in through LoginActivity, the SMS-code path, the policy
 * checkbox, and how the HTTP layer maps failures. Each UI test opens LoginActivity and waits until
 * the server's isShowVerification flag is cached in share_data before typing. The last two tests
 * build their own Retrofit service, with the app's interceptor and call adapter, in front of a
 * throwaway HttpServer. They check that refused connections and 502 replies become failed
 * responses with readable messages, and that one slow call does not hold up another.
 */
package com.peldanex.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peldanex.locations.net.HttpApiService;
import com.peldanex.locations.net.HttpInterceptor;
import com.peldanex.locations.net.data.ApiResponse;
import com.peldanex.locations.net.data.CommonCallAdapterFactory;
import com.peldanex.locations.net.data.DataResponse;
import com.peldanex.locations.net.req.LoginReq;
import com.peldanex.locations.ui.activity.login.LoginActivity;
import com.peldanex.locations.ui.activity.web.WebActivity;
import com.peldanex.locations.ui.viewmodel.LoginViewModel;
import com.peldanex.locations.utils.SPUtils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Log in, register, agree to the privacy policy, and the call adapters' failures. */
public class AccountTest extends AppTest {

    /**
     * setup takes the activity through create, start and resume; the await then covers the
     * background fetch that caches isShowVerification, so the code row is settled before a test
     * reads it.
     */
    private LoginActivity openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> app().getSharedPreferences("share_data", 0).contains("isShowVerification"));
        return activity;
    }

    /**
     * Sets the text directly, without key events, which is enough for the activity to read it on
     * click.
     */
    private void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Registers through the view model and fails the test unless the server accepts; newPhone
     * gives each test an unused number.
     */
    private void register(String phone) {
        LoginViewModel model = new LoginViewModel(app());
        model.registered(phone, "pw123456");
        await(() -> model.registeredLiveData.getValue() != null);
        assertTrue(model.registeredLiveData.getValue().isSuccess());
    }

    @Test
    public void logInStoresTheLoginAndOpensMain() {
        String phone = newPhone();
        register(phone);
        LoginActivity activity = openLogin();
        // The agreement box is ticked first, because login and register are refused without it.
        activity.findViewById(R.id.cb_agree).performClick();
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_password, "pw123456");
        activity.findViewById(R.id.tv_login).performClick();

        // awaitStarted skips intents that have no component, so the first real screen opened here
        // must be MainActivity.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(phone, APPConfig.getUserName());
        // No stored preference value may equal the password.
        assertFalse(app().getSharedPreferences("share_data", 0).getAll().containsValue("pw123456"));
        assertFalse(APPConfig.getToken().isEmpty());
        // The saved logininfo string must include the same token APPConfig returns.
        assertTrue(((String) SPUtils.getParam("logininfo", "")).contains(APPConfig.getToken()));
        assertEquals("12345678", APPConfig.getQQ());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsAToastAndStays() {
        String phone = newPhone();
        register(phone);
        LoginActivity activity = openLogin();
        activity.findViewById(R.id.cb_agree).performClick();
        type(activity, R.id.et_phone, phone);
        // The password is still empty, so local validation shows its toast at once with no network
        // call, and no await is needed.
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_password, "wrong");
        // awaitToast resets earlier toasts, so only the server's rejection toast counts here.
        assertEquals("Wrong phone or password", awaitToast(activity.findViewById(R.id.tv_login)::performClick));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A failed login leaves no token behind.
        assertEquals("", APPConfig.getToken());
    }

    @Test
    public void registerWithSmsCodeWhenTheServerAsks() {
        // Makes the server ask for an SMS code; the finally block switches it back so later tests
        // see the default flow.
        server().settings().setProperty("isShowVerification", "true");
        try {
            String phone = newPhone();
            LoginActivity activity = openLogin();
            // The code row's visibility follows the server flag that openLogin waited for.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_code).getVisibility());
            activity.findViewById(R.id.cb_agree).performClick();
            type(activity, R.id.et_phone, phone);
            type(activity, R.id.et_password, "pw123456");
            assertEquals("验证码已发送", awaitToast(activity.findViewById(R.id.tv_get_code)::performClick));

            // Picks a code that cannot match the one sent: if the server sent 000000 it types
            // 111111, otherwise 000000.
            type(activity, R.id.et_code, "000000".equals(server().sentCode(phone)) ? "111111" : "000000");
            assertEquals("Wrong verification code", awaitToast(activity.findViewById(R.id.tv_register)::performClick));

            type(activity, R.id.et_code, server().sentCode(phone));
            assertEquals("注册成功，请登录", awaitToast(activity.findViewById(R.id.tv_register)::performClick));
            // The base login helper asserts that the newly registered account can log in.
            login(phone);
        } finally {
            server().settings().setProperty("isShowVerification", "false");
        }
    }

    @Test
    public void agreeingToThePolicyIsNeededAndRecorded() {
        LoginActivity activity = openLogin();
        type(activity, R.id.et_phone, newPhone());
        type(activity, R.id.et_password, "pw123456");
        // Registering before ticking the box must be refused with the agreement toast.
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals("请先阅读并同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cb_agree).performClick();
        assertTrue(APPConfig.isReadProtocol());
        // The default true makes a missing first_enter key fail this check, so ticking must write
        // false.
        assertFalse((Boolean) SPUtils.getParam("first_enter", true));

        activity.findViewById(R.id.tv_privacy).performClick();
        Intent page = awaitStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The privacy link must open the web page with type 1.
        assertEquals(1, page.getIntExtra("type", -1));

        // clear must also reset the agreement flag.
        APPConfig.clear();
        assertFalse(APPConfig.isReadProtocol());
    }

    /**
     * Mirrors the app's client stack but points it at a base URL chosen per test.
     */
    private static HttpApiService serviceAt(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().addInterceptor(new HttpInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory()).build()
                .create(HttpApiService.class);
    }

    @Test
    public void networkAndHttpErrorsBecomeFailedResponses() throws Exception {
        // Nothing listens on port 1, so the connection is refused and the adapter reports the
        // network-failure message.
        DataResponse<?> refused = serviceAt("http://127.0.0.1:1").login(new LoginReq("13800000000", "x"));
        assertFalse(refused.isSuccess());
        assertEquals("网络连接失败，请检查网络", refused.getMessage());

        // a gateway in front of the server that fails every call
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            // A length of -1 sends the 502 status with no body.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        try {
            HttpApiService service = serviceAt("http://127.0.0.1:" + gateway.getAddress().getPort());
            DataResponse<?> login = service.login(new LoginReq("13800000000", "x"));
            assertFalse(login.isSuccess());
            assertEquals("服务器错误(502)", login.getMessage());
            // logoutUser returns a plain ApiResponse, a different adapter path from login's
            // DataResponse, yet it gets the same 502 message.
            ApiResponse logout = service.logoutUser();
            assertFalse(logout.isSuccess());
            assertEquals("服务器错误(502)", logout.getMessage());
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void aSlowCallHoldsUpNoOtherCall() throws Exception {
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Without a thread pool, HttpServer serves requests one at a time on its own thread, so
        // the blocked login would hold up logout on the server side and hide how the client
        // behaves.
        gateway.setExecutor(Executors.newCachedThreadPool());
        gateway.createContext("/", exchange -> {
            // Only login requests park here until release is counted down; every other call gets
            // an immediate 502.
            if (exchange.getRequestURI().getPath().endsWith("login")) {
                arrived.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        try {
            HttpApiService service = serviceAt("http://127.0.0.1:" + gateway.getAddress().getPort());
            new Thread(() -> service.login(new LoginReq("13800000000", "x"))).start();
            // Waits until the login is parked in the server before timing logout, so the two calls
            // really overlap.
            arrived.await();
            long start = System.currentTimeMillis();
            assertFalse(service.logoutUser().isSuccess());
            // The logout must come back within 5 seconds while login is still blocked.
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            // Released in finally, so the parked handler thread finishes even when an assertion
            // fails, before the server stops.
            release.countDown();
            gateway.stop(0);
        }
    }
}
