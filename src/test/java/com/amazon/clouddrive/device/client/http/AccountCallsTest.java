/*
 * Tests of the account calls against the CloudDriveServiceStub server, each using the new account
 * ServiceStubTestBase makes before every test. They cover account details and object counts, terms
 * acceptance turning a PRECREATED account ACTIVE, storage figures, the subscription problem,
 * device and version checks, and the exceptions for unknown, duplicate or invalid input. Expected
 * values come from the stub's QUOTA_BYTES, QUOTA_OBJECTS and MINIMUM_SUPPORTED_VERSION constants.
 */
package com.amazon.clouddrive.device.client.http;

import static com.amazon.clouddrive.device.stub.CloudDriveServiceStub.MINIMUM_SUPPORTED_VERSION;
import static com.amazon.clouddrive.device.stub.CloudDriveServiceStub.QUOTA_BYTES;
import static com.amazon.clouddrive.device.stub.CloudDriveServiceStub.QUOTA_OBJECTS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazon.clouddrive.device.client.AccountDetails;
import com.amazon.clouddrive.device.client.AccountStatus;
import com.amazon.clouddrive.device.client.AccountStatusReason;
import com.amazon.clouddrive.device.client.CustomerInformation;
import com.amazon.clouddrive.device.client.DeviceId;
import com.amazon.clouddrive.device.client.SubscriptionProblem;
import com.amazon.clouddrive.device.client.TermsOfUse;
import com.amazon.clouddrive.device.client.TransactionType;
import com.amazon.clouddrive.device.exception.AccountAlreadyExistsException;
import com.amazon.clouddrive.device.exception.AccountNotFoundException;
import com.amazon.clouddrive.device.exception.InvalidParameterException;

import java.util.List;

import org.junit.jupiter.api.Test;

class AccountCallsTest extends ServiceStubTestBase {

    @Test
    void accountDetailsCountTheObjectsMade() throws Exception {
        AccountDetails details = client.getAccountDetails(customerId);
        assertEquals(customerId, details.getCustomerId());
        assertEquals(AccountStatus.PRECREATED, details.getAccountStatus());
        assertEquals(AccountStatusReason.PRECREATED, details.getAccountStatusReason());
        assertNotNull(details.getCreationDate());
        // A new account has used nothing, so capacity and free space both equal QUOTA_BYTES and
        // usage is zero.
        assertEquals(QUOTA_BYTES, details.getCapacity());
        assertEquals(0, details.getUsage());
        assertEquals(QUOTA_BYTES, details.getFreeSpace());
        assertNull(details.getTermsOfUseVersion());

        client.createFolderByPath(customerId, "/", "Docs", null);
        // Two folders count as two objects, so usage is 2 and availability is QUOTA_OBJECTS minus
        // 2, while capacity stays the same.
        client.createFolderByPath(customerId, "/Docs", "Old", null);
        details = client.getAccountDetails(customerId);
        assertEquals(2, details.getObjectCountUsage());
        assertEquals(QUOTA_OBJECTS - 2, details.getObjectCountAvailable());
        assertEquals(QUOTA_OBJECTS, details.getObjectCountCapacity());
    }

    @Test
    void acceptedTermsActivateTheAccount() throws Exception {
        List<TermsOfUse> terms = client.getTermsOfUse(customerId);
        // Two versions are offered; the test takes the second, index 1, and expects its url to end
        // in /terms/ followed by that version.
        assertEquals(2, terms.size());
        assertTrue(terms.get(1).getUrl().endsWith("/terms/" + terms.get(1).getVersion()));

        client.acceptTermsOfUse(customerId, terms.get(1).getVersion());
        // Acceptance is read back twice: directly, and through getAccountDetails, where it has
        // also moved the status from PRECREATED to ACTIVE.
        assertEquals(terms.get(1).getVersion(), client.getAcceptedTermsOfUse(customerId, null));
        AccountDetails details = client.getAccountDetails(customerId);
        assertEquals(AccountStatus.ACTIVE, details.getAccountStatus());
        assertEquals(terms.get(1).getVersion(), details.getTermsOfUseVersion());
    }

    @Test
    void userStorageOfANewAccount() throws Exception {
        CustomerInformation storage = client.getUserStorage(customerId, null);
        assertEquals(customerId, storage.getCustomerId());
        assertEquals(QUOTA_BYTES, storage.getTotalSpace());
        assertEquals(0, storage.getUsedSpace());
        assertEquals(QUOTA_BYTES, storage.getFreeSpace());
    }

    @Test
    void subscriptionIsAlwaysUnpaid() throws Exception {
        SubscriptionProblem problem = client.getSubscriptionProblem(customerId, null);
        // Even a new account reports a PURCHASE problem; the plan and code fields are only checked
        // to be non-null, not for their values.
        assertEquals(TransactionType.PURCHASE, problem.getTransactionType());
        assertNotNull(problem.getTargetPlanId());
        assertNotNull(problem.getPreviousPlanDetail());
        assertNotNull(problem.getProblemCode());
    }

    @Test
    void deviceAndVersionChecks() throws Exception {
        assertTrue(client.canDeviceDownload(customerId));
        // A client whose device has an empty serial may not download, while the shared client with
        // serial testSerial may.
        assertFalse(new CloudDriveHttpClient(new DeviceId("testDeviceType", "")).canDeviceDownload(customerId));
        assertEquals(MINIMUM_SUPPORTED_VERSION, client.getMinimumSupportedVersion());
        // The minimum is inclusive: MINIMUM_SUPPORTED_VERSION passes and one below it fails.
        assertTrue(client.isVersionSupported(MINIMUM_SUPPORTED_VERSION));
        assertFalse(client.isVersionSupported(MINIMUM_SUPPORTED_VERSION - 1));
    }

    @Test
    void accountErrors() throws Exception {
        // Prefixing nobody- gives an id no test made, since every account id is a random UUID.
        assertThrows(AccountNotFoundException.class, () -> client.getAccountDetails("nobody-" + customerId));
        assertThrows(AccountNotFoundException.class, () -> client.getUserStorage("nobody-" + customerId, null));
        assertThrows(AccountAlreadyExistsException.class, () -> client.createAccount(customerId, null));
        assertThrows(InvalidParameterException.class, () -> client.acceptTermsOfUse(customerId, "1999-01-01"));
        // The failed calls must leave the account untouched, so its status is still PRECREATED
        // afterwards.
        assertEquals(AccountStatus.PRECREATED, client.getAccountDetails(customerId).getAccountStatus());
    }
}
