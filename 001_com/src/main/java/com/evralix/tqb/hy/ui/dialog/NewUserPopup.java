/*
 * Shows a centred dialog with two choices: set_new_txt opens SetWeightActivity and closes the
 * dialog, and f2f_close only closes it. onCreate sets the layout, binds the click handler through
 * ButterKnife and then resizes the window.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.activity.SetWeightActivity;

public class NewUserPopup extends AppCompatDialog {

    public NewUserPopup(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_uesr);
        ButterKnife.bind(this);

        // 90% of screen width, centred
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the theme's other window settings, and only width
        // and gravity are replaced. For example, a 1080 px wide display gives a width of 972 px.
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = (int)(this.getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);

    }

    @OnClick({R.id.set_new_txt, R.id.f2f_close})
    public void onViewClicked(View view) {
        // Any id other than the two bound ones falls through and does nothing.
        switch (view.getId()) {
            case R.id.set_new_txt:
                // The activity is started from the dialog's own context. dismiss comes after it,
                // so the popup does not stay on top of the new screen.
                Intent it = new Intent(getContext(), SetWeightActivity.class);
                getContext().startActivity(it);
                dismiss();
                break;
            case R.id.f2f_close:
                dismiss();
                break;
        }
    }
}
