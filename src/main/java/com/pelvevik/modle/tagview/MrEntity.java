/*
 * Holds the state of one tag for TagListView: its title text plus the two flags that decide how
 * the tag is styled.
 */
package com.pelvevik.modle.tagview;

public class MrEntity {
    private boolean chick;//是否选中
    private boolean nonull;//是否有货
    private String title;

    /**
     * Returns title, the text that TagListView puts on the tag.
     */
    public String getString() {
        return title;
    }

    public void setString(String string) {
        this.title = string;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public boolean isNonull() {
        return nonull;
    }

    public void setNonull(boolean nonull) {
        this.nonull = nonull;
    }
}
