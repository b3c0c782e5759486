/*
 * The adapter displays the caller's card list directly and removes played cards from that same
 * list. Each row's tap looks up the card by its position at tap time.
 */
package com.evralix.tqb.hy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.model.domain.ScratchCard;

import java.util.List;

/**
 * The list of scratch cards: each row shows the card's poster and its top prize; a tap hands the
 * card to the listener.
 */
public class ScratchCardAdapter extends RecyclerView.Adapter<ScratchCardAdapter.CardHolder> {

    public interface ScratchCardListener {
        void onClickScratchCard(ScratchCard card);
    }

    private final LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy; removeItem changes it for the caller too.
     */
    private final List<ScratchCard> cards;
    private final ScratchCardListener listener;

    public ScratchCardAdapter(Context context, List<ScratchCard> cards, ScratchCardListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.listener = listener;
    }

    /** Takes away a card that has been played (the one equal to it). */
    public void removeItem(ScratchCard card) {
        // Found through equals; only the first equal card is removed, and a card that is not in
        // the list changes nothing.
        int index = cards.indexOf(card);
        if (index >= 0) {
            cards.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(inflater.inflate(R.layout.scratch_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        ScratchCard card = cards.get(position);
        // getPoster is used as a drawable resource id.
        holder.poster.setImageResource(card.getPoster());
        if (card.getBonusCover() > 0) {
            holder.bonus.setVisibility(View.VISIBLE);
            // Integer division by 100: 5000 shows 最高50元, and 150 shows 最高1元.
            holder.bonus.setText("最高" + card.getBonusCover() / 100 + "元");
        } else {
            // Hidden when the value is zero or negative, and set again on every bind because rows
            // are recycled.
            holder.bonus.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION, for example during a removal, is ignored, so a tap never reaches a card
            // that is gone.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                listener.onClickScratchCard(cards.get(pos));
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView bonus;

        CardHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.scratch_card_item_poster);
            bonus = itemView.findViewById(R.id.scratch_card_item_bonus);
        }
    }
}
