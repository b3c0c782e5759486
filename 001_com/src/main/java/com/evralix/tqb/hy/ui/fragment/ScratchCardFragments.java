/*
 * initView sets up the card list view, and initData deals the cards, hands them to
 * ScratchCardAdapter and starts the refresh countdown. Taps come back through onClickScratchCard,
 * which opens ScratchActivity for result on scratchable types and a web page on the others. A card
 * returned with RESULT_OK is removed from the adapter. When the countdown ends, onStopTick clears
 * and refills the same cardList, notifies the adapter and arms the next countdown. OpenReadCoinHy
 * refills the cash and amount labels on resume and each time the tab is shown again.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.model.domain.ScratchCard;
import com.evralix.tqb.hy.ui.activity.IADWebviewActivity;
import com.evralix.tqb.hy.ui.activity.ScratchActivity;
import com.evralix.tqb.hy.ui.adapter.ScratchCardAdapter;
import com.evralix.tqb.hy.ui.dialog.RefreshTipsPopup;
import com.evralix.tqb.hy.ui.view.CountDownTextView;
import com.evralix.tqb.hy.ui.view.CountdownListener;
import com.evralix.tqb.hy.ui.view.GeneralDivider;
import com.evralix.tqb.hy.ui.view.SpannableTimeFormatter;
import com.evralix.tqb.hy.ui.view.TqbWebView;
import com.evralix.tqb.hy.utils.ScratchUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Scratch-card tab. It builds the card list, removes cards that come back from
 * ScratchActivity, and counts down to the next refresh round, which deals the list anew.
 */
public class ScratchCardFragments extends BaseFragments implements ScratchCardAdapter.ScratchCardListener {
    /**
     * Request code 255, passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int SCRATCH_REQUEST = 0xff;
    /**
     * Refilled in place and never replaced, so the list object given to the adapter in initData
     * stays the one that onStopTick clears and refills.
     */
    private List<ScratchCard> cardList = new ArrayList<>();
    private ScratchCardAdapter scratchCardAdapter;
    /**
     * Static, so the value is shared by every instance; initRoundCountDown overwrites it each
     * round.
     */
    private static int cdNextRound;
    private RefreshTipsPopup refreshTipsPopup;
    private DecimalFormat df = new DecimalFormat("#,###");

    /**
     * Filled by ButterKnife, so these fields are null until the binding has run.
     */
    @BindView(R.id.rv_scratch_cards)
    RecyclerView rvScratchCards;
    @BindView(R.id.scratch_cash)
    TextView mScratchCash;
    @BindView(R.id.scratch_exchange)
    TextView mScratchExchange;
    @BindView(R.id.scratch_countdown)
    CountDownTextView mRoundCountdown;
    @BindView(R.id.tqb_ggk_tv)
    TextView ggkAmount;

    private ConstraintLayout vGgkCl;
    private TqbWebView vWebView;

    private Dialog loginDialog;
    private CountDownTimer cdTimer;

