/*
 * Runs one scratch card screen for a ScratchCard passed in the intent. initData picks a lucky
 * symbol, fills a six-cell grid with copies of it plus distinct other symbols, and shows the card
 * poster and bonus values. When the ScratchView erase listener reports completion, isTopCompleted
 * is set and the grid redraws with animated lucky cells. A cash count-up then runs for type 255
 * cards, a gold dialog for mSum is shown, and the daily scratch count grows. The same flag gates
 * leaving: back returns the card as the result only once it is true.
 */
package com.evralix.tqb.hy.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.event.CashAndGoldChangeEvent;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.manager.TaskRewardManager;
import com.evralix.tqb.hy.model.domain.ScratchCard;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogB;
import com.evralix.tqb.hy.ui.dialog.ScratchHelpPopup;
import com.evralix.tqb.hy.ui.view.ScratchView;
import com.evralix.tqb.hy.utils.GameUtil;
import com.evralix.tqb.hy.utils.ScratchGridItem;
import com.evralix.tqb.hy.utils.ScratchUtil;
import com.evralix.tqb.hy.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScratchActivity extends BaseActivity {
    /**
     * Types passed to doScratchComplete; only the top type triggers the grid and cash animations.
     */
    private final int SCRATCH_TYPE_TOP = 1;
    private final int SCRATCH_TYPE_BOTTOM = 2;
    @BindView(R.id.scratch_card_poster)
    ImageView scratchCardPoster;
    @BindView(R.id.scratch_view_top)
    ScratchView scratchViewTop;
    @BindView(R.id.scratch_bonus_bottom)
    TextView scratchBonusBottom;
    @BindView(R.id.scratch_obj_win)
    ImageView scratchObjWin;
    @BindView(R.id.scratch_cash_win)
    ImageView scratchCashWin;
    @BindView(R.id.scratch_bonus_top)
    TextView scratchBonusTop;
    @BindView(R.id.scratch_cash)
    TextView mScratchCash;
    @BindView(R.id.scratch_gold)
    TextView mScratchGold;
    @BindView(R.id.scratch_grid)
    GridView scratchGrid;
    @BindView(R.id.tqb_bottom_banner_sa_cl)
    ConstraintLayout tqbBottomBannerSaCl;

    private ScratchGridAdapter scratchGridAdapter;
    private List<ScratchGridItem> grids = new ArrayList<>();
    /**
     * Set once the top layer is fully erased; read by onBackPressed, doScratchComplete and the
     * adapter's animation check.
     */
    private boolean isTopCompleted = false;//刮刮乐是否完成
    private ScratchCard mCard;
    /**
     * Winning symbol for this card; grid items whose res equals it are drawn with the win image.
     */
    private int iAmLucky=0;
    private ScratchHelpPopup scratchHelpPopup;
    /**
     * Amount in hundredths used by the red-packet branch of initData, where 1234 shows as "12.34";
     * the coin branch runs while it is 0.
     */
    private int mAmount;
    /**
     * Gold shown in the bottom slot and paid in the completion dialog; drawn once per activity.
     */
    private int mSum;
    private String TAG="hq";

    /**
     * A null context is ignored; the card is sent as a Serializable extra that initData reads back
     * under the same key.
     */
    public static void enter(Context ctx, ScratchCard card) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, ScratchActivity.class);
        intent.putExtra("EXTRA_CARD",card);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scratch_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        OpenReadCoinHy.openReadCoin(mScratchCash);
    }

    @Override
    protected void initData() {
        iAmLucky = ScratchUtil.getLuckyNo();

        // mCard must be present, because the lines below dereference it without a null check.
        mCard = (ScratchCard) getIntent().getSerializableExtra("EXTRA_CARD");
        //随机产生金币数量
        mSum = TaskRewardManager.randomInt(20,100);

        scratchCardPoster.setImageResource(mCard.getPoster());
        scratchObjWin.setImageResource(ScratchUtil.getScratchObjWin(iAmLucky));
        // Integer division drops the remainder, so a cover of 550 shows "5".
        scratchBonusTop.setText(String.format("%d", mCard.getBonusCover() / 100));

        //当底部没有红包时，展示金币
        if(mAmount != 0){
            Drawable drawable = getResources().getDrawable(R.drawable.ic_rmb44);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            scratchBonusBottom.setCompoundDrawables(drawable,null,null,null);
            scratchBonusBottom.setText(String.format("%.2f", (float) mAmount / 100));
            grids.add(new ScratchGridItem(iAmLucky));
            grids.add(new ScratchGridItem(iAmLucky));
            grids.add(new ScratchGridItem(iAmLucky));
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_coin_2_xingyunbi);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            scratchBonusBottom.setCompoundDrawables(drawable,null,null,null);
            scratchBonusBottom.setText(String.valueOf(mSum));
            grids.add(new ScratchGridItem(iAmLucky));
            if(System.currentTimeMillis()%2==1){
                grids.add(new ScratchGridItem(iAmLucky));
            }
        }

        // A random symbol is added only if its res is not already in the list, so the other cells
        // are all distinct and never repeat the lucky symbol. With one lucky cell, five others are
        // needed, and the loop ends only once ScratchUtil has yielded that many distinct symbols.
        while (grids.size() < 6) {
            ScratchGridItem item = ScratchUtil.getScratchGridItem();
            boolean isNew = true;
            for (int i = 0; i < grids.size(); i++) {
                if (grids.get(i).getRes() == item.getRes()) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                grids.add(item);
            }
        }

        // Shuffling puts the lucky cells at random places in the grid.
        Collections.shuffle(grids);
        scratchGridAdapter = new ScratchGridAdapter(this);
        scratchGrid.setAdapter(scratchGridAdapter);
        // onCompleted is the only path that marks the card finished and starts the reward flow.
        scratchViewTop.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onCompleted(View view) {
                isTopCompleted = true;
                scratchViewTop.setVisibility(View.GONE);
                doScratchComplete(SCRATCH_TYPE_TOP);
            }
        });
        loadTTExpressAd();
        OpenReadCoinHy.openReadCoin(mScratchCash);
    }

    private void loadTTExpressAd(){
        OpenReadCoinHy.loadImage(this,tqbBottomBannerSaCl);

    }

    @Override
    protected void initView() {
        TCAgent.onEvent(this, "GGK_SCRATCH_ACTIVITY");
        StatService.trackCustomEvent(this, "GGK_SCRATCH_ACTIVITY");
    }

    @OnClick({R.id.page_back, R.id.scratch_help, R.id.scratch_withdraw})
    public void onUserAction(View view) {
        if(view.getId() == R.id.page_back){
            onBackPressed();
        } else if(view.getId() == R.id.scratch_help){
            // The popup is built on the first tap with the card's cover bonus and reused
            // afterwards.
            if(scratchHelpPopup == null){
                scratchHelpPopup = new ScratchHelpPopup(this,mCard.getBonusCover());
            }
            scratchHelpPopup.show();
        }else if(view.getId() == R.id.scratch_withdraw){
        }else if(view.getId() == R.id.scratch_gold){
        }
    }

    @Override
    public void onBackPressed() {
        // Before the top layer is scratched, back is refused with a toast; afterwards the card
        // goes back as the result with RESULT_OK.
        if(isTopCompleted){
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_CARD_RESULT", mCard));
            finish();
        }else {
            ToastUtil.showShort("还有刮刮卡未刮完");
        }
    }

    /**
     * 刷新格子，展示中奖图标动画
     */
    private void showScratchObjWinAnim() {
        // getView animates lucky cells only when isTopCompleted is true, so this redraw must come
        // after that flag is set.
        scratchGridAdapter.notifyDataSetChanged();
    }

    private void doScratchComplete(int type){
        //刮中红包动画变化
        if (type == SCRATCH_TYPE_TOP) {
            showScratchObjWinAnim();
            //刮中金额动画
            if(mCard.getType() == 255){
                int randomInt = TaskRewardManager.randomInt(20,100);
                ValueAnimator anim_cash = ValueAnimator.ofFloat((float)(randomInt)/100,(float)(randomInt + mCard.getBonus())/100);
                anim_cash.setDuration(500);
                anim_cash.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float animatedValue = (float) animation.getAnimatedValue();
                                mScratchCash.setText(String.format("%.2f",animatedValue));
                            }
                        });

                anim_cash.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mScratchCash.startAnimation(AnimationUtils.loadAnimation(ScratchActivity.this, R.anim.scratch_obj_win_scale));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim_cash.start();
            }

        }
        // The only caller sets the flag first, so this runs each time: it posts a balance change
        // event, shows the gold dialog for mSum and counts today's scratch.
        if(isTopCompleted){
            EventBus.getDefault().post(new CashAndGoldChangeEvent());

            BookkeepingRewardDialogB dialog_b = new BookkeepingRewardDialogB(this,BookkeepingRewardDialogB.TYPE_GOLD,mSum);
            dialog_b.show();
            // Completing the dialog calls onBackPressed, which now finishes with the card result
            // because the flag is set.
            dialog_b.addOnBookkeepingRewardListener(()->onBackPressed());
            //累加今日完成的刮刮卡次数
            GameUtil.addCompletedScratchToday();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown timer if one was assigned, so it does not tick after the activity
        // is gone.
        if(timer!=null){
            timer.cancel();
        }
    }


    private CountDownTimer timer;

    /**
     * Adapter over the shared grids list; it reads iAmLucky and isTopCompleted from the activity
     * on each getView.
     */
    class ScratchGridAdapter extends BaseAdapter {
        private Context _context;
        private LayoutInflater layoutInflater;

        public ScratchGridAdapter(Context context) {
            _context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return grids.size();
        }

        @Override
        public Object getItem(int i) {
            return grids.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GridItemViewHolder holder = null;
            // A new row is inflated with its holder stored as the tag; a recycled row reuses that
            // holder.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.scratch_grid_item, null);
                holder = new GridItemViewHolder();
                holder.obj = view.findViewById(R.id.scratch_item_obj);
                view.setTag(holder);
            } else {
                holder = (GridItemViewHolder) view.getTag();
            }

            ScratchGridItem item = grids.get(i);
            if (item != null) {
                // Lucky cells show the win image from ScratchUtil, and other cells show the
                // ordinary image for their res.
                if (item.getRes() == iAmLucky) {
                    Animation animation = AnimationUtils.loadAnimation(_context, R.anim.scratch_obj_win_scale);
                    holder.obj.setImageResource(ScratchUtil.getScratchObjWin(iAmLucky));
                    if (isTopCompleted) {
                        holder.obj.startAnimation(animation);
                    }
                } else {
                    holder.obj.setImageResource(ScratchUtil.getScratchObj(item.getRes()));
                }
            }
            return view;
        }
    }
    class GridItemViewHolder {
        ImageView obj;
    }
    private DecimalFormat df = new DecimalFormat("#,###");


}
