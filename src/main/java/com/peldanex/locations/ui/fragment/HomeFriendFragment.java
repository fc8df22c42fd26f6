/*
 * Hosts the friend list and the friend-message pane as child fragments and switches between them
 * with one label. initView adds both on first creation, or takes back the restored ones, and sets
 * the label text. Each tap on the label goes through onClick to changeFragment, which flips
 * isFriendList and swaps which child is shown. The label names the pane that a tap will switch to.
 */
package com.peldanex.locations.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseFragment;
import com.peldanex.locations.ui.viewmodel.FriendViewModel;

public class HomeFriendFragment extends BaseFragment<FriendViewModel> {

    @BindView(R.id.tv_friend_switch)
    TextView mSwitchTv;
    private FragmentManager fm;
    /**
     * True while the friend list is the visible child. It starts true to match the first setup,
     * where the message pane is added hidden.
     */
    private boolean isFriendList = true;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created once with the host and reused, or taken back from the child manager that restored
     * them. Switching hides and shows them rather than replacing them, so each keeps its state.
     */
    FriendFragment friendFragment = FriendFragment.newInstance("", "");
    MessageFragment messageFragment = MessageFragment.newInstance("","");

    public HomeFriendFragment() {
        // Required empty public constructor
    }

    public static HomeFriendFragment newInstance(String param1, String param2) {
        HomeFriendFragment fragment = new HomeFriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_friend_home;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        fm = getChildFragmentManager();

        // A "friend" tag in the child manager means the children were restored with the host. The
        // restored instances then replace the ones created with the fields, and the visible pane
        // is read back from whether the message pane is hidden.
        if (fm.findFragmentByTag("friend") != null) {
            friendFragment = (FriendFragment) fm.findFragmentByTag("friend");
            messageFragment = (MessageFragment) fm.findFragmentByTag("message");
            isFriendList = messageFragment.isHidden();
        } else {
            // The message pane goes in hidden and the list goes in shown, both in the R.id.content
            // container.
            fm.beginTransaction().add(R.id.content,messageFragment,"message").hide(messageFragment).commit();
            fm.beginTransaction().add(R.id.content,friendFragment,"friend").commit();
        }

        mSwitchTv.setText(isFriendList ? "好友消息" : "好友列表");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }

    private void changeFragment() {
        isFriendList = !isFriendList;
        if (isFriendList){
            fm.beginTransaction().hide(messageFragment).show(friendFragment).commit();
            mSwitchTv.setText("好友消息");
        }else {
            mSwitchTv.setText("好友列表");
            fm.beginTransaction().hide(friendFragment).show(messageFragment).commit();
        }
    }

    @OnClick(R.id.tv_friend_switch)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_friend_switch:
                changeFragment();
                break;

        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

}
