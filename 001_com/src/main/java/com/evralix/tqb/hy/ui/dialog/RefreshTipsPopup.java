/*
 * Shows a centred dialog that lists six refresh rounds in a ListView, with an okay button that
 * dismisses it. onCreate fills refreshRoundList with RefreshRoundItem objects built from the
 * indexes 0 to 5, then attaches RoundAdapter. The adapter reads that same list for its row count
 * and row contents. Each row shows the item's time and description, and its next icon is visible
 * only when isNext returns true.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.RefreshRoundItem;

import java.util.ArrayList;
import java.util.List;

public class RefreshTipsPopup extends AppCompatDialog {
    @BindView(R.id.refresh_tips_rounds)
    ListView mRefreshRounds;

    private RoundAdapter roundAdapter;
    /**
     * The adapter has no copy of its own and reads this list directly, so any change to the list
     * changes what the ListView shows the next time it lays out.
     */
    private List<RefreshRoundItem> refreshRoundList = new ArrayList<>();

    public RefreshTipsPopup(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_tips_dlg);
        ButterKnife.bind(this);

        // The items are added before the adapter is attached, so the first layout pass already
        // sees all six rows.
        refreshRoundList.add(new RefreshRoundItem(0));
        refreshRoundList.add(new RefreshRoundItem(1));
        refreshRoundList.add(new RefreshRoundItem(2));
        refreshRoundList.add(new RefreshRoundItem(3));
        refreshRoundList.add(new RefreshRoundItem(4));
        refreshRoundList.add(new RefreshRoundItem(5));

        roundAdapter = new RoundAdapter(getContext());
        mRefreshRounds.setAdapter(roundAdapter);

        // 80% of screen width, centred
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        // For example, a 1080 px wide display gives a width of 864 px.
        lp.width = (int)(this.getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);

    }

    @OnClick(R.id.refresh_tips_okay)
    public void onOkay() {

        dismiss();
    }

    class RoundAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public RoundAdapter(Context ctx) {
            layoutInflater = LayoutInflater.from(ctx);
        }

        /**
         * The row count follows the shared list size, which is 6 after onCreate.
         */
        @Override public int getCount() { return refreshRoundList.size(); }
        @Override public Object getItem(int position) { return refreshRoundList.get(position); }
        /**
         * Every row reports id 0, so row ids carry no identity here.
         */
        @Override public long getItemId(int position) { return 0L; }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            RoundItemViewHolder holder;

            // A row view is inflated only when the ListView has none to recycle. The holder stored
            // in the tag lets recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.refresh_round_item, null);

                holder = new RoundItemViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.refresh_round_time);
                holder.next = (ImageView) convertView.findViewById(R.id.refresh_round_next);
                holder.desc = (TextView) convertView.findViewById(R.id.refresh_round_desc);
                convertView.setTag(holder);
            }
            else {
                holder = (RoundItemViewHolder)convertView.getTag();
            }

            RefreshRoundItem item = refreshRoundList.get(position);
            // A null entry skips the update, and the row keeps whatever text and icon state its
            // view already had.
            if (item != null) {
                holder.time.setText(item.getTime());
                holder.desc.setText(item.getDesc());

                // INVISIBLE keeps the icon's space in the layout, so rows with and without the
                // marker stay aligned.
                if (item.isNext())
                    holder.next.setVisibility(View.VISIBLE);
                else
                    holder.next.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Caches the child views of one row and is stored as that row's tag.
     */
    class RoundItemViewHolder {
        TextView time;
        TextView desc;
        ImageView next;
    }
}
