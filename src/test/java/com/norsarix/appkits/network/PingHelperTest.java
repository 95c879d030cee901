/*
 * Starts PingHelper on localhost and on a host that never answers, records each reported result
 * per host name through the listener, and stops it in a finally block, so a failed wait still ends
 * the pinging.
 */
package com.norsarix.appkits.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsarix.examples.appkits.AppkitsExample;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

/** PingHelper measures a host of this machine and gives the failed value for a host that nobody answers. */
public class PingHelperTest {

    @Test
    public void measuresThisMachineAndFailsTheUnreachable() throws Exception {
        // A concurrent map, because the listener may be called on PingHelper's own thread while
        // the test thread reads the results.
        final Map<String, Long> results = new ConcurrentHashMap<>();
        PingHelper ping = PingHelper.getInstance(1000);
        ping.addHost("localhost");
        ping.addHost(AppkitsExample.UNREACHABLE);
        ping.setOnPingListener(items -> {
            for (PingHelper.PingerItem item : items) {
                results.put(item.getHostname(), item.getResult());
            }
        });
        ping.startPing();
        try {
            // Polls every 100 ms for at most ten seconds and leaves early once both hosts show
            // their expected values. If time runs out, the first assertion prints the whole map.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
                // The defaults keep the wait going until a value arrives: 100000 is never under
                // 3000, and 0 never equals 3000.
                if (results.getOrDefault("localhost", 100000L) < 3000 && results.getOrDefault(AppkitsExample.UNREACHABLE, 0L) == 3000) {
                    break;
                }
            }
        } finally {
            ping.stopPing();
        }
        assertTrue(results.toString(), results.get("localhost") < 3000);
        assertEquals(3000, (long) results.get(AppkitsExample.UNREACHABLE));
    }
}
