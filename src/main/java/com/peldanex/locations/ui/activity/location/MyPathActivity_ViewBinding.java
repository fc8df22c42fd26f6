/*
 * Binds MyPathActivity's views to its fields and routes clicks to its onViewClicked. The
 * constructor looks up each view under the root, casts it, stores it in the target and attaches a
 * debouncing click listener; all six click listeners call the same method, which branches on the
 * view id. unbind reverses this by clearing the target's fields, detaching every listener and
 * dropping the stored views. It can run only once per binding instance.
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

public class MyPathActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only while bindings are active; unbind uses it to detect a second call.
     */
    private MyPathActivity target;
    /**
     * Each clickable view is stored so unbind can later detach its listener.
     */
    private View ivBackView;
    private View hideLayoutView;
    private View timeStartView;
    private View timeEndView;
    private View findPathView;
    private View showLayoutView;


    public MyPathActivity_ViewBinding(MyPathActivity target) {
        // With no explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());

    }


    public MyPathActivity_ViewBinding(final MyPathActivity target, View source) {
        this.target = target;

        // The description string appears in the error Butter Knife raises when the view is missing
        // or of the wrong type.
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);

        View viewBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");

        target.ivBack = Utils.castView(viewBack, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);

        ivBackView = viewBack;

        // DebouncingOnClickListener drops clicks that arrive in quick succession, then hands the
        // view to onViewClicked, which switches on its id.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.mPathArrow = Utils.findRequiredViewAsType(source, R.id.iv_path_arrow, "field 'mPathArrow'", ImageView.class);

        target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_path_time_start, "field 'mStartTimeTv'", TextView.class);

        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_path_time_end, "field 'mEndTimeTv'", TextView.class);

        // Both panel layouts are bound to fields and also registered as click targets.
        View linearShow = Utils.findRequiredView(source, R.id.ll_show_path_root, "field 'mShowLayout' and method 'onViewClicked'");

        target.mShowLayout = Utils.castView(linearShow, R.id.ll_show_path_root, "field 'mShowLayout'", LinearLayout.class);

        showLayoutView = linearShow;

        linearShow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View linearHide = Utils.findRequiredView(source, R.id.ll_path_root, "field 'mHideLayout' and method 'onViewClicked'");

        target.mHideLayout = Utils.castView(linearHide, R.id.ll_path_root, "field 'mHideLayout'", LinearLayout.class);

        hideLayoutView = linearHide;

        linearHide.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The start-time, end-time and find views are click targets only; no activity field
        // receives them.
        View timeStart = Utils.findRequiredView(source, R.id.ll_path_time_start, "method 'onViewClicked'");

        timeStartView = timeStart;

        timeStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View timeEnd = Utils.findRequiredView(source, R.id.ll_path_time_end, "method 'onViewClicked'");

        timeEndView = timeEnd;

        timeEnd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View textFind = Utils.findRequiredView(source, R.id.tv_path_find, "method 'onViewClicked'");

        findPathView = textFind;

        textFind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }


    @Override
    public void unbind() {
        MyPathActivity target = this.target;

        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Clears the activity's bound fields so they no longer point at views after unbinding.
        target.bmapView = null;
        target.ivBack = null;
        target.mPathArrow = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.mShowLayout = null;
        target.mHideLayout = null;

        // Each listener is detached before its view reference is dropped, so the views stop
        // calling back into the activity.
        ivBackView.setOnClickListener(null);

        ivBackView = null;
        showLayoutView.setOnClickListener(null);

        showLayoutView = null;
        hideLayoutView.setOnClickListener(null);

        hideLayoutView = null;
        timeStartView.setOnClickListener(null);

        timeStartView = null;
        timeEndView.setOnClickListener(null);

        timeEndView = null;
        findPathView.setOnClickListener(null);

        findPathView = null;
    }
}
