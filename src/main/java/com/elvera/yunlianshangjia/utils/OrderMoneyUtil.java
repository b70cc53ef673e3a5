/*
 * Computes cart totals as formatted money strings. getGoodsMoney prices one line as price times
 * quantity, and getOrderMoney sums those line strings and can add freight. getFreightMoney takes
 * the largest freight among the items, not their sum.
 */
package com.elvera.yunlianshangjia.utils;

import com.elvera.yunlianshangjia.entity.ShopCarEntity;

import java.util.List;

public class OrderMoneyUtil {
    public static String getOrderMoney(List<ShopCarEntity> data, boolean isFreight){
        double orderMoney=0;
        for (int i = 0; i < data.size(); i++) {
            // Each line total is formatted by ViewUtil.doubleToString and then parsed back, so
            // whatever that formatting does happens per line before summing.
            orderMoney += Double.parseDouble(getGoodsMoney(data.get(i)));
        }

        if (isFreight){
            orderMoney+=getFreightMoney(data);
        }
        return   ViewUtil.doubleToString(orderMoney)+"".trim();
    }

    public static String getGoodsMoney(ShopCarEntity data){
      double   lineMoney=(Double.parseDouble(data.getGoods_price()) * data.getGoods_num());
        return ViewUtil.doubleToString(lineMoney)+"".trim();
    }

    public static double getFreightMoney(List<ShopCarEntity> data){
       double  maxFreight= 0;
        if (data.size()>0){
            // A missing first freight counts as 0 and later missing ones are skipped. Freights
            // "5", "", "8" give 8, and an empty list gives 0.
            maxFreight=Double.parseDouble(data.get(0).getFreight_money()==null||data.get(0).getFreight_money().isEmpty()?"0":data.get(0).getFreight_money());
            for (int i = 1; i < data.size(); i++) {
                if (data.get(i).getFreight_money()==null||data.get(i).getFreight_money().isEmpty()) {
                    continue;
                }
                if (maxFreight < Double.parseDouble(data.get(i).getFreight_money())) {
                    maxFreight = Double.parseDouble(data.get(i).getFreight_money());
                }
            }
        }
        return maxFreight;
    }
}
