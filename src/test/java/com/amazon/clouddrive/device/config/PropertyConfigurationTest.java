/*
 * Checks how PropertyConfiguration.initForTest lays test values over the base file, how a key
 * suffixed with the current mode wins over the plain key, and how typed getters parse a value or
 * return the given default.
 */
package com.amazon.clouddrive.device.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class PropertyConfigurationTest {

    @Test
    void initForTestLaysTestPropertiesOverTheBase() {
        PropertyConfiguration.initForTest();
        // The base file alone gives port 8080, while the configuration after initForTest gives
        // 18080, so the test value wins.
        assertEquals("http://localhost:8080/",
                PropertyLoader.loadProperties("configuration.properties").getProperty("serviceUrl"));
        assertEquals("http://localhost:18080/", Configuration.getInstance().getString("serviceUrl"));
    }

    @Test
    void modeSpecificKeyWinsOverThePlainKey() {
        Properties base = new Properties();
        base.setProperty("defaultMode", "test");
        base.setProperty("host", "plain");
        base.setProperty("port", "80");
        Properties overlay = new Properties();
        overlay.setProperty("host.test", "modal");
        // While the mode is "test", host.test from the second Properties is preferred over host
        // from the first; port has only a plain key, which is read as it is.
        PropertyConfiguration configuration = new PropertyConfiguration(Arrays.asList(base, overlay));

        assertEquals("test", configuration.getMode());
        assertEquals("modal", configuration.getString("host"));
        assertEquals("80", configuration.getString("port"));
        // No "host.prod" exists, so in mode prod the plain "host" is read.
        configuration.setMode("prod");
        assertEquals("plain", configuration.getString("host"));
        assertEquals("none", configuration.getString("missing", "none"));
    }

    @Test
    void typedGettersReadTheValueOrFallBackToTheDefault() {
        Properties properties = new Properties();
        properties.setProperty("count", "42");
        // 5000000000 is above the int range, which is why this value is read through getLong.
        properties.setProperty("size", "5000000000");
        properties.setProperty("enabled", "true");
        PropertyConfiguration configuration = new PropertyConfiguration(Arrays.asList(properties));

        assertEquals(42, configuration.getInteger("count", 7));
        assertEquals(7, configuration.getInteger("missing", 7));
        assertEquals(5000000000L, configuration.getLong("size", 1L));
        assertEquals(1L, configuration.getLong("missing", 1L));
        assertTrue(configuration.getBoolean("enabled", false));
        assertFalse(configuration.getBoolean("missing", false));
    }
}
