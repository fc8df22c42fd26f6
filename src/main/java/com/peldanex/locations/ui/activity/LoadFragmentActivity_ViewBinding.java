/*
 * Binds the activity's title TextView and back ImageView by view id. The one-argument constructor
 * looks the views up in the window's decor view. findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind clears both fields and the stored target, and calling
 * unbind a second time throws IllegalStateException.
 */
package com.peldanex.locations.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldanex.locations.R;

public class LoadFragmentActivity_ViewBinding implements Unbinder {
  private LoadFragmentActivity target;

  public LoadFragmentActivity_ViewBinding(LoadFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoadFragmentActivity_ViewBinding(LoadFragmentActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_load_title, "field 'mTitle'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.backImg = null;
  }
}
