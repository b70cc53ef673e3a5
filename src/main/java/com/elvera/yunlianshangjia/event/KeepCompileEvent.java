package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 收藏编辑 选中状态
 */
public class KeepCompileEvent {

    boolean flag; //是否选中
    int postion; //列表位置

    public boolean isFlag() {
        return flag;
    }

    public int getPostion() {
        return postion;
    }

    /**
     * flag is the new checked state of the row at postion.
     */
    public KeepCompileEvent(boolean flag, int postion) {
        this.flag = flag;
        this.postion = postion;
    }
}
