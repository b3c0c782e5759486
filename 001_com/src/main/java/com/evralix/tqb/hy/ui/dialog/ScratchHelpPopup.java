/*
 * Shows a centred help dialog with an amount supplied to the constructor, and closes when the okay
 * view is clicked. onCreate binds the views through ButterKnife and then writes the amount into
 * the bound text view, so the text is set only after binding.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evralix.tqb.hy.R;

public class ScratchHelpPopup  extends AppCompatDialog {
    @BindView(R.id.scratch_help_amount)
    TextView scratchBonus;
    /**
     * Holds a whole number of hundredths. The default of 0 is displayed as 0.00.
     */
    private int _amount = 0;

    public ScratchHelpPopup(@NonNull Context context, int amount) {
        super(context, R.style.DialogTheme);
        _amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratch_help_dlg);
        ButterKnife.bind(this);

        // 90% of screen width, centred
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = (int)(this.getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);

        // Float division keeps the fraction; for example, 1234 becomes 12.34. The format uses the
        // default locale, so the decimal separator can differ between devices.
        scratchBonus.setText(String.format("%.2f", (float)_amount / 100));
    }

    @OnClick(R.id.scratch_help_okay)
    public void onAction(View view) {
        dismiss();
    }
}
