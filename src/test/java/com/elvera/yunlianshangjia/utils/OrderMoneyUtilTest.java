package com.elvera.yunlianshangjia.utils;

import static org.junit.Assert.assertEquals;

import com.elvera.yunlianshangjia.entity.ShopCarEntity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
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
    public void anOrderIsItsLinesPlusTheLargestFreightOfThem() {
        List<ShopCarEntity> group = Arrays.asList(line("12.50", 3, "5"), line("8", 1, "8.50"), line("20.00", 2, "0"));
        assertEquals("37.50", OrderMoneyUtil.getGoodsMoney(group.get(0)));
        assertEquals(8.5, OrderMoneyUtil.getFreightMoney(group), 0);
        assertEquals(85.5, Double.parseDouble(OrderMoneyUtil.getOrderMoney(group, false)), 1e-9);
        assertEquals(94.0, Double.parseDouble(OrderMoneyUtil.getOrderMoney(group, true)), 1e-9);
        // "buy now" of goods that name no freight ships free
        assertEquals(0, OrderMoneyUtil.getFreightMoney(Collections.singletonList(line("18.00", 1, null))), 0);
        // a line with no freight doesn't hide a larger freight after it
        assertEquals(8, OrderMoneyUtil.getFreightMoney(Arrays.asList(line("1", 1, "5"), line("1", 1, ""), line("1", 1, "8"))), 0);
        // the sum goes out with two decimals, not a binary fraction's tail
        assertEquals("0.30", OrderMoneyUtil.getOrderMoney(Arrays.asList(line("0.1", 1, "0"), line("0.2", 1, "0")), false));
    }
}
