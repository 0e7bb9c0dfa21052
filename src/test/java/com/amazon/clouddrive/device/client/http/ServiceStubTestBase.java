package com.amazon.clouddrive.device.client.http;

import com.amazon.clouddrive.device.client.DeviceId;
import com.amazon.clouddrive.device.config.Configuration;
import com.amazon.clouddrive.device.config.PropertyConfiguration;
import com.amazon.clouddrive.device.stub.CloudDriveServiceStub;

import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the service stand-in once in the test JVM, on the port of the test configuration, and
 * gives each test a new account.
 */
abstract class ServiceStubTestBase {

    static final Set<String> ALL_DOMAINS = Collections.emptySet();

    static CloudDriveHttpClient client;

    String customerId;

    @BeforeAll
    static synchronized void startStub() throws Exception {
        if (client == null) {
            PropertyConfiguration.initForTest();
            CloudDriveServiceStub.start(new URL(Configuration.getInstance().getString("serviceUrl")).getPort());
            client = new CloudDriveHttpClient(new DeviceId("testDeviceType", "testSerial"));
        }
    }

    @BeforeEach
    void createAccount() throws Exception {
        customerId = UUID.randomUUID().toString();
        client.createAccount(customerId, null);
    }
}
