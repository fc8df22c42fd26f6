/* Stand-in for the Kongzue dialog v2 library's CustomDialog (a UI library, not available here): shows an inflated layout in a plain android.app.Dialog. */
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class CustomDialog {
    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private final Dialog dialog;

    private CustomDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static CustomDialog show(Context context, int layoutResId, BindView bindView) {
        CustomDialog customDialog = new CustomDialog(new Dialog(context));
        View rootView = LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false);
        if (bindView != null) {
            bindView.onBind(customDialog, rootView);
        }
        customDialog.dialog.setContentView(rootView, rootView.getLayoutParams());
        customDialog.dialog.show();
        return customDialog;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
