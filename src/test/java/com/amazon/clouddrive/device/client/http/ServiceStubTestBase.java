/*
 * Shared base for the service tests: a static setup starts CloudDriveServiceStub once and builds
 * one client, a per-test step makes a new account, and helpers create objects, upload text and
 * download it back. Tests share the client but never another test's data.
 */
package com.amazon.clouddrive.device.client.http;

import com.amazon.clouddrive.device.client.DeviceId;
import com.amazon.clouddrive.device.config.Configuration;
import com.amazon.clouddrive.device.config.PropertyConfiguration;
import com.amazon.clouddrive.device.stub.CloudDriveServiceStub;

import com.amazon.clouddrive.device.client.ConflictResolution;
import com.amazon.clouddrive.device.client.ObjectInfo;
import com.amazon.clouddrive.device.client.ObjectType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        // BeforeAll runs once per test class, so the null check and synchronized keep later
        // classes or parallel runs in this JVM from starting the server again.
        if (client == null) {
            PropertyConfiguration.initForTest();
            // The port comes from serviceUrl, so the server listens where the client posts.
            CloudDriveServiceStub.start(new URL(Configuration.getInstance().getString("serviceUrl")).getPort());
            client = new CloudDriveHttpClient(new DeviceId("testDeviceType", "testSerial"));
        }
    }

    @BeforeEach
    void createAccount() throws Exception {
        // A random UUID keeps accounts apart, so no test sees objects left by another.
        customerId = UUID.randomUUID().toString();
        client.createAccount(customerId, null);
    }

    ObjectInfo create(String parentPath, String name, ObjectType type) throws Exception {
        return client.createByPath(customerId, type, parentPath, name, true, ConflictResolution.NONE, null);
    }

    /**
     * Uploads the text as the file's content and returns the file's info.
     */
    ObjectInfo upload(String parentPath, String name, String content) throws Exception {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        // OVERWRITE lets a test upload the same name again with new content.
        client.uploadFileByPath(customerId, parentPath, name, bytes.length, new ByteArrayInputStream(bytes),
                ConflictResolution.OVERWRITE, null);
        return client.getInfoByPath(customerId, parentPath + "/" + name, ALL_DOMAINS, null);
    }

    String downloadByPath(String path) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        client.downloadFileByPath(customerId, path, out, null);
        return out.toString(StandardCharsets.UTF_8);
    }
}
