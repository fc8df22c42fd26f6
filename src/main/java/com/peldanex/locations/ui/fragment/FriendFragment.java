/*
 * Shows the user's friends in a list and lets them open a friend's location or delete a friend.
 * Data flows from viewModel.queryFriend into queryFriendLiveData, whose observer refills the
 * shared list that the adapter renders. A long press opens a dialog whose confirm button calls
 * deleteFriend, and a successful delete runs the same query again. EventBus events can also start
 * a reload, so initView registers before any event can arrive and onDestroy unregisters.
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
import com.peldanex.locations.event.AddressEvent;
import com.peldanex.locations.event.FriendUpdataEvent;
import com.peldanex.locations.net.res.QueryFriendRes;
import com.peldanex.locations.ui.adapter.FriendAdapter;
import com.peldanex.locations.ui.viewmodel.FriendViewModel;
import com.peldanex.locations.utils.JumpUtils;
import com.peldanex.locations.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment<FriendViewModel> {

    /**
     * Filled by the view binder when the layout is inflated; it is null before that and after
     * unbind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    private FriendAdapter adapter;
    /**
     * This is the same list instance handed to the adapter, so clearing and refilling it changes
     * what the adapter shows.
     */
    private List<QueryFriendRes.PageInfoBean.ListBean> list;
    private CustomDialog customDialog;
    /**
     * Index into list of the last tapped row, which the delete dialog acts on.
     */
    private int dealPosition;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView tvAddress;

    public FriendFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go into the Bundle so they survive the fragment being recreated; onCreate
     * reads them back.
     */
    public static FriendFragment newInstance(String param1, String param2) {
        FriendFragment fragment = new FriendFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    public void query(){
        viewModel.queryFriend(0,30);
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        // Registering here and unregistering in onDestroy keeps the subscribers below live for the
        // whole fragment, including while a parent has it hidden.
        EventBus.getDefault().register(this);

        list = new ArrayList<>();
        adapter = new FriendAdapter(list,context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);

        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            dealPosition = position;
            // setLocation(true) is set on the tapped bean before it is passed on, so the bean held
            // in list is itself changed.
            QueryFriendRes.PageInfoBean.ListBean childEntity = list.get(position);
            childEntity.setLocation(true);
            JumpUtils.goFamilyLocation(childEntity);
        });
        adapter.setOnItemLongClickListener((adapter1, view1, position) -> {
            dealPosition = position;
            showDeleteFriendDialog();
            // Returning true reports the long press as handled.
            return true;
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent addressEvent) {
        // Nothing is shown unless tvAddress refers to a view.
        if (addressEvent != null && tvAddress != null){
            tvAddress.setText(addressEvent.getAddress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendUpdataEvent(FriendUpdataEvent friendUpdataEvent) {
        if (friendUpdataEvent != null){
            // Any non-null update reloads the list with the same arguments as query().
            viewModel.queryFriend(0,30);
        }
    }

    private void showDeleteFriendDialog() {
        // Reuses the dialog_logout layout and swaps in a prompt warning that a deleted friend
        // cannot be recovered and must authorise again before being re-added. The dialog is kept
        // in customDialog so the button handlers can dismiss it.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog, v) -> {

            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            tvPrompt.setText("删除好友后不可找回，重新添加好友需要好友再次授权，确定删除好友？");

            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> customDialog.doDismiss());

            v.findViewById(R.id.tv_comfirm).setOnClickListener(view ->{
                // The row is read when confirm is pressed, using whatever dealPosition holds at
                // that moment.
                QueryFriendRes.PageInfoBean.ListBean friendBean = list.get(dealPosition);
                // Both ids come from the bean as strings and are parsed to long for the delete
                // request.
                long friendId = Long.parseLong(friendBean.getId());
                long friendRequestId = Long.parseLong(friendBean.getFriendRequestId());
                viewModel.deleteFriend(friendId,friendRequestId);
                customDialog.doDismiss();
            });

        });
    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initViewModel() {
        // The observers are tied to this fragment's lifecycle, so responses are delivered only
        // while it is started.
        viewModel.queryFriendLiveData.observe(this, response -> {
            if (response.isSuccess()){
                List<QueryFriendRes.PageInfoBean.ListBean> beans = response.getData().getPageInfo().getList();
                // An empty page only swaps the list for the empty view; list keeps its previous
                // rows.
                if (beans.size() == 0){
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }else {
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);

                    list.clear();
                    // Server order is reversed before display, e.g. a page of A, B, C shows as C,
                    // B, A.
                    Collections.reverse(beans);
                    list.addAll(beans);
                    adapter.setNewData(list);
                }
            }else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        viewModel.deleteFriendLiveData.observe(this,response->{
            if (response.isSuccess()){
                // Reloads the list: another delete or reload may have moved the rows since the tap.
                query();
            }else {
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



}
