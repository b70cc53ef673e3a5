package com.elvera.yunlianshangjia.entity;

/**
 * 佣金转余额的结果: the brokerage left after the transfer.
 */
public class BrokergeInWalletEntity {

    private String acc_brokerage;

    public String getAcc_brokerage() {
        return acc_brokerage;
    }
}
