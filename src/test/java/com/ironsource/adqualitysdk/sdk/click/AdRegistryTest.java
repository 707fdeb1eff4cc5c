/*
 * Runs a registry through one ad's life by calling the task classes' run methods directly on the
 * test thread, so nothing waits on other threads.
 */
package com.ironsource.adqualitysdk.sdk.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRegistryTest {

    @Test
    public void registersLoadsShowsAndResets() {
        AdRegistry registry = new AdRegistry();
        registry.register("banner");
        // After a key is registered, the registry stays busy until an ad for that key is
        // submitted.
        assertFalse(registry.isIdle());

        new SubmitTask(registry, "banner", new AdData("creative"), false).run();
        // The key was never registered, so this submit is dropped and leaves the registry
        // unchanged.
        new SubmitTask(registry, "unknown", new AdData("other"), false).run();
        assertTrue(registry.isIdle());
        assertEquals("creative", registry.getAdValue("banner"));
        assertNull(registry.getAdValue("unknown"));

        List<String> events = new ArrayList<>();
        // The listener is added before the show, yet the expected order below puts the show
        // callback first.
        new ListenerTask(registry, "banner", key -> events.add("shown " + key)).run();
        new ShowTask(registry, "banner", value -> events.add("show " + value)).run();
        assertEquals(Arrays.asList("show creative", "shown banner"), events);

        // Reset clears the stored values, so the earlier key reads as null again.
        new ResetTask(registry).run();
        assertNull(registry.getAdValue("banner"));
    }
}
