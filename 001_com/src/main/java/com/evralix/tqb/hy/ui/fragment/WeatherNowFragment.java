/*
 * Shows the current weather for the saved cities in a pager, alongside a row of reward bubbles, a
 * reward-video button and a timed reward icon. initWidget wires the views, seeds or reopens the
 * bubble rows in the "hongbao" table, starts the reward counter and loads the default city. Each
 * page change goes through updateData, which asks the presenter for spoken text and then calls
 * onRefresh. onRefresh either fires a cached-data event (294) or starts WeatherService.
 * onWeatherEvent reacts to ActionEvent types 291 and 293, and the login name mName and the daily
 * count videoTask gate every reward action, posting a LoginEvent when no name is known.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.location.BDLocation;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenMotivateVideo;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenMotivateVideoListener;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.base.BaseMvpFragment;
import com.evralix.tqb.hy.constants.Constant;
import com.evralix.tqb.hy.event.ActionEvent;
import com.evralix.tqb.hy.event.LoginEvent;
import com.evralix.tqb.hy.manager.TaskRewardManager;
import com.evralix.tqb.hy.model.dom.CityDom;
import com.evralix.tqb.hy.model.dom.UserData;
import com.evralix.tqb.hy.model.dom.WeatherYyDom;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.net.logic.BeanFactory;
import com.evralix.tqb.hy.net.logic.CashRewardManager;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.net.logic.LocationClient;
import com.evralix.tqb.hy.net.logic.RewardCounter;
import com.evralix.tqb.hy.presenter.constraint.WeatherNowConstraint;
import com.evralix.tqb.hy.presenter.constraint.WeatherNowPresenter;
import com.evralix.tqb.hy.service.WeatherService;
import com.evralix.tqb.hy.ui.activity.CityMgrActivity;
import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.activity.StartWXActivity;
import com.evralix.tqb.hy.ui.adapter.WeatherNowAdapter;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogA;
import com.evralix.tqb.hy.ui.view.NoSwipeViewPager;
import com.evralix.tqb.hy.ui.view.WaterView;
import com.evralix.tqb.hy.ui.widget.PageBar;
import com.evralix.tqb.hy.utils.ClickUtil;
import com.evralix.tqb.hy.utils.ConnectionUtil;
import com.evralix.tqb.hy.utils.CountDownTextView;
import com.evralix.tqb.hy.utils.GameUtil;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;
import com.evralix.tqb.hy.utils.SystemTTS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherNowFragment extends BaseMvpFragment<WeatherNowConstraint.View, WeatherNowConstraint.Presenter>
		implements WeatherNowConstraint.View, SwipeRefreshLayout.OnRefreshListener{

	/**
	 * View references read by initWidget, the scroll listener and the click handlers.
	 */
	LinearLayout cityPageBarView;
	RelativeLayout videoRewardLabel;
	ViewGroup bgGroup;
	LottieAnimationView homeGif;
	CountDownTextView countView;
	ImageView btnReward;
	ImageView btnShare;
	ImageView icAdd;
	ImageView yyBb;
	RelativeLayout relBg;
	TextView tvCityName;

	NoSwipeViewPager viewPager;
	SwipeRefreshLayout swipeRefreshLayout;
	LinearLayout statusBarView;
	NestedScrollView mNestedScrollView;
	WaterView mWaterView;
	RelativeLayout group3;
	RelativeLayout group1;
	private static final String TAG = WeatherNowFragment.class.getSimpleName();
	/**
	 * Table with one row per reward bubble, holding position, price, timeMillis and an isOpen
	 * flag.
	 */
	private DB mHongbao;
	/**
	 * Result of the "CHANNEL_VERSION_AUDIT" config lookup; false hides group3, the reward button
	 * and the share button.
	 */
	private boolean mMtaAdRateConfig;
	/**
	 * Bubbles currently drawn by mWaterView; after each reload it holds only rows whose isOpen is
	 * 'false', and the index a bubble click reports points into this list.
	 */
	private List<DBData> allSumList;


	private PageBar cityPageBar;
	Unbinder unbinder;
	private CashRewardManager cashRewardManager;
	private CityManager cityManager;
	private WeatherNowAdapter weatherNowAdapter;
	/**
	 * 300000 ms is 5 × 60 × 1000, the freshness window onRefresh compares against.
	 */
	private final long UPDATE_DELAY = 300000L;
	/**
	 * Mode switch for showMoney: 1 loads a reward video, any other value shows a fixed 1000
	 * dialog; bubble clicks set 0, the reward buttons set 1.
	 */
	private int ClickType = 0;
	/**
	 * Raw district from the last location fix, possibly null or empty, handed to CityMgrActivity.
	 */
	private String mDistrict = "";
	/**
	 * Login name; null or empty is treated as not logged in. It is refreshed in onResume,
	 * onHiddenChanged and getUserData.
	 */
	private String mName;
	private int hBTask = 1;
	/**
	 * Last non-null result from YYResult; the speech button does nothing while this is null.
	 */
	private WeatherYyDom mWeatherYyDom;
	private RewardCounter rewardCounter; //倒计时工具类
	/**
	 * Count from GameUtil.getCompletedVideoCountToday(); at zero or below the reward clicks only
	 * make their view unclickable.
	 */
	private int videoTask  = 0;

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		cityManager = BeanFactory.getBean(CityManager.class);
		cashRewardManager = BeanFactory.getBean(CashRewardManager.class);

		setStatusBar(statusBarView);
		viewPager.setScrollFlag(true);
		weatherNowAdapter = new WeatherNowAdapter(getContext());
		viewPager.setAdapter(weatherNowAdapter);
		swipeRefreshLayout.setOnRefreshListener(this);
		group3.setFocusable(true);
		group3.setFocusableInTouchMode(true);
		group3.requestFocus();
		mMtaAdRateConfig = AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT",
				"[{\"channel\":\"vivo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"tencent\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"baidu\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"oppo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"xiaomi\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"huawei\",\"version_audit\":[\"1.0.0\"]}]");
		if (!mMtaAdRateConfig) {
			group3.setVisibility(View.GONE);
			btnReward.setVisibility(View.GONE);
			btnShare.setVisibility(View.GONE);

		}else {
			group3.setVisibility(View.VISIBLE);
			btnReward.setVisibility(View.VISIBLE);
			btnShare.setVisibility(View.VISIBLE);
		}



		//数据加载
		mHongbao = DB.getTable("hongbao");
		allSumList = mHongbao.find();

		//获取存入SP中的当前时间
		long currentTime = SharedPreferencesUtil.getInstance(getContext()).getLong("currentTime"); //保存之前记录的当前时间

		// Formatting and re-parsing with a date-only pattern truncates both times to midnight, so
		// diff counts calendar days rather than elapsed 24-hour spans.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date savedDate = new Date(currentTime); //保存当时的时间
		Date mBeforeDate = null;
		Date mNowDate = null;
		try {
			mBeforeDate = sdf.parse(sdf.format(savedDate));
			mNowDate = sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long before = mBeforeDate.getTime();
		long now = mNowDate.getTime();
		// For example, a stamp saved at 23:50 yesterday and a check at 00:10 today give midnights
		// 86400000 ms apart, so diff is 1 after only 20 minutes.
		long diff = (now - before) / (1000 * 60 * 60 * 24);
		// An empty table is seeded with one closed row per entry of Constant.CASH_REWARD_VALUE,
		// all sharing one timeMillis.
		if (allSumList.size() == 0) { //初始化数据
			long timeMillis = System.currentTimeMillis();
			for (int i = 0; i < Constant.CASH_REWARD_VALUE.length; i++) {
				DBData dbData = new DBData().set("position", i).set("price", Constant.CASH_REWARD_VALUE[i]).set("timeMillis", timeMillis).set("isOpen", false);
				mHongbao.add(dbData);
			}
			// The list is re-read from the table so it holds the stored rows rather than the
			// builder objects.
			allSumList.addAll(mHongbao.find());
			// The day stamp is stored here so that the next start has a base for the day
			// comparison.
			SharedPreferencesUtil.getInstance(getContext()).putLong("currentTime",System.currentTimeMillis());
		} else {
			//相隔一天时全部恢复待领取状态
			if (diff >= 1) {
				for (DBData dbData : allSumList) {
					mHongbao.update(dbData.set("isOpen", false));
				}
				SharedPreferencesUtil.getInstance(getContext()).putLong("currentTime",System.currentTimeMillis());
			}
			// Whether or not the bubbles were reset, only the unopened rows are kept for drawing.
			List<DBData> lists = mHongbao.cleanWhere().where("isOpen='false'").find();
			allSumList.clear();
			allSumList.addAll(lists);
		}
		mWaterView.setWaters(allSumList);
		// The index refers to the filtered allSumList, so it must be read before the list is
		// rebuilt below.
		mWaterView.setOnWaterClickListener(index -> {

			if (mName != null && !"".equals(mName)) {
				ClickType = 0;
				// The price is taken from the row before it is marked open and dropped from the
				// list.
				int price = allSumList.get(index).getInt("price");
				BookkeepingRewardDialogA mBookkeepingRewardDialogA = new BookkeepingRewardDialogA(getActivity(),BookkeepingRewardDialogA.TYPE_GOLD,  price);
				mBookkeepingRewardDialogA.show();
				mBookkeepingRewardDialogA.addOnBookkeepingRewardListener(() -> {

				});
				//标记此位置为已领取
				mHongbao.update(allSumList.get(index).set("isOpen",true));
				//已开的不显示
				List<DBData> lists = mHongbao.cleanWhere().where("isOpen='false'").find();
				allSumList.clear();
				allSumList.addAll(lists);
				// Redrawing with the shorter list removes the opened bubble; every later bubble
				// shifts down one index.
				mWaterView.setWaters(allSumList);

			} else {
				// Without a login the bubbles are redrawn from the unchanged list and the login
				// flow is requested.
				mWaterView.setWaters(allSumList);
				EventBus.getDefault().post(new LoginEvent());
			}

		});
		// count() resumes the five-minute countdown if a previous home_gif click left its flag
		// set.
		count();
		initDefaultCity();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				updateData(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// When HB_TASK is 1, every bubble is reopened each time the widget is built, regardless of
		// the day check above.
		int hbtask = SharedPreferencesUtil.getInstance(getActivity()).getInt("HB_TASK");
		if (hbtask == 1) {
			List<DBData> dbData = mHongbao.cleanWhere().find();
			for (DBData data : dbData) {
				mHongbao.update(data.set("isOpen",false));
			}
			List<DBData> lists = mHongbao.cleanWhere().where("isOpen='false'").find();
			allSumList.clear();
			allSumList.addAll(lists);
			mWaterView.setWaters(allSumList);
		}

		rewardCounter = new RewardCounter();
		// When a counter reaches "00:00:00" in round 4 or lower, it posts the notification and
		// reopens every bubble.
		rewardCounter.startCount((round, timeLeft) -> {
			if (round <=4) {
				if ("00:00:00".equals(timeLeft)) {
					sendNotification();

					//倒计时结束后恢复待领取状态
					List<DBData> dbData = mHongbao.cleanWhere().find();
					for (DBData data : dbData) {
						mHongbao.update(data.set("isOpen",false));
					}
					List<DBData> lists = mHongbao.cleanWhere().where("isOpen='false'").find();
					allSumList.clear();
					allSumList.addAll(lists);
					mWaterView.setWaters(allSumList);

				}
			}

		});

		mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				//滚动到底部时切换为浅色样式
				if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
					relBg.setBackground(getResources().getDrawable(R.drawable.bg_weather));
					tvCityName.setTextColor(getResources().getColor(R.color.black));
					btnShare.setBackground(getResources().getDrawable(R.drawable.icon_share_1));
					icAdd.setBackground(getResources().getDrawable(R.drawable.icon_add_1));
					yyBb.setImageResource(R.drawable.yya2);
					StatusBarUtil.setLightMode(getActivity());
				} else {
					relBg.setBackground(getResources().getDrawable(R.drawable.bg2));
					tvCityName.setTextColor(getResources().getColor(R.color.white));
					btnShare.setBackground(getResources().getDrawable(R.drawable.ic_share));
					icAdd.setBackground(getResources().getDrawable(R.drawable.ic_add));
					yyBb.setImageResource(R.drawable.yy2);
					StatusBarUtil.setDarkMode(getActivity());
				}

			}
		});




	}



	@Override
	public void onResume() {
		super.onResume();
		// The login name is read again on resume because login can finish in another screen.
		mName = SharedPreferencesUtil.getInstance(getActivity()).getString("LOGIN_NAME");
		// videoTask is read again on resume and after each video is counted.
		videoTask = GameUtil.getCompletedVideoCountToday();

	}

	/**
	 * Reached from the reward clicks with ClickType 1, which load a video; the fixed-amount branch
	 * is used only when ClickType holds another value.
	 */
	private void showMoney() {
		if (ClickType == 1) {
			loadRewardVideo();



		} else {
			BookkeepingRewardDialogA mBookkeepingRewardDialogA = new BookkeepingRewardDialogA(getActivity(),BookkeepingRewardDialogA.TYPE_GOLD, 1000);
			mBookkeepingRewardDialogA.show();
			mBookkeepingRewardDialogA.addOnBookkeepingRewardListener(() -> {

			});
		}
	}

	/**
	 * 页面加载后判断倒计时是否存在
	 */
	private void count() {
		// The key carries getId(), so each fragment id has its own flag; the stored value is used
		// only as zero or non-zero.
		SharedPreferences sharedPreferences = getContext().getSharedPreferences("CountDownTextView", Context.MODE_PRIVATE);
		long countDown = sharedPreferences.getLong("last_count_timestamp" + getId(), 0);

		if (countDown == 0) {//0则没初始化过 直接 return;
			return;
		}
		// 3600 / 12 = 300 units of TimeUnit.SECONDS, and setCloseKeepCountDown(true) is set on the
		// view.
		countView.setNormalText("").setCountDownText("", "").setCloseKeepCountDown(true).setCountDownClickable(false).
				setShowFormatTime(true).setIntervalUnit(TimeUnit.SECONDS).startCountDown(3600 / 12);//倒计时5分钟
		// The tick listener keeps homeGif hidden while counting; the finish listener clears the
		// flag and swaps the icon back.
		countView.setOnCountDownStartListener(() -> {

		}).setOnCountDownTickListener(s -> {
			homeGif.setVisibility(View.GONE);
		}).setOnCountDownFinishListener(() -> {
			// Writing 0 makes the next count() return early, so a finished countdown is not
			// restarted.
			sharedPreferences.edit().putLong("last_count_timestamp" + getId(), 0).apply();//清零
			countView.setVisibility(View.GONE);
			homeGif.setVisibility(View.VISIBLE);
		});

	}


	/**
	 * 加载默认城市的数据
	 */
	private void initDefaultCity() {
		// The bar is created before the branches so the location callback has one; the offline and
		// saved-list branches create a fresh one.
		cityPageBar = new PageBar(getContext());
		if (cityManager.getCityDataList().size() == 0) {

			// With no saved cities and no network, a fixed default city is added and shown without
			// locating.
			if (!ConnectionUtil.isConnectionAvailable(getActivity())) {
				cityManager.addData("北京", 0);
				weatherNowAdapter.setItems(cityManager.getCityDataList());
				viewPager.setOffscreenPageLimit(weatherNowAdapter.getCount());
				cityPageBar = new PageBar(getContext());
				cityPageBar.setView(cityPageBarView);
				cityPageBar.setPageCount(weatherNowAdapter.getCount());
				updateData(0);
				//无网络toast提示
				showNotice("网络断开,请检查网络是否正确连接");
				Log.d(TAG, "initDefaultCity: 网络断开,请检查网络是否正确连接");
				return;
			}

			// The pager is filled only inside the callback; failed() does nothing, so the pager
			// stays empty if locating fails.
			LocationClient.get().locate(new LocationClient.BDLocationCallBack() {

				@Override
				public void locate(BDLocation bdLocation) {
					String city = bdLocation.getDistrict();
					bdLocation.getStreet();

					// mDistrict keeps the raw district before the fallback and renaming below.
					mDistrict = city;
					if (city == null || "".equals(city)) {
						city = "北京";
					}
					tvCityName.setText(city);

					// These two renames match the ones in onRefresh; the two must stay in step so
					// the stored name and the requested name agree.
					if (city != null && city.equals("朝阳区")) {
						city = "北京朝阳";
					}

					if (city != null && city.equals("浦东新区")) {
						city = "浦东";
					}
					cityManager.addData(city, 0, true);
					weatherNowAdapter.setItems(cityManager.getCityDataList());
					viewPager.setOffscreenPageLimit(weatherNowAdapter.getCount());
					cityPageBar.setView(cityPageBarView);
					cityPageBar.setPageCount(weatherNowAdapter.getCount());
					updateData(0);
				}
				@Override
				public void failed() {

				}
			});
		} else {
			weatherNowAdapter.setItems(cityManager.getCityDataList());
			viewPager.setOffscreenPageLimit(weatherNowAdapter.getCount());
			cityPageBar = new PageBar(getContext());
			cityPageBar.setView(cityPageBarView);
			cityPageBar.setPageCount(weatherNowAdapter.getCount());
			updateData(0);
		}
	}

	/**
	 * 更新布局对应的数据
	 */
	private void updateData(int position) {
		// The adapter position is set first because getTarget below reads it back through
		// getCurrentPosition().
		weatherNowAdapter.setCurrentPosition(position);
		//保存当前城市的对应的位置
		cityManager.setCurrentCityIndex(position);
		//更新当前布局对应的城市的天气信息
		CityData cityData = cityManager.getTarget(weatherNowAdapter.getCurrentPosition());
		//显示当前城市的数据
		if (cityData.getCityName() != null) {
			tvCityName.setText(cityData.getCityName());
			// Asks the presenter for spoken weather text for the city; the answer arrives in
			// YYResult.
			mPresenter.getYY("S4-3xLAZfpHCCvC_L", cityData.getCityName() + "现在的天气情况");

			CityDom data = new CityDom();
			data.setName(cityData.getCityName());
			// The selected city name is stored under "CITY_SEVEN".
			SharedPreferencesUtil.getInstance(getActivity()).putString("CITY_SEVEN",cityData.getCityName());
		} else {
			tvCityName.setText("北京");
		}
		cityPageBar.setPageIndex(position);
		// Each page change ends with a refresh, either from the cache or through the service.
		onRefresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWeatherEvent(ActionEvent event) {
		switch (event.getType()) {
			case 291:
				weatherNowAdapter.updateCurrentCityData(cityManager.getTarget(weatherNowAdapter.getCurrentPosition()));
				break;
			case 292:

				break;
			case 293:
				weatherNowAdapter.setItems(cityManager.getCityDataList());
				viewPager.setOffscreenPageLimit(weatherNowAdapter.getCount());
				cityPageBar.setPageCount(weatherNowAdapter.getCount());
				updateData(0);
				break;
		}
		//停止刷新控件的刷新
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onRefresh() {
		//检查开始刷新时间和上次更新时间
		CityData cityData = cityManager.getTarget(weatherNowAdapter.getCurrentPosition());
		// Data updated under 5 minutes ago (e.g. 120000 ms, under 300000) is not fetched again, on a
		// pull too: only a 294 event fires for the cached page.
		if ((System.currentTimeMillis() - cityData.getUpdateTime()) < UPDATE_DELAY) {//小于5分钟 无需更新 --> 更新缓存
			// The event carries the page index under "index" and is sent through the base class's
			// fire().
			ActionEvent event = new ActionEvent(294);
			event.setAttr("index", weatherNowAdapter.getCurrentPosition());
			fire(event);
			return;
		}
		//开启更新服务
		if (cityData != null) {
			String name = cityData.getCityName();
			if (name != null && name.equals("朝阳区")) {
				name = "北京朝阳";
			}

			if (name != null && name.equals("浦东新区")) {
				name = "浦东";
			}

			// The service receives the possibly renamed city under the "cityName" extra.
			Intent intent = new Intent(getContext(), WeatherService.class);
			intent.putExtra("cityName", name);
			getContext().startService(intent);
		} else {
			Intent intent = new Intent(getContext(), WeatherService.class);
			intent.putExtra("cityName", "北京");
			getContext().startService(intent);
		}

	}

	/**
	 * Dispatches clicks by view id; any id not listed is ignored.
	 */
	public void onFunctionClick(View v) {
		switch (v.getId()) {
			case R.id.btn_share:
				startActivity(new Intent(getActivity(), StartWXActivity.class));
				break;
			case R.id.title_city:
				Intent intent = new Intent(getContext(), CityMgrActivity.class);
				// The district is passed even when it is empty; only null is skipped.
				if (mDistrict != null)
					intent.putExtra("CITY_HOME_DATA", mDistrict);
				startActivity(intent);
				break;
			// A count of zero or below only makes the button unclickable; otherwise a logged-in
			// user gets a video and a logged-out user gets a login request.
			case R.id.btn_reward:

				// 视频次数已用完
				if (videoTask <= 0) {
					btnReward.setClickable(false);
				} else {
					btnReward.setClickable(true);

					if (mName != null && !"".equals(mName)) {
						ClickType = 1;
						showMoney();
						// The count is advanced through GameUtil and then read back, so videoTask
						// always mirrors the stored value.
						GameUtil.setCompletedVideoCountToday();
						videoTask = GameUtil.getCompletedVideoCountToday();
					} else {
						EventBus.getDefault().post(new LoginEvent());
					}
				}
				break;
				case R.id.yybb:
					// Playback runs only when ClickUtil.Utils.isFastClick() returns true.
					if (ClickUtil.Utils.isFastClick()) {
						if (mWeatherYyDom != null) {
							// Only the plain reply of the first result is spoken.
							SystemTTS.getInstance(getActivity()).playText(mWeatherYyDom.getResults().get(0).getReply().getPlain());
							yyBb.setImageResource(R.drawable.anim);
							AnimationDrawable animationDrawable = (AnimationDrawable) yyBb.getDrawable();
							animationDrawable.start();
							// 使用定时任务模拟动画的结束
							CountDownTimer timer = new CountDownTimer(10000, 1000) {
								@Override
								public void onTick(long millisUntilFinished) {

								}
								@Override
								public void onFinish() {
									animationDrawable.stop();
									yyBb.setImageResource(R.drawable.yy2);
								}
							};
							timer.start();
						}
					}
					break;
				// The login check is done twice: once around the count test and again inside it.
				case R.id.home_gif:

				if (mName != null && !"".equals(mName)) {
					// 视频次数已用完
					if (videoTask <= 0) {
						homeGif.setClickable(false);
					} else {
						homeGif.setClickable(true);

						if (mName != null && !"".equals(mName)) {

							// The count is advanced before the flag is stored and count() starts
							// the 300-second countdown; the video is loaded only after that.
							GameUtil.setCompletedVideoCountToday();
							videoTask = GameUtil.getCompletedVideoCountToday();
							countView.setVisibility(View.VISIBLE);
							homeGif.setVisibility(View.GONE);

							SharedPreferences sharedPreferences = getContext().getSharedPreferences("CountDownTextView", Context.MODE_PRIVATE);
							sharedPreferences.edit().putLong("last_count_timestamp" + getId(), 1).apply();//1 - 不为0
							count();

							ClickType = 1;
							showMoney();

						} else {
							EventBus.getDefault().post(new LoginEvent());
						}

					}
				} else {
					EventBus.getDefault().post(new LoginEvent());
				}
				break;

			// The countdown view shows only a wait notice.
			case R.id.count_view:
				Toast.makeText(getActivity(), "5分钟后可以再次领取", Toast.LENGTH_SHORT).show();

				break;
		}

	}

	@Override
	public WeatherNowConstraint.Presenter createPresenter() {
		return new WeatherNowPresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// EventBus registration is guarded because onCreateView runs again whenever the view is
		// recreated.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, v);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return v;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_weather_now;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// The counter touches the views; initWidget starts a new one with the next view.
		if (rewardCounter != null){
			rewardCounter.cancel();
		}
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The counter is cancelled again here, with a null check, in case onDestroy runs without a
		// preceding view teardown.
		if (rewardCounter != null){
			rewardCounter.cancel();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The login name is re-read whenever the fragment becomes visible again.
		if (!hidden) {
			mName = SharedPreferencesUtil.getInstance(getActivity()).getString("LOGIN_NAME");
		}
	}


	private void sendNotification() {
		NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id makes each new post replace the earlier notification instead of stacking a
		// new one.
		int notificationId = 18888;
		String content = "可以领红包了";
		Intent activityIntent = new Intent(getActivity(), HomeActivity.class);
		// Tapping the notification opens HomeActivity.
		PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, activityIntent, 0);
		Notification.Builder builder = new Notification.Builder(getActivity()); // 获取构建通知的建造者对象
		builder.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("天天看天气")
				.setContentText(content)
				.setContentIntent(pendingIntent);//点击跳转到指定页面
		notificationManager.notify(notificationId, builder.build());

	}

	/** 激励视频 */
	private HyAdAssembleXOpenMotivateVideo hyAdAssembleXOpenMotivateVideo;
	/**
	 * A new ad object replaces the field on each call. The listener shows the ad once it fills,
	 * and every close shows a reward dialog for TaskRewardManager.getNormalReward().
	 */
	private void loadRewardVideo() {
		hyAdAssembleXOpenMotivateVideo = new HyAdAssembleXOpenMotivateVideo(getActivity(), "7270479",getActivity().getWindowManager().getDefaultDisplay().getWidth(),getActivity().getWindowManager().getDefaultDisplay().getHeight(),new HyAdAssembleXOpenMotivateVideoListener() {
			@Override
			public void onAdFill(int adPlatformId, String adPlatform, View proportionView) {
				// The field is checked because onAdFill refers to it through the outer class
				// rather than a captured local.
				if (hyAdAssembleXOpenMotivateVideo!= null){
					hyAdAssembleXOpenMotivateVideo.show();
				}

			}

			@Override
			public void onAdClick(int adPlatformId, String adPlatform) {

			}

			@Override
			public void onAdFailed(int adPlatformId, String adPlatform) {

			}

			@Override
			public void onAdShow(int adPlatformId, String adPlatform) {

			}

			@Override
			public void onAdClose(int code, String msg) {
				BookkeepingRewardDialogA mBookkeepingRewardDialogA = new BookkeepingRewardDialogA(getActivity(),BookkeepingRewardDialogA.TYPE_GOLD, TaskRewardManager.getNormalReward());
				mBookkeepingRewardDialogA.show();
				mBookkeepingRewardDialogA.addOnBookkeepingRewardListener(() -> {

				});

			}

			@Override
			public void onVideoPlayStart(int code, String msg) {

			}

			@Override
			public void onVideoPlayEnd(int code, String msg) {

			}

			@Override
			public void onVideoDownloadSuccess(int code, String msg) {

			}

			@Override
			public void onVideoDownloadFailed(int code, String msg) {

			}
		});
		// load() is called only after construction so the listener is in place before any fill
		// arrives.
		hyAdAssembleXOpenMotivateVideo.load();
		hyAdAssembleXOpenMotivateVideo.setMotivateDownloadListener(new HyAdAssembleXOpenMotivateVideo.MotivateDownloadListener() {
			@Override
			public void onDownloadActive(long processed, long total, String path, String name) {

			}

			@Override
			public void onDownloadPaused(long processed, long total, String path, String name) {

			}

			@Override
			public void onDownloadFailed(long processed, long total, String path, String name) {

			}

			@Override
			public void onDownloadFinished(long total, String path, String name) {

			}

			@Override
			public void onInstalled(String path, String name) {

			}
		});


	}

	/**
	 * Being sticky, this also receives the last UserData posted before registration; a null name
	 * never overwrites a known one.
	 */
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void getUserData(UserData userData) {
		if (userData.getName() != null) {
			mName = userData.getName();
		}
	}

	@Override
	public void YYResult(WeatherYyDom yyDom) {
		// A null result is ignored, so the previous speech text stays available.
		if (yyDom != null ){
			mWeatherYyDom = yyDom;
		}
	}
}