    @Override
    public void onResume() {
        super.onResume();
        OpenReadCoinHy.openReadCoin(mScratchCash);
        OpenReadCoinHy.openReadCoinAsMoney(ggkAmount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ggk_layout;
    }

    @Override
    protected void initView(View v) {
        StatusBarUtil.setLightMode(getActivity());
        rvScratchCards.setLayoutManager(new LinearLayoutManager(getContext()));
        rvScratchCards.addItemDecoration(new GeneralDivider(getContext(), LinearLayoutManager.VERTICAL, 20, 0));
        vGgkCl = v.findViewById(R.id.tqb_ggk_cl);
        vWebView = v.findViewById(R.id.tqb_web_view_wv);
    }

    @Override
    protected void initData() {
        // The cards are dealt before the adapter is built, so the first layout shows the full
        // list. The countdown starts afterwards because its stop handler uses scratchCardAdapter.
        prepareScratchCards();
        scratchCardAdapter = new ScratchCardAdapter(getContext(), cardList, this);
        rvScratchCards.setAdapter(scratchCardAdapter);
        initRoundCountDown();
        OpenReadCoinHy.openReadCoin(mScratchCash);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a finished scratch with this request code removes a card, and a cancelled one
        // leaves the list unchanged. data is read without a null check, so a RESULT_OK must carry
        // the card extra.
        if (requestCode == SCRATCH_REQUEST && resultCode == Activity.RESULT_OK) {
            ScratchCard fetchCard = (ScratchCard) data.getSerializableExtra("EXTRA_CARD_RESULT");
            scratchCardAdapter.removeItem(fetchCard);
        }
    }

    /**
     * Appends rather than replaces, so callers must clear cardList first, as onStopTick does. If
     * calculateCards returns 3, three type-245 cards plus 240, 243, 241 and 244 make 7, which are
     * shuffled. A 246 card is then inserted at index 0, giving 8 cards with 246 always first.
     */
    private void prepareScratchCards() {
        int needNum = ScratchUtil.calculateCards();

        for (int i = 0; i < needNum; i++) {
            cardList.add(new ScratchCard(245));
        }
        cardList.add(new ScratchCard(240));
        cardList.add(new ScratchCard(243));
        cardList.add(new ScratchCard(241));
        cardList.add(new ScratchCard(244));

        Collections.shuffle(cardList);
        cardList.add(0, new ScratchCard(246));
    }

    @Override
    public void onClickScratchCard(ScratchCard card) {
        if (card.getType() == 245 || card.getType() == 246) {
            TCAgent.onEvent(getContext(), "GGK_CARD_CLICK");
            StatService.trackCustomEvent(getContext(), "GGK_CARD_CLICK");
            Intent intent = new Intent(getContext(), ScratchActivity.class);
            intent.putExtra("EXTRA_CARD", card);
            // Starting from the fragment delivers the result to this fragment's onActivityResult
            // with SCRATCH_REQUEST.
            startActivityForResult(intent, SCRATCH_REQUEST);
        } else if (card.getType() == 250) {

        } else if (card.getType() == 240) {
            TCAgent.onEvent(getContext(), "IAD_DOUMENG");
            StatService.trackCustomEvent(getContext(), "IAD_DOUMENG");
            IADWebviewActivity.enter(getContext(), "https://interaction.clotfun.online/gameHtml?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_AD_SPACE_KEY&from=H5&1=1");
        } else if (card.getType() == 241) {
            TCAgent.onEvent(getContext(), "IAD_TESTIN");
            StatService.trackCustomEvent(getContext(), "IAD_TESTIN");
            IADWebviewActivity.enter(getContext(), "https://t.gtestin.cn/sspserver/gameHtml?appKey=YOUR_APP_KEY&adSeatId=YOUR_AD_SEAT_ID");
        } else if (card.getType() == 243) {
            TCAgent.onEvent(getContext(), "IAD_KOUHONG");
            StatService.trackCustomEvent(getContext(), "IAD_KOUHONG");
            IADWebviewActivity.enter(getContext(), "https://fun.diyring.cc/actlm/c13e257ceefce61f/YOUR_MEDIA_ID");
        } else if (card.getType() == 244) {
            TCAgent.onEvent(getContext(), "IAD_FLYBIRD");
            StatService.trackCustomEvent(getContext(), "IAD_FLYBIRD");
            IADWebviewActivity.enter(getContext(), "https://fun.diyring.cc/actlm/019a773ca7190c38/YOUR_MEDIA_ID#home");
        }
    }

    public void onUserAction(View view) {
        // Only the countdown view opens the refresh tips popup, which is built on the first tap
        // and reused until onStopTick drops it.
        if (view.getId() == R.id.scratch_countdown) {
            if (refreshTipsPopup == null) {
                refreshTipsPopup = new RefreshTipsPopup(getContext());
            }
            refreshTipsPopup.show();
        }
    }

    /**
     * The deadline is now plus the countdown in milliseconds. For example, 90 seconds gives a
     * deadline 90,000 ms after now. When it is reached, the new round's cards are dealt and the
     * countdown runs to the round after.
     */
    private void initRoundCountDown() {
        cdNextRound = ScratchUtil.getRefreshCountdown();
        mRoundCountdown.setDataFormater(new SpannableTimeFormatter.Builder()
                .setNumBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                .setSplitForgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent))
                .build()
        ).setCountdownDeadineTime(cdNextRound * 1000 + System.currentTimeMillis()).setCountdownListener(new CountdownListener() {
            @Override
            public void onTick(CountDownTextView view, long tag, long countdown) {
            }

            @Override
            public void onStartTick() {
            }

            @Override
            public void onStopTick() {
                // Clears first because prepareScratchCards appends, and notifyDataSetChanged
                // redraws the whole list. Dropping the popup makes the next tap build a new one.
                // The recursive call arms the next countdown from a fresh getRefreshCountdown
                // value.
                cardList.clear();
                prepareScratchCards();
                scratchCardAdapter.notifyDataSetChanged();
                refreshTipsPopup = null;
                initRoundCountDown();
            }
        }).start();
    }

    /**
     * @return 返回 {@code true} 表示拦截自己处理，否则返回 {@code false} 表示未处理
     */
    public boolean onBackPressed() {
        // The answer comes wholly from vWebView, which initView finds, so this must not run before
        // initView.
        return vWebView.canGoBackPressed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            OpenReadCoinHy.openReadCoin(mScratchCash);
            OpenReadCoinHy.openReadCoinAsMoney(ggkAmount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The check skips the unregister call when this fragment was never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void checkAndShowLoginPopup() {

    }
}
