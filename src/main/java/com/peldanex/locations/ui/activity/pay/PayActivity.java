/*
 * Membership purchase screen. It loads products into a tappable list, keeps one selected, and on a
 * payment tap asks PayViewModel for an order. The order reply goes either to the Alipay PayTask on
 * a background thread, whose result comes back through payResultLiveData, or to a WeChat pay
 * request sent from here. payType records which button started the order.
 */
package com.peldanex.locations.ui.activity.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.peldanex.locations.APPConfig;
import com.peldanex.locations.AppExecutors;
import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseActivity;
import com.peldanex.locations.net.res.CreateOrderRes;
import com.peldanex.locations.net.res.ProductRes;
import com.peldanex.locations.ui.viewmodel.PayViewModel;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 开通会员：选择商品，生成订单后交给支付宝或微信支付
 */
@Route(path = JumpUtils.PATH_PAY)
public class PayActivity extends BaseActivity<PayViewModel> {
    /**
     * Pay type codes passed to createOrder and compared when the order reply arrives.
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WXPAY = 2;

    private LinearLayout llProducts;
    private TextView tvPayResult;
    /**
     * Null until products load; the first product listed becomes the default.
     */
    private ProductRes.ListBean selected;
    /**
     * Set just before createOrder so the order observer knows which SDK to call; a second tap
     * before the reply changes it.
     */
    private int payType;

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llProducts = findViewById(R.id.ll_products);
        tvPayResult = findViewById(R.id.tv_pay_result);
        View alipay = findViewById(R.id.tv_alipay);
        View wxpay = findViewById(R.id.tv_wxpay);
        alipay.setVisibility(APPConfig.isShowAlipay() ? View.VISIBLE : View.GONE);
        wxpay.setVisibility(APPConfig.isShowWxPay() ? View.VISIBLE : View.GONE);
        alipay.setOnClickListener(v -> pay(PAY_TYPE_ALIPAY));
        wxpay.setOnClickListener(v -> pay(PAY_TYPE_WXPAY));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    private void pay(int type) {
        if (selected == null) {
            ToastUtils.showToast("请选择商品");
            return;
        }
        payType = type;
        viewModel.createOrder(selected, APPConfig.getUserName(), null, type);
    }

    @Override
    protected void initViewModel() {
        viewModel.queryProductLiveData.observe(this, response -> {
            if (!response.isSuccess()) {
                ToastUtils.showToast(response.getMessage());
                return;
            }
            // Clears earlier rows so a repeated reply does not duplicate the list.
            llProducts.removeAllViews();
            for (ProductRes.ListBean product : response.getData().getList()) {
                TextView row = new TextView(this);
                row.setPadding(32, 32, 32, 32);
                row.setText(product.getProductName() + "  ¥" + product.getPrice());
                // Each row captures its own product, so a tap selects that entry.
                row.setOnClickListener(v -> select(product, row));
                llProducts.addView(row);
                // Only when nothing is selected yet, so the first row becomes the default and
                // later rows leave it alone.
                if (selected == null) {
                    select(product, row);
                }
            }
        });
        viewModel.createOrderLiveData.observe(this, response -> {
            if (!response.isSuccess()) {
                ToastUtils.showToast(response.getMessage());
                return;
            }
            CreateOrderRes order = response.getData();
            if (payType == PAY_TYPE_ALIPAY) {
                // payV2 blocks until the payment flow ends, so it runs on the shared pool and
                // posts the result map with postValue for the main-thread observer.
                AppExecutors.runNetworkIO(() -> viewModel.payResultLiveData.postValue(new PayTask(this).payV2(order.getOrderInfo(), true)));
            } else {
                IWXAPI api = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());
                api.registerApp(APPConfig.getWXpayId());
                PayReq req = new PayReq();
                req.appId = APPConfig.getWXpayId();
                req.prepayId = String.valueOf(order.getOrderId());
                // When sendReq returns false the request was not sent, so the result text is set
                // right away; otherwise this screen shows no outcome.
                if (!api.sendReq(req)) {
                    tvPayResult.setText("支付未完成");
                }
            }
        });
        // Only a resultStatus of "9000" shows the success text; any other value, or a missing key,
        // shows the not-completed text.
        viewModel.payResultLiveData.observe(this, result ->
                tvPayResult.setText("9000".equals(result.get("resultStatus")) ? "支付成功" : "支付未完成"));
    }

    private void select(ProductRes.ListBean product, TextView row) {
        selected = product;
        // Clears every row's highlight first, so only the tapped row stays marked.
        for (int i = 0; i < llProducts.getChildCount(); i++) {
            llProducts.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        row.setBackgroundColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    protected void initData() {
        // Starts the product load; the observer builds the list or shows the failure message.
        viewModel.queryProduct();
    }
}
