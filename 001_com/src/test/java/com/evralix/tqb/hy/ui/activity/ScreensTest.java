package com.evralix.tqb.hy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evralix.tqb.hy.AppStart;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.Wait;
import com.evralix.tqb.hy.model.domain.ScratchCard;
import com.evralix.tqb.hy.ui.fragment.ScratchCardFragments;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;
import com.evralix.tqb.hy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServers;

/** Each screen, tab, dialog and popup opens from the place the app opens it, with its views bound and its text shown. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void forgetSettings() throws ReflectiveOperationException {
        AppStart.forgetSettings();
    }

    private HomeActivity home;

    /** A new user gets the WeChat login dialog once the SDK has logged in; closing it leaves the weather tab. */
    private void openHome() {
        StubServers.startAll();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Wait.until("the login dialog", () -> ShadowDialog.getLatestDialog() != null);
        dialog("微信登录").findViewById(R.id.dialog_close).performClick();
        assertTrue(home.rbCurrent.isChecked());
    }

    @Test
    public void tabsAndTheExitDialog() {
        openHome();
        assertNotNull(tab(R.id.rb_seven, "WeatherSevenFragment", "").findViewById(R.id.weather_week_recyclerview));
        tab(R.id.rb_task, "TaskFragment", "每日任务");
        tab(R.id.rb_mine, "MineFragment", "关于我们");
        tab(R.id.imgimg, "ScratchCardFragments", "距下一轮刷新");
        tab(R.id.rb_current, "WeatherNowFragment", "看视频领金币");
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog("确定要退出吗？").findViewById(R.id.play_gmg).performClick();
        assertTrue(texts(next(Activity.class)).contains("抽奖"));
    }

    /** WeChat answers the login through the app's entry activity; the new user gets the red packet. */
    @Test
    public void aWechatLoginBringsTheNewUserRedPacket() {
        StubServers.startAll();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Wait.until("the login dialog", () -> ShadowDialog.getLatestDialog() != null);
        dialog("微信登录").findViewById(R.id.login_dialog).performClick();
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.errCode = BaseResp.ErrCode.ERR_OK;
        reply.code = "code-" + System.nanoTime();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(reply);
        Wait.until("the red packet", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新用户专享8000红包"));
        dialog("8000金币已到账").findViewById(R.id.dialog_login_icon).performClick();
    }

    @Test
    public void aKnownUserIsOfferedTheScratchCards() {
        StubServers.startAll();
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putString("LOGIN_MAIN", "ticket");
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putInt("LOGIN_UID", 7);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dialog("").findViewById(R.id.ssj_confirm_tv).performClick();
        assertNotNull(shown(ScratchCardFragments.class));
    }

    @Test
    public void taskTabOpeners() {
        openHome();
        View task = tab(R.id.rb_task, "TaskFragment", "幸运大转盘");
        task.findViewById(R.id.tm_task_action).performClick();
        assertTrue(texts(next(RotateLotteryActivity.class)).contains("今日剩余次数：100"));
        task.findViewById(R.id.tm_task_action_zp).performClick();
        assertTrue(texts(next(NineTabLotteryActivity.class)).contains("还有50次机会"));
        task.findViewById(R.id.tm_task_action_n).performClick();
        assertTrue(texts(next(IdiomActivity.class)).contains("第1关"));
        task.findViewById(R.id.tm_task_action_r).performClick();
        assertTrue(next(CMGameActivity.class).gameView.getChildCount() > 0);
        task.findViewById(R.id.tm_task_action_zp_cj_lq).performClick();
        dialog("恭喜获得");
        task.findViewById(R.id.tm_task_action_video_zp).performClick();
        dialog("添加天气插件到桌面").findViewById(R.id.set_new_txt).performClick();
        SetWeightActivity weight = next(SetWeightActivity.class);
        assertTrue(texts(weight).contains("添加桌面插件"));
        int[] tabs = {R.id.rb_op, R.id.rb_vv, R.id.rb_hw, R.id.rb_xm};
        for (int page = 3; page >= 0; page--) {
            weight.findViewById(tabs[page]).performClick();
            assertEquals(page, weight.viewPager.getCurrentItem());
        }
    }

    @Test
    public void mineTabOpeners() {
        openHome();
        View mine = tab(R.id.rb_mine, "MineFragment", "面对面邀请");
        mine.findViewById(R.id.tv_about).performClick();
        AboutActivity about = next(AboutActivity.class);
        assertEquals("当前版本号1.0.1", about.setTxt.getText().toString());
        about.findViewById(R.id.set_left_txt).performClick();
        assertEquals("隐私政策", next(WebActivity.class).wbTitle.getText().toString());
        mine.findViewById(R.id.tv_feedback).performClick();
        assertEquals("问题反馈", next(WebActivity.class).wbTitle.getText().toString());
        mine.findViewById(R.id.profile_invite_friend).performClick();
        assertNotNull(next(CMGameActivity.class).myGameGold);
        mine.findViewById(R.id.profile_exchange_my).performClick();
        assertTrue(texts(next(StartWXActivity.class)).contains("分享到微信"));
        mine.findViewById(R.id.profile_invite_f2f).performClick();
        dialog("我的邀请码");
    }

    @Test
    public void scratchCardPageOpeners() {
        openHome();
        View page = tab(R.id.imgimg, "ScratchCardFragments", "最高8888元");
        page.findViewById(R.id.scratch_countdown).performClick();
        dialog("刮刮卡刷新时间");
        RecyclerView cards = page.findViewById(R.id.scratch_cards_rv);
        cards.getChildAt(0).performClick();
        ScratchActivity scratch = next(ScratchActivity.class);
        assertNotNull(scratch.scratchViewTop);
        assertTrue(texts(scratch).contains("本卡奖励"));
        scratch.findViewById(R.id.scratch_help).performClick();
        dialog("刮卡规则");
        View cover = scratch.scratchViewTop;
        for (int y = 2; y < cover.getHeight(); y += 8) {
            long t = SystemClock.uptimeMillis();
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cover.getWidth(), y, 0));
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cover.getWidth(), y, 0));
        }
        dialog("恭喜获得");
        shown(ScratchCardFragments.class).onClickScratchCard(new ScratchCard(240));
        IADWebviewActivity iad = next(IADWebviewActivity.class);
        assertNotNull(iad.webContent);
        assertNotNull(iad.tb);
    }

    @Test
    public void weatherTabOpeners() {
        home = AppStart.launch(null);
        View now = shown(com.evralix.tqb.hy.ui.fragment.WeatherNowFragment.class).getView();
        now.findViewById(R.id.title_city).performClick();
        CityMgrActivity cities = next(CityMgrActivity.class);
        assertTrue(texts(cities).contains("北京"));
        cities.findViewById(R.id.btn_city_add).performClick();
        Wait.forMillis(100);
        Wait.until("the city picker with the located city",
                () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前定位|北京"));
        now.findViewById(R.id.btn_share).performClick();
        assertTrue(texts(next(StartWXActivity.class)).contains("分享给好友"));
        RecyclerView week = tab(R.id.rb_seven, "WeatherSevenFragment", "北京").findViewById(R.id.weather_week_recyclerview);
        View day = week.getChildAt(0).findViewById(R.id.week_item);
        Rect r = new Rect(0, 0, day.getWidth(), day.getHeight());
        week.offsetDescendantRectToMyCoords(day, r);
        long t = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        WeatherDetailsActivity details = next(WeatherDetailsActivity.class);
        assertTrue(details.leftTv.getText().toString().endsWith("°"));
        assertTrue(details.textDay.getText().length() > 0);
    }

    private View tab(int id, String fragment, String text) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.isVisible()) {
                assertTrue(fragment, texts(f.getView()).contains(text));
                return f.getView();
            }
        }
        throw new AssertionError(fragment + " not shown");
    }

    private <T extends Fragment> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static Dialog dialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text, d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text));
        return d;
    }

    /** Opens the screen the app started last, as Android would. */
    private static <T extends Activity> T next(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        Class<T> started = AppStart.classOf(intent);
        assertTrue(started.getName(), type.isAssignableFrom(started));
        return Robolectric.buildActivity(started, intent).setup().get();
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Every text the view shows. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return v.isShown() ? ((TextView) v).getText() + "|" : "";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
