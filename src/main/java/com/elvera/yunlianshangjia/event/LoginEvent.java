/*
 * Reports login state as a flag plus an int telling which page the login was entered from; the
 * constructor sets both, and setters may change them afterwards.
 */
package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 登录事件
 */
public class LoginEvent {

    boolean flag; //是否已经登陆
    int inLoginPosition; //从哪个页面进入


    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getInLoginPosition() {
        return inLoginPosition;
    }

    public void setInLoginPosition(int inLoginPosition) {
        this.inLoginPosition = inLoginPosition;
    }

    public LoginEvent(boolean flag, int inLoginPosition) {
        this.flag = flag;
        this.inLoginPosition = inLoginPosition;
    }
}
