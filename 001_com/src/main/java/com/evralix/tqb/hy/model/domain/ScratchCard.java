/*
 * Builds a scratch card whose poster and cover amount follow from its type, and whose prize is
 * drawn once in the constructor, so a card's prize never changes afterwards. Each card gets a
 * random UUID id that equals and hashCode alone use. Two cards with the same type and prize are
 * therefore still distinct, while a serialized copy matches its source.
 */
package com.evralix.tqb.hy.model.domain;

import com.evralix.tqb.hy.R;

import java.io.Serializable;
import java.util.Random;
import java.util.UUID;

/**
 * 一张刮刮卡。type: 246 首张幸运卡, 245 普通卡, 255 现金卡, 240/241/243/244 互动游戏卡, 250 空卡。
 * 金额以分(1/100)计。卡经 Intent 传递后是一个副本, 所以按 id 判等。
 */
public class ScratchCard implements Serializable {

    private static final Random RANDOM = new Random();

    private final String id = UUID.randomUUID().toString();
    private final int type;
    private final int poster;
    private final int bonusCover;
    private final int bonus;

    public ScratchCard(int type) {
        this.type = type;
        // Any type not listed here falls to default, which gets the game poster and a cover of 0.
        switch (type) {
            case 246:
                poster = R.drawable.scratch_poster_lucky;
                bonusCover = 888800;
                break;
            case 245:
            case 255:
                poster = R.drawable.scratch_poster_normal;
                bonusCover = type == 255 ? 10000 : 50000;
                break;
            default:
                poster = R.drawable.scratch_poster_game;
                bonusCover = 0;
                break;
        }
        // 刮中的金额: 最高为封面金额的十分之一
        bonus = RANDOM.nextInt(bonusCover / 10 + 1);
    }

    public int getType() {
        return type;
    }

    public int getPoster() {
        return poster;
    }

    public int getBonusCover() {
        return bonusCover;
    }

    public int getBonus() {
        return bonus;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScratchCard && id.equals(((ScratchCard) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
