/*
 * Wires ViewLocationActivity's views by id. It stores the map view and the back icon in the
 * activity's fields and sends clicks on the back icon and the location row to onViewClicked.
 * unbind undoes all of this and can run once.
 */
package com.peldanex.locations.ui.activity.location;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldanex.locations.R;
import com.baidu.mapapi.map.MapView;

/**
 * Binds the map and the back button, and sends clicks on iv_back and ll_location_into to
 * onViewClicked.
 */
public class ViewLocationActivity_ViewBinding implements Unbinder {
  private ViewLocationActivity target;

  private View ivBackView;

  private View locationIntoView;

  public ViewLocationActivity_ViewBinding(ViewLocationActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ViewLocationActivity_ViewBinding(final ViewLocationActivity target, View source) {
    this.target = target;

    View view;
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The location row gets a click handler but no field on the activity, so it is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_location_into, "method 'onViewClicked'");
    locationIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewLocationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.ivBack = null;

    // Removes the listeners so the views stop referring to the cleared activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    locationIntoView.setOnClickListener(null);
    locationIntoView = null;
  }
}
