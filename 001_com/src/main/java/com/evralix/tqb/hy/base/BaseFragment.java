package com.evralix.tqb.hy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that inflates getLayout(). Subclasses bind their views in onCreateView; initWidget runs
 * afterwards, from onViewCreated.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
    }

    protected void initWidget(View root) {
    }

    /**
     * Sizes a placeholder view to the height of the status bar.
     */
    protected void setStatusBar(View statusBar) {
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = getStatusBarHeight(getContext());
        statusBar.setLayoutParams(lp);
    }

    protected int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public void fire(Object event) {
        EventBus.getDefault().post(event);
    }

    public void showNotice(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
