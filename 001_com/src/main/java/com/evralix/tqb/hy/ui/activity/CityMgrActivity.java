/*
 * Shows the saved cities as a one-column vertical list and lets the user enter a manage mode,
 * confirm or cancel edits, and add cities through a CityPicker dialog. The list starts from
 * CityManager; edits stay in CityMgrAdapter until the check button writes the adapter data back to
 * CityManager and fires event 293. onWeatherEvent receives EventBus events on the main thread:
 * type 291 refreshes one item by city name, and type 293 reloads the whole list from CityManager.
 * init dereferences cityListView and btnBack, so those fields must already be set when onCreate
 * calls it.
 */
package com.evralix.tqb.hy.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.jaeger.library.StatusBarUtil;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseActivity;
import com.evralix.tqb.hy.event.ActionEvent;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.net.logic.BeanFactory;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.net.logic.LocationClient;
import com.evralix.tqb.hy.service.WeatherService;
import com.evralix.tqb.hy.ui.adapter.CityMgrAdapter;
import com.evralix.tqb.hy.ui.adapter.drag.OnStartDragListener;
import com.evralix.tqb.hy.ui.adapter.drag.SimpleItemTouchHelperCallback;
import com.evralix.tqb.hy.utils.PixelUtil;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市管理页
 */

public class CityMgrActivity extends BaseActivity implements OnStartDragListener {

