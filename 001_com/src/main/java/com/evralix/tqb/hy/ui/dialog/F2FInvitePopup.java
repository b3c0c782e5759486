/*
 * A dialog whose window is sized once in onCreate and whose code text is refreshed in every
 * onStart from the LOGIN_UID preference. onUserAction takes the clicked view and acts only on
 * f2f_close, by dismissing.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;

/**
 * Face-to-face invite: shows the player's invite code (the logged-in uid) for a friend to enter.
 */
public class F2FInvitePopup extends AppCompatDialog {

    public F2FInvitePopup(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f2f_invite_dlg);
        // Binding comes after setContentView, since the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current attributes are copied first so only width and gravity change. The width is
        // 90% of the screen, for example 972 px on a 1080 px wide screen.
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = (int) (this.getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on each showing: the popup is created once and the player may log in meanwhile.
        int uid = SharedPreferencesUtil.getInstance(getContext()).getInt("LOGIN_UID");
        TextView code = findViewById(R.id.f2f_code);
        // A uid of 0 is treated as no login and shows the f2f_no_code string instead of a number.
        code.setText(uid == 0 ? getContext().getString(R.string.f2f_no_code) : String.valueOf(uid));
    }

    public void onUserAction(View view) {
        if (view.getId() == R.id.f2f_close) {
            dismiss();
        }
    }
}
