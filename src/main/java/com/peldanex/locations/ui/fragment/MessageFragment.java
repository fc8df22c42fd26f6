/*
 * Lists pending friend requests and lets the user accept or refuse each one. initData builds the
 * RecyclerView over the shared list field and issues the first query. The
 * queryFriendRequestLiveData observer refills that list, reversing each fetched batch, or shows
 * the empty view when the batch is empty. Accepting goes through a confirmation dialog and
 * refusing does not; both call dealFriendRequest, and a successful deal starts a fresh query. A
 * ViewMessageEvent on the default EventBus also starts a query, so the fragment stays registered
 * from initView until onDestroy.
 */
package com.peldanex.locations.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldanex.locations.R;
import com.peldanex.locations.base.BaseFragment;
import com.peldanex.locations.event.ViewMessageEvent;
import com.peldanex.locations.net.res.QueryFriendRequestRes;
import com.peldanex.locations.ui.adapter.MessageAdapter;
import com.peldanex.locations.ui.viewmodel.FriendViewModel;
import com.peldanex.locations.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageFragment extends BaseFragment<FriendViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private String mParam1;
    private String mParam2;
    /**
     * Built over the same list instance as the click handler reads, so a click position indexes
     * the row the adapter shows.
     */
    private MessageAdapter adapter;
    /**
     * Holds the most recently shown dialog so its button handlers can dismiss it.
     */
    private CustomDialog customDialog;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    private List<QueryFriendRequestRes.PageInfoBean.ListBean> list;

    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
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
        // Arguments are optional; without newInstance both param fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without this, onMessageEvent never fires.
        EventBus.getDefault().register(this);
    }

    public void query() {
        // Always sends the fixed arguments 0 and 30, so every reload asks for the same request
        // window.
        viewModel.queryFriendRequest(0, 30);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        adapter = new MessageAdapter(list, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
        adapter.setOnItemChildClickListener((baseAdapter, clickedView, position) -> {
            // The row id must be a decimal string, since Long.parseLong throws otherwise.
            long id = Long.parseLong(list.get(position).getId());
            switch (clickedView.getId()) {
                case R.id.tv_comfirm:
                    showComfirmPromptDialog(id);
                    break;
                // Refusing needs no confirmation and is sent at once.
                case R.id.tv_refuse:
                    viewModel.dealFriendRequest(id, false);
                    break;
                default:
                    break;
            }
        });
        query();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ViewMessageEvent messageEvent) {
        if (messageEvent != null) {
            viewModel.queryFriendRequest(0, 30);
        }
    }

    private void showComfirmPromptDialog(long i) {
        // Reuses the dialog_logout layout and replaces its prompt with a notice that an accepted
        // friend can see the user's last location and track history.
        customDialog = CustomDialog.show(getContext(), R.layout.dialog_logout, (dialog1, rootView) -> {
            TextView tvPrompt = rootView.findViewById(R.id.tv_prompt);

            tvPrompt.setText("通过好友请求后，好友可以查看你的最后一次位置和历史轨迹。");
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                customDialog.doDismiss();

            });
            rootView.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                customDialog.doDismiss();
                // The id captured from the tapped row is sent with true only after the user
                // confirms.
                viewModel.dealFriendRequest(i, true);
            });
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViewModel() {
        viewModel.queryFriendRequestLiveData.observe(this, response -> {
            // On failure the current rows and visibility stay as they are, and only the server
            // message is shown.
            if (response.isSuccess()) {
                List<QueryFriendRequestRes.PageInfoBean.ListBean> listBeans = response.getData().getPageInfo().getList();
                if (listBeans.size() != 0) {
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    // Clearing first makes each successful non-empty response replace the rows
                    // instead of adding to them.
                    list.clear();
                    // Reverses the fetched list in place before copying, so a batch [a, b, c] is
                    // shown as c, b, a.
                    Collections.reverse(listBeans);
                    list.addAll(listBeans);
                    adapter.setNewData(list);
                } else {
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.dealFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Reloads the list: another deal or reload may have moved the rows since the tap.
                // When none is left, the empty view replaces the list.
                query();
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