    /**
     * Package-private view fields set by CityMgrActivity_ViewBinding and nulled again by its
     * unbind.
     */
    RecyclerView cityListView;
    ImageView btnBack;
    ImageView btnCityMgr;
    ImageView btnCancel;
    ImageView btnCheck;
    ImageView btnCityAdd;
    private CityMgrAdapter cityMgrAdapter;
    /**
     * Taken from BeanFactory in onCreate before init runs, because init reads the cached city list
     * from it.
     */
    private CityManager cityManager;
    /**
     * Drags start only through onStartDrag, since long-press dragging is switched off on the
     * callback in init.
     */
    private ItemTouchHelper itemTouchHelper;
    private SimpleItemTouchHelperCallback simpleItemTouchHelperCallback;
    /**
     * Passed unchanged to the CityPicker builder each time the add button is pressed.
     */
    private List<HotCity> hotCities;
    /**
     * Read from the "CITY_HOME_DATA" extra and may be null; onLocate uses it as the fallback name
     * when the location has no district, or "北京" when it is null.
     */
    private String cityHomeData;
    private int anim;
    private boolean enable;
    /**
     * Set by the onLocate callback and handed to setLocatedCity the next time the picker is
     * opened.
     */
    private LocatedCity mLocatedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_mgr);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        cityManager = BeanFactory.getBean(CityManager.class);
        init();
    }

    private void init() {
        cityMgrAdapter = new CityMgrAdapter(this, this);
        cityListView.setAdapter(cityMgrAdapter);

        // A GridLayoutManager with span count 1 lays items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityListView.setLayoutManager(layoutManager);
        cityListView.addItemDecoration(new CityMgrItemDecoration());

        //获取缓存
        cityMgrAdapter.setNewData(cityManager.getCityDataList());
        // The callback wraps the adapter, so moves and swipes it reports act on the adapter's
        // data.
        simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(cityMgrAdapter);
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(cityListView);
        //ItemTouchHelper拖拽不可用
        simpleItemTouchHelperCallback.setLongPressDragEnabled(false);
        // Swipe starts off; updateMgrStatus turns it on only while manage mode is active.
        simpleItemTouchHelperCallback.setSwipEnabled(false);
        cityHomeData = getIntent().getStringExtra("CITY_HOME_DATA");
        btnBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Click handler for the four buttons wired up by the binding class; each branch flips the
     * adapter and the toolbar together through setManagerStatus and updateMgrStatus.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                cityMgrAdapter.setManagerStatus(false);
                updateMgrStatus(false);
                // Cancel writes nothing to CityManager; the adapter reloads through resetFromCache
                // instead.
                cityMgrAdapter.resetFromCache();
                break;
            case R.id.btn_check:
                cityMgrAdapter.setManagerStatus(false);
                updateMgrStatus(false);
                // Check saves the adapter's current list as it stands, then fires event 293 so the
                // list reloads from CityManager.
                cityManager.setCityDataList(cityMgrAdapter.getData());
                fire(new ActionEvent(293));
                break;
            case R.id.btn_city_mgr:
                cityMgrAdapter.setManagerStatus(true);
                updateMgrStatus(true);
                break;
            case R.id.btn_city_add:

                // A new picker is built on each press, so mLocatedCity from an earlier locate is
                // shown as the located city.
                CityPicker.from(this) //activity或fragment
                        .enableAnimation(enable)
                        .setAnimationStyle(anim) //自定义动画
                        .setHotCities(hotCities) //指定热门城市
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {
                                String cityName = data.getName();
                                String cityProvince = data.getProvince();
                                // replace removes every "市" in the name, e.g. "广州市" becomes "广州".
                                cityName = cityName.replace("市", "");
                                // The same renames as the weather page and the service use for a district.
                                if (cityName.equals("朝阳区")) cityName = "北京朝阳";
                                if (cityName.equals("浦东新区")) cityName = "浦东";
                                // The add branch runs when isEmpty returns true for the name;
                                // otherwise the user sees the already-exists notice.
                                if (cityManager.isEmpty(cityName)) {
                                    // A null province selects the addData overload that takes no
                                    // province.
                                    if (cityProvince != null)
                                        cityManager.addData(cityName, cityProvince, 0, false);
                                    else
                                        cityManager.addData(cityName, 0, false);
                                    fire(new ActionEvent(293));
                                    // The WeatherService intent carries the city under the
                                    // "cityName" extra; the locate callback below writes the
                                    // district into this same intent object.
                                    final Intent intent = new Intent(getContext(), WeatherService.class);
                                    LocationClient.get().locate(new LocationClient.BDLocationCallBack() {
                                        @Override
                                        public void locate(BDLocation location) {
                                            intent.putExtra("cityName", location.getDistrict());
                                        }

                                        @Override
                                        public void failed() {

                                        }
                                    });

                                    intent.putExtra("cityName", cityName);
                                    startService(intent);
                                } else {
                                    showNotice("已存在该城市,无需添加");
                                }

                            }

                            @Override
                            public void onLocate() {
                                // new Handler() binds to the looper of the calling thread, here
                                // the UI thread, and the locate request runs after a 30 ms delay.
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        LocationClient.get().locate(new LocationClient.BDLocationCallBack() {
                                            @Override
                                            public void locate(BDLocation location) {
                                                if (cityHomeData != null) {
                                                    // An empty district falls back to cityHomeData;
                                                    // otherwise "市" is stripped, e.g. "深圳市" becomes
                                                    // "深圳".
                                                    String locCity = TextUtils.isEmpty(location.getDistrict()) ? cityHomeData
                                                            : location.getDistrict().replace("市", "");
                                                    mLocatedCity = new LocatedCity(locCity, "", location.getCityCode());
                                                    // Passes the result to the open picker together with
                                                    // the state code 132.
                                                    CityPicker.from(CityMgrActivity.this).locateComplete(mLocatedCity, 132);
                                                } else {
                                                    // Same as the branch above, but with "北京" as the
                                                    // fallback when no home city was passed in.
                                                    String locCity = TextUtils.isEmpty(location.getDistrict()) ? "北京" : location.getDistrict().replace("市", "");
                                                    mLocatedCity = new LocatedCity(locCity, "", location.getCityCode());
                                                    CityPicker.from(CityMgrActivity.this).locateComplete(mLocatedCity, 132);
                                                }
                                            }

                                            @Override
                                            public void failed() {

                                            }
                                        });
                                    }
                                };
                                handler.postDelayed(runnable, 30);

                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .setLocatedCity(mLocatedCity)
                        .show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherEvent(ActionEvent event) {
        if (event.getType() == 291) {
            String cityName = event.getAttrStr("cityName");
            // Looks the city up again in CityManager so that the adapter updates only that entry.
            CityData data = cityManager.getTarget(cityName);
            cityMgrAdapter.updateItem(data);
        } else if (event.getType() == 293) {
            cityMgrAdapter.setNewData(cityManager.getCityDataList());
        }
    }

    /**
     * Called by the adapter, which received this activity as its drag listener in init.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * INVISIBLE keeps each button's layout space, so the toolbar does not shift when the mode
     * changes; swipe follows the mode.
     */
    private void updateMgrStatus(boolean isManager) {
        btnCityMgr.setVisibility(isManager ? View.INVISIBLE : View.VISIBLE);
        btnBack.setVisibility(isManager ? View.INVISIBLE : View.VISIBLE);
        btnCancel.setVisibility(isManager ? View.VISIBLE : View.INVISIBLE);
        btnCheck.setVisibility(isManager ? View.VISIBLE : View.INVISIBLE);
        btnCityAdd.setVisibility(isManager ? View.INVISIBLE : View.VISIBLE);
        simpleItemTouchHelperCallback.setSwipEnabled(isManager);
    }

    @Override
    public void onBackPressed() {
        // In manage mode, back only leaves the mode; unlike cancel, it does not call
        // resetFromCache.
        if (cityMgrAdapter.getManagerStatus()) {
            cityMgrAdapter.setManagerStatus(false);
            updateMgrStatus(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so that the destroyed activity no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Adds 10 dp above every item, the first one included, and no other spacing.
     */
    private class CityMgrItemDecoration extends RecyclerView.ItemDecoration {

        private int vSpace;

        public CityMgrItemDecoration() {
            // dp is converted to pixels once, when the decoration is created in init.
            this.vSpace = PixelUtil.dip2px(CityMgrActivity.this.getContext(), 10);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = vSpace;
        }
    }

}
