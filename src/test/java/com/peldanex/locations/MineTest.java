/*
 * Exercises the mine page, account deletion, the pay screen, the local policy pages and
 * APPConfig's rules over the stored login JSON. The UI tests open the mine page inside
 * LoadFragmentActivity, then follow its dialogs and the intents it starts. The last test skips the
 * UI and writes the "logininfo" preference directly, so APPConfig sees only what that JSON holds.
 * The pay test changes the server's isWchat setting only around login and restores it in finally.
 * That is enough for the pay screen to hide the WeChat option.
 */
package com.peldanex.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.peldanex.locations.net.res.CreateOrderRes;
import com.peldanex.locations.ui.activity.LoadFragmentActivity;
import com.peldanex.locations.ui.activity.login.LoginActivity;
import com.peldanex.locations.ui.activity.pay.PayActivity;
import com.peldanex.locations.ui.activity.web.WebActivity;
import com.peldanex.locations.ui.viewmodel.LoginViewModel;
import com.peldanex.locations.ui.viewmodel.PayViewModel;
import com.peldanex.locations.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The mine page, the pay screen and the policy pages; the rules they rest on. */
public class MineTest extends AppTest {

    private LoadFragmentActivity openMine() {
        Intent intent = new Intent(app(), LoadFragmentActivity.class).putExtra("type", LoadFragmentActivity.LOADING_TYPE_MINE);
        return Robolectric.buildActivity(LoadFragmentActivity.class, intent).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void minePageShowsServiceAndPagesAndLogsOut() {
        String me = newPhone();
        login(me);
        LoadFragmentActivity activity = openMine();
        // The phone field shows the logged-in number, and the version label is fixed.
        assertEquals(me, text(activity.findViewById(R.id.tv_phone)));
        assertEquals("V1.0.1", text(activity.findViewById(R.id.tv_appverion)));

        click(activity.findViewById(R.id.kefu));
        // The service dialog shows 12345678, not the default 1111111 that APPConfig gives without
        // a login. Copy puts the number on the clipboard.
        assertEquals("12345678", text(dialogView(R.id.tv_qq)));
        click(dialogView(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // yinsi starts type 1 and xieyi starts type 0. The policy test maps type 1 to privacy.html
        // and type 0 to terms.html.
        click(activity.findViewById(R.id.yinsi));
        assertEquals(1, awaitStarted().getIntExtra("type", -1));
        click(activity.findViewById(R.id.xieyi));
        assertEquals(0, awaitStarted().getIntExtra("type", -1));

        // Logout needs a confirm. It clears the stored user name and starts login with CLEAR_TASK,
        // so the back stack is emptied and the mine page finishes.
        click(activity.findViewById(R.id.tv_logout));
        click(dialogView(R.id.tv_comfirm));
        Intent login = awaitStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", APPConfig.getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheAccountTakesTwoDialogsAndRemovesIt() {
        String me = newPhone();
        login(me);
        LoadFragmentActivity activity = openMine();
        click(activity.findViewById(R.id.delete_user));
        // Deletion takes two confirms. The second sends the request, and a toast reports the
        // result.
        click(dialogView(R.id.tv_comfirm));
        assertEquals("注销成功", awaitToast(() -> click(dialogView(R.id.tv_comfirm))));
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("", APPConfig.getUserName());

        // The account is gone on the server, so logging in with it again is refused as
        // unregistered.
        LoginViewModel model = new LoginViewModel(app());
        model.login(me, "pw123456");
        await(() -> model.loginLiveData.getValue() != null);
        assertEquals("User not registered", model.loginLiveData.getValue().getMessage());

        // The old page still responds. With no one logged in, the same two confirms now end in a
        // "Please log in" toast.
        click(activity.findViewById(R.id.delete_user));
        click(dialogView(R.id.tv_comfirm));
        assertEquals("Please log in", awaitToast(() -> click(dialogView(R.id.tv_comfirm))));
    }

    @Test
    public void payScreenListsProductsAndPaymentDoesNotComplete() {
        server().settings().setProperty("isWchat", "0");
        try {
            login(newPhone());
        } finally {
            server().settings().setProperty("isWchat", "1");
        }
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        LinearLayout products = activity.findViewById(R.id.ll_products);
        // Two products arrive from the server. Each row shows the name, two spaces and the price.
        await(() -> products.getChildCount() == 2);
        assertEquals("Monthly  ¥30.0", text(products.getChildAt(0)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_alipay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_wxpay).getVisibility());

        // The second product is chosen before paying, and the order info later names it as Yearly.
        click(products.getChildAt(1));
        click(activity.findViewById(R.id.tv_alipay));
        TextView result = activity.findViewById(R.id.tv_pay_result);
        await(() -> result.getText().length() > 0);
        // The payment does not complete here, but the view model still holds an order with a
        // positive id and Yearly as its subject.
        assertEquals("支付未完成", result.getText().toString());
        CreateOrderRes order = new ViewModelProvider(activity).get(PayViewModel.class).createOrderLiveData.getValue().getData();
        assertTrue(order.getOrderId() > 0);
        assertTrue(order.getOrderInfo().contains("subject=Yearly"));
    }

    @Test
    public void policyPagesLoadTheirLocalAssets() throws Exception {
        // Type 1 loads privacy.html and type 0 loads terms.html from android_asset. read() returns
        // -1 on an empty file, so the check also proves the asset has content.
        for (int type = 0; type <= 1; type++) {
            String page = type == 1 ? "privacy.html" : "terms.html";
            Intent intent = new Intent(app(), WebActivity.class).putExtra("type", type);
            WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            WebView web = activity.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
            assertTrue(app().getAssets().open(page).read() > 0);
        }
    }

    /**
     * Writes a logininfo JSON with a token plus the given fragments. The config fragment must end
     * with a comma so the two join into valid JSON.
     */
    private static void storeLogin(String config, String feature) {
        SPUtils.setParam("logininfo", "{\"userVo\":{\"token\":\"t\"," + config + feature + "}}");
    }

    @Test
    public void vipTollAndServiceRulesFollowTheStoredLogin() {
        // With no stored login, the user is not a VIP, is not charged, and gets the default QQ
        // number.
        assertFalse(APPConfig.isVip());
        assertFalse(APPConfig.isToll());
        assertEquals("1111111", APPConfig.getQQ());

        // An expiry one minute ahead makes the user a VIP, and isCharge 1 turns charging on. An
        // empty kfqq still falls back to the default number.
        storeLogin("\"config\":{\"isCharge\":1,\"kfqq\":\"\"},", "\"productFeature\":{\"expireTime\":" + (System.currentTimeMillis() + 60000) + "}");
        assertTrue(APPConfig.isVip());
        assertTrue(APPConfig.isToll());
        assertEquals("1111111", APPConfig.getQQ());

        // An expiry one minute in the past ends VIP status. is_city_free then turns charging off
        // even though isCharge is 1.
        storeLogin("\"config\":{\"isCharge\":1},", "\"productFeature\":{\"expireTime\":" + (System.currentTimeMillis() - 60000) + "}");
        assertFalse(APPConfig.isVip());
        SPUtils.setParam("is_city_free", true);
        assertFalse(APPConfig.isToll());
    }
}
