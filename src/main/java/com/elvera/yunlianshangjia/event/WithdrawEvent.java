/*
 * Signals a finished withdrawal, carrying the amount as a string plus an int type.
 */
package com.elvera.yunlianshangjia.event;

/**
 * @Class used : 提现成功刷新数据
 */
public class WithdrawEvent {

    public String withdrawMoney; //提现金额
    public int type ;


    public WithdrawEvent(String withdrawMoney,int type) {
        this.withdrawMoney = withdrawMoney;
        this.type = type;
    }
}
