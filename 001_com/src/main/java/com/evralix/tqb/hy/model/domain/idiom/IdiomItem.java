/*
 * Holds the state of one cell in an idiom puzzle grid: its text, a tip, its x/y grid position, a
 * list of idioms, and a type code taken from the IDIOM_TYPE_* constants. Every field is a plain
 * mutable property set through a setter. Callers drive the cell's state by writing the type,
 * pending flag and pending index together, and nothing here checks that those three agree.
 */
package com.evralix.tqb.hy.model.domain.idiom;

import java.util.List;

public class IdiomItem {

    /**
     * The six type codes run consecutively from 0x1000 to 0x1005. setIdiomType accepts any int, so
     * only these values carry meaning.
     */
    public static final  int IDIOM_TYPE_PLACEHOLDER  = 0x1000;    //占位、空字, 此字无用处，仅仅占了个位置

    public static final int IDIOM_TYPE_NORMAL = 0x1001;            //位置没有被选中,处于默认

    public static final int IDIOM_TYPE_PENDING = 0x1002;           //位置当前待选使用，准备选中，且 该 item 的 index 则为当前 待选的位置

    public static final  int  IDIOM_TYPE_CURRENT_PENDING = 0x1003; //框内的字， 当前使用的选词框

    public static final int IDIOM_TYPE_FILLED_IN= 0x1004;         //已填入的字位置，与IDIOM_TYPE_PENDING 分开处理,一般在IDIOM_TYPE_CURRENT_PENDING 完整数组选中后，展示出来的正确答案库，

    public static final int IDIOM_TYPE_ERROR = 0x1005;         //错误字


    private String idiom;
    private String tips;
    private int posX;
    private int posY;
    private List<String> idioms;

    /**
     * A new item starts as a placeholder that is not pending, with pendingIndex -1 meaning no
     * pending position has been set.
     */
    private int idiomType  = IDIOM_TYPE_PLACEHOLDER;
    private int pendingIndex = -1;
    private boolean isPending = false;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isPending() {
        return isPending;
    }

    public void setPending(boolean pending) {
        isPending = pending;
    }

    public int getPendingIndex() {
        return pendingIndex;
    }

    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }

    public int getIdiomType() {
        return idiomType;
    }

    public void setIdiomType(int idiomType) {
        this.idiomType = idiomType;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setIdioms(List<String> idioms) {
        this.idioms = idioms;
    }

    public List<String> getIdioms() {
        return idioms;
    }

    @Override
    public String toString() {
        return "IdiomItem{" +
                "idiom='" + idiom + '\'' +
                ", posX=" + posX +
                ", posY=" + posY +
                ", idioms=" + idioms +
                ", idiomType=" + idiomType +
                '}';
    }
}
