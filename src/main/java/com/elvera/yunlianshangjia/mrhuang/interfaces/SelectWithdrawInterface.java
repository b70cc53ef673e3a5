/*
 * Callback that hands over a withdrawal amount as text plus an int type; WithdrawZhifubaoFragment
 * implements it.
 */
package com.elvera.yunlianshangjia.mrhuang.interfaces;

public interface SelectWithdrawInterface {

    void onSelectWithdraw(String withdrawMoney, int type) ;
}
