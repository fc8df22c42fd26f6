/*
 * Connects FriendPathActivity's view fields and its click handler to the layout, and undoes the
 * connection in unbind. The constructor finds each required view by id, casts it to the field's
 * type, and gives six views a debouncing listener that passes taps to onViewClicked. Those six
 * views are also kept here so unbind can detach their listeners. unbind clears the activity's
 * fields and may run only once.
 */
package com.peldanex.locations.ui.activity.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.locations.R;
import com.baidu.mapapi.map.MapView;

public class FriendPathActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private FriendPathActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; the last three have no
   * matching field in the activity.
   */
  private View ivBackClickView;

  private View showLayoutClickView;

  private View hideLayoutClickView;

  private View startTimeClickView;

  private View endTimeClickView;

  private View findClickView;

  public FriendPathActivity_ViewBinding(FriendPathActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FriendPathActivity_ViewBinding(final FriendPathActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id or a view of the wrong class fails here, with the
    // quoted field name in the error message.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackClickView = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a rapid
    // double tap on back or find reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPathArrow = Utils.findRequiredViewAsType(source, R.id.iv_path_arrow, "field 'mPathArrow'", ImageView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_path_time_start, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_path_time_end, "field 'mEndTimeTv'", TextView.class);
    // This view is both a field and a click source; it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_show_path_root, "field 'mShowLayout' and method 'onViewClicked'");
    target.mShowLayout = Utils.castView(view, R.id.ll_show_path_root, "field 'mShowLayout'", LinearLayout.class);
    showLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_path_root, "field 'mHideLayout' and method 'onViewClicked'");
    target.mHideLayout = Utils.castView(view, R.id.ll_path_root, "field 'mHideLayout'", LinearLayout.class);
    hideLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two date rows and the find button are click sources only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_path_time_start, "method 'onViewClicked'");
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_path_time_end, "method 'onViewClicked'");
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_path_find, "method 'onViewClicked'");
    findClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendPathActivity target = this.target;
    // A second call throws here, before it could reach the click views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.ivBack = null;
    target.mPathArrow = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mShowLayout = null;
    target.mHideLayout = null;

    // Detaching each listener drops its captured reference to the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    showLayoutClickView.setOnClickListener(null);
    showLayoutClickView = null;
    hideLayoutClickView.setOnClickListener(null);
    hideLayoutClickView = null;
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    findClickView.setOnClickListener(null);
    findClickView = null;
  }
}
