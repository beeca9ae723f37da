/*
 * Checks two kinds of bus channel. A value set before observing reaches an observer of a sticky
 * channel but not one of a plain channel. It also checks that with and getChannel return the same
 * object for the same key.
 */
package com.dravonor.common.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    @Test
    public void plainChannelGivesOnlyLaterValuesStickyChannelAlsoTheLastOne() {
        LiveDataBus bus = LiveDataBus.getInstance();
        bus.with("plain", String.class).setValue("before");
        bus.withSticky("sticky", String.class).setValue("before");

        List<String> plain = new ArrayList<>();
        List<String> sticky = new ArrayList<>();
        bus.getChannel("plain", String.class).observeForever(plain::add);
        // The sticky key is observed through with, yet, as asserted below, it still replays the
        // value set through withSticky.
        bus.with("sticky", String.class).observeForever(sticky::add);
        bus.with("plain", String.class).setValue("after");

        // Only the value set after observing reaches the plain observer. The sticky one gets just
        // "before", because nothing else is set on it.
        assertEquals(List.of("after"), plain);
        assertEquals(List.of("before"), sticky);
        assertSame(bus.with("plain", String.class), bus.getChannel("plain", String.class));
    }
}
