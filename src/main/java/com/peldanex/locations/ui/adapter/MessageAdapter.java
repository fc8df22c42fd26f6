/*
 * Lists incoming friend requests as item_message rows that read "<username> 请求添加您为好友". The confirm
 * and refuse views are registered for child clicks, so the hosting screen's child-click listener
 * decides what happens to a request. setNewData redraws in place when given the list already held.
 */
package com.peldanex.locations.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldanex.locations.R;
import com.peldanex.locations.net.res.QueryFriendRequestRes;

import java.util.List;

/**
 * 好友请求列表，同意(tv_comfirm)和拒绝(tv_refuse)作为子控件点击
 */
public class MessageAdapter extends BaseQuickAdapter<QueryFriendRequestRes.PageInfoBean.ListBean, BaseViewHolder> {

    public MessageAdapter(List<QueryFriendRequestRes.PageInfoBean.ListBean> list, Context context) {
        super(R.layout.item_message, list);
        // Taps on these two views are delivered through the base adapter's child-click listener,
        // keyed by view id, and not through the row's item click.
        addChildClickViewIds(R.id.tv_comfirm, R.id.tv_refuse);
    }

    /**
     * 传入的是同一个列表时也要刷新
     */
    @Override
    public void setNewData(List<QueryFriendRequestRes.PageInfoBean.ListBean> data) {
        if (data == getData()) {
            notifyDataSetChanged();
        } else {
            super.setNewData(data);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, QueryFriendRequestRes.PageInfoBean.ListBean item) {
        holder.setText(R.id.tv_name, item.getUsername() + " 请求添加您为好友");
    }
}
