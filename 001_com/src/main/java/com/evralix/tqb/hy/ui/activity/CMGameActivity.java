/*
 * Hosts the CmGameSdk game list in a GameView. onCreate sets the layout, then runs initView to
 * inflate the game view and initData to set up the game account and register this activity for
 * click and play-time callbacks. onDestroy removes both callbacks and unregisters from EventBus if
 * registered. The back button finishes the page.
 */
package com.evralix.tqb.hy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.utils.StatusBarUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class CMGameActivity extends com.evralix.tqb.hy.base.BaseActivity implements IAppCallback, IGamePlayTimeCallback {
    GameView gameView;
    TextView myGameGold;
    private DecimalFormat df = new DecimalFormat("#,###");
    private String TAG = "hq";

    public static void enter(Context context) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CMGameActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmgame);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        initView();
        initData();
    }

    private void initData() {
        CmGameSdk.initCmGameAccount();
        CmGameSdk.setGameClickCallback(this);
        CmGameSdk.setGamePlayTimeCallback(this);
    }

    private void initView() {
        // gameView is assigned by CMGameActivity_ViewBinding, so it must already be bound when
        // onCreate reaches this call.
        gameView.inflate(this);
    }

    @Override
    public void gamePlayTimeCallback(String gameName, int playTime) {
        // Only logs the game name and the play time, formatted as seconds.
        Log.i(TAG, String.format("play %s of %d seconds", gameName, playTime));
    }

    @Override
    public void gameClickCallback(String gameName, String clickValue) {

    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the callbacks registered in initData before the base teardown runs.
        CmGameSdk.removeGameClickCallback();
        CmGameSdk.removeGamePlayTimeCallback();
        super.onDestroy();
    }

    public void onPageBack() {
        finish();
    }

}
