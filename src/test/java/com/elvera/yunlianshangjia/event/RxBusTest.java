/*
 * Checks that the event bus hands each event only to subscribers of that event's class. It also
 * checks that nothing is delivered once a subscription has ended.
 */
package com.elvera.yunlianshangjia.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RxBusTest {

    @Test
    public void eachEventReachesTheSubscribersOfItsClassOnly() {
        List<Object> logins = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        Subscription a = RxBus.getInstance().toObserverable(LoginEvent.class).subscribe(logins::add);
        Subscription b = RxBus.getInstance().toObserverable(RefreshShopCarEvent.class).subscribe(others::add);

        LoginEvent event = new LoginEvent(true, 4);
        RxBus.getInstance().send(event);
        // Unsubscribing here means the second LoginEvent reaches nobody, which is why logins ends
        // with exactly one entry.
        a.unsubscribe();
        RxBus.getInstance().send(new LoginEvent(false, 2));
        b.unsubscribe();

        assertEquals(1, logins.size());
        assertEquals(event, logins.get(0));
        // The shopping-cart subscriber saw neither LoginEvent, because the bus filters by class.
        assertTrue(others.isEmpty());
    }
}
