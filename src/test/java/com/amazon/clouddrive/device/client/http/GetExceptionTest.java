/*
 * Checks CloudDriveHttpClient.getException, which turns a service Error object with Code and
 * Message into an exception, by calling it directly with no request sent.
 */
package com.amazon.clouddrive.device.client.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.amazon.clouddrive.device.client.DeviceId;
import com.amazon.clouddrive.device.config.PropertyConfiguration;
import com.amazon.clouddrive.device.exception.AccountAlreadyExistsException;
import com.amazon.clouddrive.device.exception.AccountNotFoundException;
import com.amazon.clouddrive.device.exception.CloudDriveException;
import com.amazon.clouddrive.device.exception.InvalidParameterException;
import com.amazon.clouddrive.device.exception.InvalidTokenException;
import com.amazon.clouddrive.device.exception.MetadataNotFoundException;
import com.amazon.clouddrive.device.exception.ObjectAlreadyExistsException;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class GetExceptionTest {

    private static JSONObject error(String code, String message) throws Exception {
        // Builds the Error shape the client reads: a Code naming the exception and a free-text
        // Message.
        return new JSONObject().put("Code", code).put("Message", message);
    }

    @Test
    void mapsEachCodeToItsExceptionAndKeepsOthersInTheMessage() throws Exception {
        // Loads the test settings, which the client constructor needs for its serviceUrl.
        PropertyConfiguration.initForTest();
        CloudDriveHttpClient client = new CloudDriveHttpClient(new DeviceId("type", "serial"));
        List<Class<? extends CloudDriveException>> mapped = Arrays.asList(ObjectAlreadyExistsException.class,
                AccountNotFoundException.class, AccountAlreadyExistsException.class, InvalidTokenException.class,
                MetadataNotFoundException.class, InvalidParameterException.class);
        for (Class<? extends CloudDriveException> type : mapped) {
            // For a known code, the code equals the exception's simple class name and the message
            // passes through unchanged.
            CloudDriveException e = client.getException(error(type.getSimpleName(), "text of " + type.getSimpleName()));
            assertEquals(type, e.getClass());
            assertEquals("text of " + type.getSimpleName(), e.getMessage());
        }

        // An unknown code falls back to the base CloudDriveException, with code and message joined
        // as "Throttled: slow down".
        CloudDriveException other = client.getException(error("Throttled", "slow down"));
        assertEquals(CloudDriveException.class, other.getClass());
        assertEquals("Throttled: slow down", other.getMessage());
    }
}
