package com.elvera.yunlianshangjia.utils;

import static org.junit.Assert.assertEquals;

import com.elvera.yunlianshangjia.entity.ShopCarEntity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class OrderMoneyUtilTest {

    private static ShopCarEntity line(String price, int count, String freight) {
        ShopCarEntity line = new ShopCarEntity();
        line.setGoods_price(price);
        line.setGoods_num(count);
        line.setFreight_money(freight);
        return line;
    }

    @Test
    public void anOrderIsItsLinesPriceTimesCountPlusTheLargestFreight() {
        List<ShopCarEntity> lines = Arrays.asList(line("39.90", 3, "8.00"), line("18.00", 2, "10.00"), line("0.10", 1, "0"));
        assertEquals("119.70", OrderMoneyUtil.getGoodsMoney(lines.get(0)));
        assertEquals(155.8, Double.parseDouble(OrderMoneyUtil.getOrderMoney(lines, false)), 1e-9);
        assertEquals(10.0, OrderMoneyUtil.getFreightMoney(lines), 0);
        assertEquals(165.8, Double.parseDouble(OrderMoneyUtil.getOrderMoney(lines, true)), 1e-9);
        assertEquals(0.0, Double.parseDouble(OrderMoneyUtil.getOrderMoney(Arrays.<ShopCarEntity>asList(), true)), 0);
    }
}
