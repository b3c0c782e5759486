/*
 * Provides a base for dialogs whose subclasses supply a layout and view setup. onCreate runs its
 * steps in a fixed order: it inflates the subclass layout, sizes the window to 90 percent of the
 * screen width and centres it, then calls initView and finally initData, which does nothing by
 * default.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evralix.tqb.hy.R;

public abstract class BaseCompatDialog extends AppCompatDialog {

    public BaseCompatDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        setWindowAttar();
        initView();
        initData();
    }

    protected void setWindowAttar() {
        Window window = getWindow();
        // Without a window the dialog is dismissed and sizing is skipped, but onCreate still goes
        // on to call initView and initData.
        if (null == window) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams mParams = window.getAttributes();
        mParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels*0.9);
        mParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(mParams);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public void initData() {

    }

    public abstract void initView();
}
