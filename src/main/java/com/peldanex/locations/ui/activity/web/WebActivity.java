/*
 * Shows one of two bundled HTML pages from assets. An int extra named type equal to 1 picks the
 * privacy page and title; any other value, including a missing extra, picks the terms page.
 */
package com.peldanex.locations.ui.activity.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseActivity;
import com.peldanex.locations.ui.viewmodel.EmptyViewModel;
import com.peldanex.locations.utils.JumpUtils;

/**
 * 隐私政策(type 1)和用户协议(type 0)页面，内容在assets中
 */
@Route(path = JumpUtils.PATH_WEB)
public class WebActivity extends BaseActivity<EmptyViewModel> {

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra defaults to 0, so the terms page is the fallback.
        boolean privacy = getIntent().getIntExtra("type", 0) == 1;
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? "隐私政策" : "用户协议");
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/" + (privacy ? "privacy.html" : "terms.html"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /**
     * Nothing to observe or load, since the page comes entirely from assets.
     */
    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }
}
