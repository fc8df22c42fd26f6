/*
 * Hosts one fragment, chosen by the int type, below a title bar with a back button. The generated
 * injector fills type from the launch intent, and butterknife binds mTitle and backImg. initView
 * then sets the title and, on a first start only, adds the fragment that matches type into
 * R.id.content.
 */
package com.peldanex.locations.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;

import com.peldanex.locations.APPConfig;
import com.peldanex.locations.R;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.base.BaseActivity;
import com.peldanex.locations.ui.fragment.FriendFragment;
import com.peldanex.locations.ui.fragment.HomeFragment;
import com.peldanex.locations.ui.fragment.HomeFriendFragment;
import com.peldanex.locations.ui.fragment.MessageFragment;
import com.peldanex.locations.ui.fragment.MineFragment;
import com.peldanex.locations.ui.viewmodel.MainViewModel;

@Route(path = JumpUtils.PATH_LOAD_FRAGMENT)
public class LoadFragmentActivity extends BaseActivity<MainViewModel> {

    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Defaults to 0, which is LOADING_TYPE_MY_LOCATION, so an intent without a "type" extra shows
     * HomeFragment.
     */
    int type;
    @BindView(R.id.tv_load_title)
    TextView mTitle;
    /**
     * Values 0 to 4 each select one case in initView's switch.
     */
    public static final int LOADING_TYPE_MY_LOCATION = 0;
    public static final int LOADING_TYPE_FRIEND_MESSAGE = 1;
    public static final int LOADING_TYPE_MY_FRIEND = 2;
    public static final int LOADING_TYPE_MINE = 3;
    public static final int LOADING_TYPE_FRIEND_HOME = 4;
    @BindView(R.id.iv_back)
    ImageView backImg;

    @Override
    protected int layoutId() {
        return R.layout.activity_load_fragment;
    }

    /**
     * Left empty; this screen does no setup outside initView.
     */
    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A type outside 0 to 4 matches no case: the title keeps its layout text, no fragment is
        // added, and only the back button works.
        switch (type) {
            case LOADING_TYPE_MY_LOCATION:
                // isToll changes only the title text here; the same HomeFragment is added in both
                // cases.
                if (APPConfig.isToll()) {
                    mTitle.setText("定位");
                } else {
                    mTitle.setText("我的位置");
                }
                // Each type uses its own tag, so the hosted fragment can be found again by tag in
                // R.id.content. A recreated activity keeps the fragment that its manager restored.
                if (savedInstanceState == null) fm.beginTransaction().add(R.id.content, HomeFragment.newInstance("", ""), "home").commit();
                break;
            case LOADING_TYPE_FRIEND_MESSAGE:// 消息
                mTitle.setText("好友消息");
                if (savedInstanceState == null) fm.beginTransaction().add(R.id.content, MessageFragment.newInstance("", ""), "message").commit();
                break;
            case LOADING_TYPE_MY_FRIEND:// 好友
                mTitle.setText("我的好友");
                if (savedInstanceState == null) fm.beginTransaction().add(R.id.content, FriendFragment.newInstance("", ""), "friend").commit();
                break;
            case LOADING_TYPE_MINE:
                mTitle.setText("我的");
                if (savedInstanceState == null) fm.beginTransaction().add(R.id.content, MineFragment.newInstance("", ""), "mine").commit();
                break;
            case LOADING_TYPE_FRIEND_HOME:
                mTitle.setText("好友");
                if (savedInstanceState == null) fm.beginTransaction().add(R.id.content, HomeFriendFragment.newInstance("", ""), "friendhome").commit();
                break;
        }
        // Tapping the back image finishes this activity.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
