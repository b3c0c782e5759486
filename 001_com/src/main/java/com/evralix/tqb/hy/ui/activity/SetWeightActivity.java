/*
 * Shows a set of pages in a NoSwipeViewPager, where the bottom RadioGroup chooses the visible
 * page. onCreate inflates the layout and binds the views. It then leaves fullscreen, makes the
 * status bar transparent and calls initData, which installs the page adapter and the radio
 * listener. Binding must come before initData, because initData reads the bound fields.
 */
package com.evralix.tqb.hy.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseActivity;
import com.evralix.tqb.hy.ui.adapter.SetPageAdapter;
import com.evralix.tqb.hy.ui.view.NoSwipeViewPager;

public class SetWeightActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    RelativeLayout statusBar;

    @BindView(R.id.bottom_menu)
    RadioGroup radioGroup;

    @BindView(R.id.new_set_vp)
    NoSwipeViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_weight);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setTransparent(this);
        initData();
    }

    private void initData() {
        viewPager.setScrollFlag(false);
        SetPageAdapter adapter = new SetPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page fragment stays alive once it has loaded
        // and switching tabs never rebuilds one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Each button maps to a fixed page index from 0 to 3, and passing false jumps there
            // without animation. Only the first page uses dark status-bar mode; the others use
            // light mode. Unknown ids change nothing.
            switch (checkedId) {
                case R.id.rb_op:
                    viewPager.setCurrentItem(0, false);
                    StatusBarUtil.setDarkMode(SetWeightActivity.this);
                    break;
                case R.id.rb_vv:
                    viewPager.setCurrentItem(1, false);
                    StatusBarUtil.setLightMode(SetWeightActivity.this);
                    break;
                case R.id.rb_hw:
                    viewPager.setCurrentItem(2, false);
                    StatusBarUtil.setLightMode(SetWeightActivity.this);

                    break;
                case R.id.rb_xm:
                    viewPager.setCurrentItem(3, false);
                    StatusBarUtil.setLightMode(SetWeightActivity.this);
                    break;
                default:
                    break;
            }
        });


    }

    /**
     * Tapping set_black simply closes the screen.
     */
    @OnClick(R.id.set_black)
    public void onViewClicked() {
        finish();
    }

}
