/*
 * Shows each friend entry from a friend query as an item_friend row with only the friend's
 * username in tv_name. setNewData redraws in place when handed the list object the adapter already
 * holds, and hands any other list to the base adapter.
 */
package com.peldanex.locations.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peldanex.locations.R;
import com.peldanex.locations.net.res.QueryFriendRes;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder> {

    public FriendAdapter(List<QueryFriendRes.PageInfoBean.ListBean> list, Context context) {
        super(R.layout.item_friend, list);
    }

    /**
     * 传入的是同一个列表时也要刷新
     */
    @Override
    public void setNewData(List<QueryFriendRes.PageInfoBean.ListBean> data) {
        // This is an identity check, not equals: a caller that edits the current list and passes
        // the same object back gets a full redraw instead of a list replacement.
        if (data == getData()) {
            notifyDataSetChanged();
        } else {
            super.setNewData(data);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, QueryFriendRes.PageInfoBean.ListBean item) {
        holder.setText(R.id.tv_name, item.getFriendUsername());
    }
}
