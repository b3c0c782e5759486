/*
 * Binds WeatherNowFragment's layout through ButterKnife. The constructor looks up required views,
 * stores typed ones on the fragment, and routes every clickable one through a debouncing listener
 * to the single onFunctionClick handler. Clickable views are also kept in private fields so that
 * unbind, which may run only once, can null the fragment fields, detach the listeners and release
 * the target.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.view.NoSwipeViewPager;
import com.evralix.tqb.hy.ui.view.WaterView;
import com.evralix.tqb.hy.utils.CountDownTextView;

/**
 * T may be WeatherNowFragment or a subclass; target stays non-null exactly while the bindings are
 * live.
 */
public class WeatherNowFragment_ViewBinding<T extends WeatherNowFragment> implements Unbinder {
  protected T target;

  /**
   * Raw references to the seven views given click listeners, kept so unbind can remove those
   * listeners. title_city and hone_txt exist only here, with no fragment field.
   */
  private View viewBtnReward;

  private View viewBtnShare;

  private View viewYybb;

  private View viewCountView;

  private View viewHomeGif;

  private View viewTitleCity;

  private View viewHoneTxt;

  /**
   * A missing id, or a view whose class differs from the one requested, makes the lookup throw
   * IllegalStateException with the quoted description. Custom types such as NoSwipeViewPager,
   * WaterView and CountDownTextView must therefore be what the layout actually inflates for those
   * ids.
   */
  public WeatherNowFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBarView'", LinearLayout.class);
    target.bgGroup = Utils.findRequiredViewAsType(source, R.id.bg_group, "field 'bgGroup'", ViewGroup.class);
    target.group1 = Utils.findRequiredViewAsType(source, R.id.group_1, "field 'group1'", RelativeLayout.class);
    // The reward, share and yybb buttons are each fetched untyped, checked as ImageView, stored on
    // the fragment and remembered here before the listener is set.
    view = Utils.findRequiredView(source, R.id.btn_reward, "field 'btnReward' and method 'onFunctionClick'");
    target.btnReward = Utils.castView(view, R.id.btn_reward, "field 'btnReward'", ImageView.class);
    viewBtnReward = view;
    // The debouncing listener ignores repeats until the current click is handled. It passes the
    // tapped view to onFunctionClick, which is the only way that shared handler can tell the
    // buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFunctionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onFunctionClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFunctionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yybb, "field 'yyBb' and method 'onFunctionClick'");
    target.yyBb = Utils.castView(view, R.id.yybb, "field 'yyBb'", ImageView.class);
    viewYybb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFunctionClick(clickedView);
      }
    });
    // Plain lookups with no listener, so these need no private copy for unbind.
    target.group3 = Utils.findRequiredViewAsType(source, R.id.group_3, "field 'group3'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.weather_pager, "field 'viewPager'", NoSwipeViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    target.icAdd = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'icAdd'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nes_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.cityPageBarView = Utils.findRequiredViewAsType(source, R.id.city_page_bar, "field 'cityPageBarView'", LinearLayout.class);
    target.mWaterView = Utils.findRequiredViewAsType(source, R.id.ww_water, "field 'mWaterView'", WaterView.class);
    target.videoRewardLabel = Utils.findRequiredViewAsType(source, R.id.video_reward_label, "field 'videoRewardLabel'", RelativeLayout.class);
    // countView is both typed as CountDownTextView on the fragment and given a click listener.
    view = Utils.findRequiredView(source, R.id.count_view, "field 'countView' and method 'onFunctionClick'");
    target.countView = Utils.castView(view, R.id.count_view, "field 'countView'", CountDownTextView.class);
    viewCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFunctionClick(clickedView);
      }
    });
    // The Lottie animation view is clickable too and shares the same handler.
    view = Utils.findRequiredView(source, R.id.home_gif, "field 'homeGif' and method 'onFunctionClick'");
    target.homeGif = Utils.castView(view, R.id.home_gif, "field 'homeGif'", LottieAnimationView.class);
    viewHomeGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFunctionClick(clickedView);
      }
    });
    target.relBg = Utils.findRequiredViewAsType(source, R.id.img_bg_1, "field 'relBg'", RelativeLayout.class);
    // title_city and hone_txt are bound for clicks only. The description names just the method,
    // and each view is kept nowhere but its private field.
    view = Utils.findRequiredView(source, R.id.title_city, "method 'onFunctionClick'");
    viewTitleCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFunctionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hone_txt, "method 'onFunctionClick'");
    viewHoneTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFunctionClick(clickedView);
      }
    });
  }

  /**
   * Clears the fragment fields first, then removes the listeners through the private copies, then
   * releases the target. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.bgGroup = null;
    target.group1 = null;
    target.btnReward = null;
    target.btnShare = null;
    target.yyBb = null;
    target.group3 = null;
    target.viewPager = null;
    target.swipeRefreshLayout = null;
    target.tvCityName = null;
    target.icAdd = null;
    target.mNestedScrollView = null;
    target.cityPageBarView = null;
    target.mWaterView = null;
    target.videoRewardLabel = null;
    target.countView = null;
    target.homeGif = null;
    target.relBg = null;

    // Detaching matters because each anonymous listener holds the final target. A lingering view
    // would otherwise keep the fragment alive and keep calling into it after unbinding.
    viewBtnReward.setOnClickListener(null);
    viewBtnReward = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewYybb.setOnClickListener(null);
    viewYybb = null;
    viewCountView.setOnClickListener(null);
    viewCountView = null;
    viewHomeGif.setOnClickListener(null);
    viewHomeGif = null;
    viewTitleCity.setOnClickListener(null);
    viewTitleCity = null;
    viewHoneTxt.setOnClickListener(null);
    viewHoneTxt = null;

    this.target = null;
  }
}
