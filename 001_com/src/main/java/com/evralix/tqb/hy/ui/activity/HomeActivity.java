/*
 * Hosts the home screen: a bottom radio bar and a red-packet image swap five fragments inside one
 * FrameLayout, where each tap lazily creates its fragment, adds it once and hides every other
 * fragment tracked in fragmentList. On creation it restores those fragments from saved state by
 * fixed keys, then drives sign-in: it registers and logs in through the HyGameXOpen SDK when no
 * login marker is stored, and shows a WeChat binding dialog while the stored uid is 0. LoginEvent
 * posts from the tabs arrive at getLoginEvent and reopen that dialog. A successful binding stores
 * name, avatar and uid in SharedPreferences, posts a sticky UserData and grants a new-user coin
 * reward, while the back key opens a dialog offering a random lottery screen or exit.
 */
package com.evralix.tqb.hy.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleXOpenLog;
import com.dorlenex.hygamexopensdk.entity.UserInfoBean;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenBindWechat;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenGetUserInfo;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenLogin;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenRegister;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenBindWechatListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenGetUserInfoListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenLoginListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenRegisterListener;
import com.jaeger.library.StatusBarUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.base.BaseActivity;
import com.evralix.tqb.hy.event.LoginEvent;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.model.dom.UserData;
import com.evralix.tqb.hy.ui.fragment.MineFragment;
import com.evralix.tqb.hy.ui.fragment.ScratchCardFragments;
import com.evralix.tqb.hy.ui.fragment.TaskFragment;
import com.evralix.tqb.hy.ui.fragment.WeatherNowFragment;
import com.evralix.tqb.hy.ui.fragment.WeatherSevenFragment;
import com.evralix.tqb.hy.utils.ClickUtil;
import com.evralix.tqb.hy.utils.CommonUtil;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;
import com.evralix.tqb.hy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomeActivity extends BaseActivity {


    @BindView(R.id.view_pager)
    FrameLayout viewPager;
    @BindView(R.id.rb_current)
    RadioButton rbCurrent;
    @BindView(R.id.rb_seven)
    RadioButton rbSeven;
    @BindView(R.id.home_lin)
    LinearLayout homeLin;
    @BindView(R.id.rb_task)
    RadioButton rbTask;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.imgimg)
    ImageView mImageView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.img_rlv)
    RelativeLayout imgRlv;
    /**
     * 当前天气
     */
    private static final String WEATHER_NOW_FRAGMENT = "WeatherNowFragment";
    private static final String MINE_FRAGMENT = "MineFragment";
    /**
     * 7天
     */
    private static final String WEATHER_SEVEN_FRAGMENT = "WeatherSevenFragment";
    private ScratchCardFragments mScratchCardFragment;
    /**
     * Copy of LOGIN_NAME, reloaded only in onResume; when it is null or empty, taps on the task,
     * mine and scratch-card entries post a LoginEvent.
     */
    private String mUserName;
    /**
     * Copy of LOGIN_UID, where 0 means no account is bound; reloaded in onCreate and onResume and
     * set directly after a successful binding. Every check that decides whether to show the login
     * dialog tests it for 0.
     */
    int LoginUid = 0;
    private MineFragment mineFragment;
    /**
     * Bundle keys for the five fragment fields; onSaveInstanceState writes under them and onCreate
     * reads the same keys back.
     */
    private static final String TASK_MAKE_FRAGMENT = "TaskMakeFragment";
    private static final String SCRATCH_CARD_FRAGMENT = "ScratchCardFragment";
    private WeatherSevenFragment weatherSevenFragment;
    private TaskFragment taskMakeFragment;
    private WeatherNowFragment weatherNowFragment;
    /**
     * Holds the latest login dialog; each showDialog call replaces it, and the binding callbacks
     * dismiss whichever instance it holds when they fire.
     */
    Dialog loginDialog;
    /**
     * Every fragment placed in the container; showFragment hides each entry except the target, so
     * a fragment missing from this list would stay visible.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Written to FIRST_TAG on each onCreate; nothing in this class changes it from 2.
     */
    private int firstTag = 2;
    private int imgShow = 0;
    /**
     * Result of the config lookup in onCreate. False hides the red-packet image, the task tab and
     * two containers, and stops the mine tab from prompting for login.
     */
    private boolean mMtaAdRateConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before init(), which changes the visibility of several bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,null);
        StatusBarUtil.setDarkMode(this);
        // The second argument is the default JSON used by the lookup; the boolean result decides
        // which bottom entries init() shows.
        mMtaAdRateConfig = AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT", "[{\"channel\":\"vivo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"tencent\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"baidu\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"oppo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"xiaomi\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"huawei\",\"version_audit\":[\"1.0.0\"]}]");
        // Only an intent whose "action" extra equals "reward" triggers this call; onNewIntent
        // repeats the same check for later intents.
        if (getIntent() != null && "reward".equals(getIntent().getStringExtra("action"))) {
          ClickUtil.Utils.isServiceClick();
        }
        // Runs after mMtaAdRateConfig is set, because init() branches on it.
        init();

        SharedPreferencesUtil.getInstance(this).putInt("FIRST_TAG", firstTag);
        // After recreation the fragment manager has already re-attached the old fragments, so they
        // are fetched by key instead of being created again.
        if (savedInstanceState != null) {

            weatherNowFragment = (WeatherNowFragment) getSupportFragmentManager().getFragment(savedInstanceState, WEATHER_NOW_FRAGMENT);
            weatherSevenFragment = (WeatherSevenFragment) getSupportFragmentManager().getFragment(savedInstanceState, WEATHER_SEVEN_FRAGMENT);
            mScratchCardFragment = (ScratchCardFragments) getSupportFragmentManager().getFragment(savedInstanceState, SCRATCH_CARD_FRAGMENT);
            taskMakeFragment = (TaskFragment) getSupportFragmentManager().getFragment(savedInstanceState, TASK_MAKE_FRAGMENT);
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MINE_FRAGMENT);

            // Restored fragments are already in the container, so they only join fragmentList;
            // keys saved as absent come back null and addToList skips them.
            addToList(weatherNowFragment);
            addToList(weatherSevenFragment);
            addToList(mScratchCardFragment);
            addToList(taskMakeFragment);
            addToList(mineFragment);

        } else {
            // First launch: only the current-weather fragment is created and shown; the other tabs
            // create theirs on first tap.
            initFragment();

        }
        /**
         * 自动登陆
         */
        LoginUid = SharedPreferencesUtil.getInstance(this).getInt("LOGIN_UID");

        // No stored LOGIN_MAIN runs register then login; otherwise uid 0 opens the binding dialog
        // and any other uid opens the scratch-card prompt.
        String loginSuccess = SharedPreferencesUtil.getInstance(this).getString("LOGIN_MAIN");
        if (loginSuccess == null || loginSuccess.isEmpty()) {
            new HyGameXOpenRegister(new HyGameXOpenRegisterListener() {
                @Override
                public void onRegisterSuccess(int responseCode, String tips) {

                    //注册成功之后需要调用登录接口

                    new HyGameXOpenLogin(new HyGameXOpenLoginListener() {
                        @Override
                        public void onLoginSuccess(int responseCode, String hyTicket) {
                            // LoginUid is read when the callback fires, so a uid set by a binding
                            // in the meantime suppresses a second dialog.
                            if (LoginUid == 0) {
                                showDialog();
                            }
                        }

                        @Override
                        public void onLoginError(int errCode, String tips) {
                            //登录错误，忽略
                        }

                        @Override
                        public void onNotRegister() {
                            //未注册，忽略
                        }
                    });
                }

                @Override
                public void onRegisterError(int errCode, String tips) {
                    //注册错误，忽略
                }
            });
        } else {
            if (LoginUid == 0) {
                showDialog();
            } else {
                showGgkGameEncourageDialog();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here so that values written by other screens are seen when this activity
        // returns to the foreground.
        mUserName = SharedPreferencesUtil.getInstance(this).getString("LOGIN_NAME");
        LoginUid = SharedPreferencesUtil.getInstance(this).getInt("LOGIN_UID");

    }



    /**
     * Skips null so that keys never saved in the bundle leave no gaps in fragmentList.
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
    }

    private void initFragment() {
        weatherNowFragment = new WeatherNowFragment();
        addFragment(weatherNowFragment);
        showFragment(weatherNowFragment);
    }

    /**
     * The isAdded check makes repeated taps reuse the fragment; fragmentList is extended only
     * together with the add transaction, so this path never lists a fragment twice.
     */
    private void addFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.view_pager, fragment).commit();
            fragmentList.add(fragment);
        }
    }

    /**
     * Hides every other listed fragment, each in its own transaction, then shows the target; the
     * comparison is by reference, so only the exact target instance stays visible.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment fragment1 : fragmentList) {
            if (fragment1 != fragment) {
                getSupportFragmentManager().beginTransaction().hide(fragment1).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent() call below reads the extras of the new
        // one.
        setIntent(intent);
        logInfo("onNewIntent");

        if (intent != null && "reward".equals(getIntent().getStringExtra("action"))) {
            ClickUtil.Utils.isServiceClick();

        }
    }

    /**
     * Toggles the same four views together: all hidden when the config flag is false, all visible
     * when it is true.
     */
    private void init() {
        if (!mMtaAdRateConfig) {
            mImageView.setVisibility(View.GONE);//隐藏底部红包
            rbTask.setVisibility(View.GONE);//隐藏底部分类
            homeLin.setVisibility(View.GONE);
            imgRlv.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            rbTask.setVisibility(View.VISIBLE);
            homeLin.setVisibility(View.VISIBLE);
            imgRlv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Each branch sets the status bar mode, creates the fragment on first use, adds it once and
     * shows it; the three reward-related entries also ask for login when no name is stored.
     */
    @OnClick({R.id.rb_current, R.id.rb_seven, R.id.rb_task, R.id.rb_mine, R.id.imgimg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_current:
                StatusBarUtil.setDarkMode(this);
                if (weatherNowFragment == null) {
                    weatherNowFragment = new WeatherNowFragment();
                }
                addFragment(weatherNowFragment);
                showFragment(weatherNowFragment);

                break;
            case R.id.rb_seven:
                StatusBarUtil.setLightMode(this);
                if (weatherSevenFragment == null) {
                    weatherSevenFragment = new WeatherSevenFragment();
                }
                addFragment(weatherSevenFragment);
                showFragment(weatherSevenFragment);

                break;
            case R.id.rb_task:
                StatusBarUtil.setDarkMode(this);
                if (taskMakeFragment == null) {
                    taskMakeFragment = new TaskFragment();
                }
                addFragment(taskMakeFragment);
                showFragment(taskMakeFragment);
                // An empty name posts LoginEvent; this activity is itself subscribed, so
                // getLoginEvent opens the binding dialog if the uid is still 0.
                if (mUserName != null && !mUserName.isEmpty()) {

                } else {
                    EventBus.getDefault().post(new LoginEvent());
                }
                break;
            case R.id.rb_mine:
                StatusBarUtil.setDarkMode(this);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                addFragment(mineFragment);
                showFragment(mineFragment);
                // The mine tab prompts for login only when the config flag is true.
                if (mMtaAdRateConfig) {
                    if (mUserName != null && !mUserName.isEmpty()) {

                    } else {
                        EventBus.getDefault().post(new LoginEvent());
                    }

                }

                break;

            // The red-packet image is outside the RadioGroup, so selecting it does not clear the
            // radio buttons; the four setChecked(false) calls below do that by hand.
            case R.id.imgimg:
                StatusBarUtil.setLightMode(this);
                if (mScratchCardFragment == null) {
                    mScratchCardFragment = new ScratchCardFragments();
                }
                addFragment(mScratchCardFragment);
                showFragment(mScratchCardFragment);
                if (mUserName != null && !mUserName.isEmpty()) {

                } else {
                    EventBus.getDefault().post(new LoginEvent());
                }

                rbTask.setChecked(false);
                rbCurrent.setChecked(false);
                rbMine.setChecked(false);
                rbSeven.setChecked(false);

                break;
            default:
                break;
        }
    }

    //打开转盘抽奖
    public void switchToRotateLottery() {
        // Logs the same event name to both analytics SDKs before opening the rotating lottery
        // screen.
        TCAgent.onEvent(this, "HOME_TO_RotateLottery");
        StatService.trackCustomEvent(this, "HOME_TO_RotateLottery");
        startActivity(new Intent(this, RotateLotteryActivity.class));
    }

    //打开九宫格抽奖
    public void switchToGame() {
        // Logs the nine-grid lottery event to both analytics SDKs, then opens that screen.
        TCAgent.onEvent(this, "HOME_TO_NineTabLottery");
        StatService.trackCustomEvent(this, "HOME_TO_NineTabLottery");
        startActivity(new Intent(this, NineTabLotteryActivity.class));
    }

    /**
     * 退出APP
     */
    private void exitApp() {
        finish();
        // finish() alone would only close this activity; System.exit(0) then ends the whole
        // process.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Builds a full-width dialog that cannot be cancelled by the back key or an outside tap; it
     * closes only through the binding callbacks or the close view.
     */
    private void showDialog() {
        loginDialog = new Dialog(this, R.style.DialogTheme);
        View viewDialog = View.inflate(this, R.layout.dialog_show_layout, null);
        loginDialog.setContentView(viewDialog);
        Window wm = loginDialog.getWindow();
        wm.setGravity(Gravity.CENTER);
        wm.setWindowAnimations(R.style.main_menu_animStyle);
        wm.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置弹框大小，此时为填充屏幕
        loginDialog.show();
        loginDialog.setCancelable(false);  //点击外部不消失
        loginDialog.setCanceledOnTouchOutside(false);

        loginDialog.findViewById(R.id.login_dialog).setOnClickListener(view -> {
                // On success the session key is saved first, then user info is fetched, and only
                // that second callback stores the uid that marks the user as logged in.
                new HyGameXOpenBindWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", new HyGameXOpenBindWechatListener() {
                    @Override
                    public void onBindWechatSuccess(int responseCode, String openid, String sessionKey) {
                        loginDialog.dismiss();
                        //微信授权成功
                        SharedPreferencesUtil.getInstance(HomeActivity.this).putString("SESSION_KEY", sessionKey);
                        new HyGameXOpenGetUserInfo(new HyGameXOpenGetUserInfoListener() {
                            @Override
                            public void onGetUserInfoSuccess(int responseCode, UserInfoBean userInfo) {
                                HyAdAssembleXOpenLog.Debug("HyGameXOpenGetUserInfo", userInfo.getUsername() + " " + userInfo.getUid() + "---"
                                        + userInfo.getHead_img());
                                //微信信息获取成功
                                SharedPreferencesUtil.getInstance(HomeActivity.this).putString("LOGIN_NAME", userInfo.getUsername());
                                SharedPreferencesUtil.getInstance(HomeActivity.this).putString("LOGIN_HAND", userInfo.getHead_img());
                                SharedPreferencesUtil.getInstance(HomeActivity.this).putInt("LOGIN_UID", userInfo.getUid());

                                // Updating the field as well as the preference keeps later
                                // LoginEvent checks from reopening the dialog before the next
                                // onResume.
                                LoginUid = userInfo.getUid();

                                UserData mUserData = new UserData();
                                mUserData.setName(userInfo.getUsername());
                                // Sticky, so subscribers that register later still receive the
                                // most recent UserData.
                                EventBus.getDefault().postSticky(mUserData);
                                showNewUserRewardDialog();

                            }

                            @Override
                            public void onGetUserInfoError(int errCode, String tips) {
                                //微信信息获取失败
                            }

                        });

                    }

                    @Override
                    public void onBindWechatError(int errCode, String tips) {
                        // Error code -1 still fetches user info and stores it in preferences, but
                        // the dialog is dismissed without waiting for that fetch. The LoginUid
                        // field is left as it was, and no UserData or reward follows on this path.
                        if (errCode == -1) {
                            new HyGameXOpenGetUserInfo(new HyGameXOpenGetUserInfoListener() {
                                @Override
                                public void onGetUserInfoSuccess(int responseCode, UserInfoBean userInfo) {
                                    //微信信息获取成功
                                    SharedPreferencesUtil.getInstance(HomeActivity.this).putString("LOGIN_NAME", userInfo.getUsername());
                                    SharedPreferencesUtil.getInstance(HomeActivity.this).putString("LOGIN_HAND", userInfo.getHead_img());
                                    SharedPreferencesUtil.getInstance(HomeActivity.this).putInt("LOGIN_UID", userInfo.getUid());

                                }

                                @Override
                                public void onGetUserInfoError(int errCode, String tips) {
                                    //微信信息获取失败
                                }

                            });

                            loginDialog.dismiss();
                        }

                    }

                    @Override
                    public void onWechatNotInstalled() {
                        // Only a toast is shown; the dialog stays open so the user can try again.
                        ToastUtil.showShort("用户未安装微信");
                    }
                });

                }

        );
        // Closing without binding falls back to the current-weather fragment, creating it if
        // needed, and checks its radio button to match.
        loginDialog.findViewById(R.id.dialog_close).setOnClickListener(view -> {
            if (weatherNowFragment != null) {
                addFragment(weatherNowFragment);
                showFragment(weatherNowFragment);
            } else {
                weatherNowFragment = new WeatherNowFragment();
                addFragment(weatherNowFragment);
                showFragment(weatherNowFragment);

            }
            rbCurrent.setChecked(true);
            loginDialog.dismiss();
        });
    }

    /**
     * 恭喜获得新用户专享8000红包
     */
    final void showNewUserRewardDialog() {
        // The 8000 coins are credited before the dialog appears, so dismissing it does not undo
        // the reward.
        OpenReadCoinHy.addCoin(8000);

        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        final View inflate = View.inflate(this, R.layout.hongbao_dlg, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final View okay = dialog.findViewById(R.id.ggk_hongbao_okay);
        okay.setOnClickListener(view -> {
            // Opens withdrawal and leaves the dialog open; only the icon below dismisses it.
            OpenReadCoinHy.toWithdrawal(this);
        });
        dialog.findViewById(R.id.dialog_login_icon).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Creates a new scratch-card fragment on each call and stores it in the field, then adds and
     * shows it. The radio buttons are cleared by hand, as in the image tap.
     */
    private void selectToGGK() {
        mScratchCardFragment = new ScratchCardFragments();
        addFragment(mScratchCardFragment);
        showFragment(mScratchCardFragment);
        rbTask.setChecked(false);
        rbCurrent.setChecked(false);
        rbMine.setChecked(false);
        rbSeven.setChecked(false);
    }

    /**
     * 已登录用户的提示弹框，确认后切换到刮刮卡
     */
    private void showGgkGameEncourageDialog() {
        // Shown at startup to a user whose stored uid is not 0; it is non-cancelable like the
        // other dialogs.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View viewDialog = View.inflate(this, R.layout.daily_summary_dlg, null);
        dialog.setContentView(viewDialog);
        Window wm = dialog.getWindow();
        wm.setGravity(Gravity.CENTER);
        wm.setWindowAnimations(R.style.main_menu_animStyle);
        wm.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置弹框大小，此时为填充屏幕
        dialog.show();
        dialog.setCancelable(false);  //点击外部不消失
        dialog.setCanceledOnTouchOutside(false);
        TextView ssjconfirmTv = (TextView) dialog.findViewById(R.id.ssj_confirm_tv);
        // getColor(int) is the older Resources overload, which takes no theme.
        ssjconfirmTv.setTextColor(getResources().getColor(R.color.black));
        ssjconfirmTv.setOnClickListener(view -> {
            // Switches to the scratch card before dismissing; the other button only dismisses.
            selectToGGK();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.new_dimess).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }



    private void keyDownDialog() {
        // nextInt(2) yields 0 or 1: 0 opens the nine-grid lottery when play is tapped, and 1 opens
        // the rotating lottery.
        int dialogNumber = CommonUtil.random.nextInt(2);
        Dialog mDialog = new Dialog(this, R.style.DialogTheme);
        View viewDialog = View.inflate(this, R.layout.key_down_layout, null);
        mDialog.setContentView(viewDialog);
        Window wm = mDialog.getWindow();
        wm.setGravity(Gravity.CENTER);
        wm.setWindowAnimations(R.style.main_menu_animStyle);
        wm.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置弹框大小，此时为填充屏幕
        mDialog.show();
        mDialog.setCancelable(false);  //点击外部不消失
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.findViewById(R.id.play_gmg).setOnClickListener(view -> {
            if (dialogNumber == 0) {
                switchToGame();
            } else {
                switchToRotateLottery();
            }
            mDialog.dismiss();
        });

        // The exit text dismisses the dialog and then ends the process through exitApp.
        mDialog.findViewById(R.id.text_dims).setOnClickListener(view -> {
            mDialog.dismiss();
            exitApp();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the dialog and goes no further, so its release cannot finish the
        // activity under the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyDownDialog();
            return true;
        }
        // Any key other than back keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only fragments that exist, under the same keys that onCreate reads back;
        // putFragment stores a reference the manager can resolve after recreation.
        if (weatherNowFragment != null) {
            getSupportFragmentManager().putFragment(outState, WEATHER_NOW_FRAGMENT, weatherNowFragment);
        }
        if (weatherSevenFragment != null) {
            getSupportFragmentManager().putFragment(outState, WEATHER_SEVEN_FRAGMENT, weatherSevenFragment);
        }
        if (mScratchCardFragment != null) {
            getSupportFragmentManager().putFragment(outState, SCRATCH_CARD_FRAGMENT, mScratchCardFragment);
        }
        if (taskMakeFragment != null) {
            getSupportFragmentManager().putFragment(outState, TASK_MAKE_FRAGMENT, taskMakeFragment);
        }

        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, MINE_FRAGMENT, mineFragment);
        }

        // Called after the fragment references are written so they are part of the bundle that
        // gets saved.
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginEvent(LoginEvent event) {
        // Runs on the main thread because it builds a dialog; a user whose uid is not 0 gets no
        // dialog.
        if (LoginUid == 0) {
            showDialog();
        }
    }
}
