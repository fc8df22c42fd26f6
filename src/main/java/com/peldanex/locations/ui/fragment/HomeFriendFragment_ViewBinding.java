/*
 * Binds the switch label of HomeFriendFragment, sends its clicks to onClick, and undoes both in
 * unbind. The view is kept in tvFriendSwitchView so its listener can still be removed after the
 * fragment's field is cleared.
 */
package com.peldanex.locations.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.locations.R;

public class HomeFriendFragment_ViewBinding implements Unbinder {
  private HomeFriendFragment target;

  private View tvFriendSwitchView;

  public HomeFriendFragment_ViewBinding(HomeFriendFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_friend_switch, "field 'mSwitchTv' and method 'onClick'");
    // The same view backs both the mSwitchTv field and the click handler, and it must be a
    // TextView.
    target.mSwitchTv = Utils.castView(view, R.id.tv_friend_switch, "field 'mSwitchTv'", TextView.class);
    tvFriendSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchTv = null;

    tvFriendSwitchView.setOnClickListener(null);
    tvFriendSwitchView = null;
  }
}
