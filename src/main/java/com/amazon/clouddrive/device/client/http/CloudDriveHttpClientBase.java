/*
 * Turns each drive operation into one request, a flat map of string arguments with the operation
 * name under "Operation", and hands it to the abstract getServiceResponse that a subclass
 * supplies. Each reply is a JSON object whose payload sits under "<operation>Response" and then
 * "<operation>Result"; getResultFromResponse unwraps it, and the private helpers turn result
 * fields into ObjectInfo, MetadataMap, Asset and other value objects, with defaults for absent or
 * null fields. An upload creates the object, asks for an upload endpoint, posts the bytes there as
 * multipart data, and then confirms with the storage key. A download first asks for a URL and then
 * streams from it. The class holds no instance fields; only the static logger and block size are
 * shared.
 */
package com.amazon.clouddrive.device.client.http;

import com.amazon.clouddrive.device.client.AccountDetails;
import com.amazon.clouddrive.device.client.AccountStatus;
import com.amazon.clouddrive.device.client.AccountStatusChangeLog;
import com.amazon.clouddrive.device.client.AccountStatusReason;
import com.amazon.clouddrive.device.client.Asset;
import com.amazon.clouddrive.device.client.CloudDriveClient;
import com.amazon.clouddrive.device.client.ConflictResolution;
import com.amazon.clouddrive.device.client.CustomerInformation;
import com.amazon.clouddrive.device.client.DeviceId;
import com.amazon.clouddrive.device.client.EmptyRecycleBinResponse;
import com.amazon.clouddrive.device.client.HttpRequest;
import com.amazon.clouddrive.device.client.MetadataMap;
import com.amazon.clouddrive.device.client.ObjectInfo;
import com.amazon.clouddrive.device.client.ObjectStatus;
import com.amazon.clouddrive.device.client.ObjectType;
import com.amazon.clouddrive.device.client.StorageDetails;
import com.amazon.clouddrive.device.client.StorageSystem;
import com.amazon.clouddrive.device.client.SubscriptionProblem;
import com.amazon.clouddrive.device.client.TermsOfUse;
import com.amazon.clouddrive.device.client.TransactionType;
import com.amazon.clouddrive.device.client.UploadUrlResponse;
import com.amazon.clouddrive.device.client.monitor.MultipartEntityWithMonitor;
import com.amazon.clouddrive.device.client.monitor.OperationMonitor;
import com.amazon.clouddrive.device.exception.AccountAlreadyExistsException;
import com.amazon.clouddrive.device.exception.AccountNotFoundException;
import com.amazon.clouddrive.device.exception.CloudDriveException;
import com.amazon.clouddrive.device.exception.InvalidParameterException;
import com.amazon.clouddrive.device.exception.InvalidTokenException;
import com.amazon.clouddrive.device.exception.MetadataNotFoundException;
import com.amazon.clouddrive.device.exception.ObjectAlreadyExistsException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for clients that talk to the drive service over HTTP
 */
public abstract class CloudDriveHttpClientBase implements CloudDriveClient {

	/**
	 * Service error codes are logged at info, device ids at debug, and field values that fail to
	 * parse at error level.
	 */
	private static final Logger logger = LoggerFactory.getLogger(CloudDriveHttpClientBase.class);

	/**
	 * 32 * 1024 = 32768 bytes, the read buffer size in downloadFileFromUrl; each loop pass writes
	 * at most this many bytes and updates progress once.
	 */
	public static final int BLOCK_SIZE = 32 * 1024;


	/**
	 * Every operation here goes through this call with its finished argument map, and reads the
	 * returned object as the full reply whose top level holds the "<operation>Response" key.
	 */
	public abstract JSONObject getServiceResponse(Map<String, String> bodyArgs) throws CloudDriveException;


	/**
	 * For methodName "getUserStorage" this returns
	 * response.getUserStorageResponse.getUserStorageResult. A missing level raises JSONException,
	 * which is wrapped, so callers that ignore the returned object still use this call to check
	 * that the reply has the expected shape.
	 */
	private JSONObject getResultFromResponse(JSONObject response, String methodName) throws CloudDriveException {
		try {
			JSONObject bodyObj = response.getJSONObject(methodName + "Response");
			return bodyObj.getJSONObject(methodName + "Result");
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}

    /**
     * Builds, but does not throw, the exception matching the error object's "Code"; codes are
     * compared exactly and case-sensitively. An unmatched code gives a plain CloudDriveException
     * with text "code: message", e.g. Code "Foo" and Message "bar" give "Foo: bar". A missing Code
     * or Message raises JSONException to the caller instead.
     */
    public CloudDriveException getException(JSONObject errorObject) throws JSONException {
        String code = errorObject.getString("Code");
        String message = errorObject.getString("Message");
        logger.info("Code: " + code + ", Message: " + message);

        if (code.equals("ObjectAlreadyExistsException")) {
            return new ObjectAlreadyExistsException(message);
        } else if (code.equals("AccountNotFoundException")) {
            return new AccountNotFoundException(message);
        } else if (code.equals("AccountAlreadyExistsException")) {
            return new AccountAlreadyExistsException(message);
        } else if (code.equals("InvalidTokenException")) {
            return new InvalidTokenException(message);
        } else if (code.equals("MetadataNotFoundException")) {
            return new MetadataNotFoundException(message);
        } else if (code.equals("InvalidParameterException")) {
            return new InvalidParameterException(message);
        }
        return new CloudDriveException(code + ": " + message);
    }

	/**
	 * Sends the query text unchanged and returns one string per element of the result's "items"
	 * array. An empty array gives an empty list; a missing "items" key fails with
	 * CloudDriveException.
	 */
	@Override
  public List<String> selectMetadata(String customerId, String query, OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("query", query);
		bodyArgs.put("Operation", "selectMetadata");
		List<String> results = new ArrayList<String>();

		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, "selectMetadata");
			JSONArray items = resultObj.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				Object item = items.get(i);
				// toString gives a string element as itself and a nested JSON object or array as
				// its JSON text, so callers get raw JSON for structured items.
				results.add(item.toString());
			}
			return results;
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}

	/**
	 * Uses the same server operation as selectMetadata, but builds the query itself and turns each
	 * item into an ObjectInfo. Each item is read as a string and parsed again as a JSON object, so
	 * the items must be JSON text.
	 */
	@Override
	public List<ObjectInfo> selectObjectInfo(String customerId, String whereClause,
            OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		// The where clause is appended as is: "name = 'a'" becomes "select * from object where
		// name = 'a'".
		bodyArgs.put("query", "select * from object where " + whereClause);
		bodyArgs.put("Operation", "selectMetadata");
		List<ObjectInfo> results = new ArrayList<ObjectInfo>();

		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, "selectMetadata");
			JSONArray items = resultObj.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				// The select variant of the parser is used, so the three date fields of each
				// result stay null.
				results.add(getObjectInfoFromSelectResultObj(new JSONObject(items.getString(i))));
			}
			return results;
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}

	/**
	 * Requests the metadata of one object, restricted to the given domains. domains must not be
	 * null, since putMembers iterates it. A reply without a "metadata" object yields an empty map
	 * rather than an exception, because getMetadataObject falls back to an empty map.
	 */
	@Override
    public MetadataMap getMetadata(String customerId, String objectId,
            Set<String> domains, String additionalKey,
            OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {
    	HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("objectId", objectId);
		putMembers(bodyArgs, "domains", domains);

		// The operation name here and the name passed to getResultFromResponse must match, because
		// the reply wrapper keys are derived from it.
		bodyArgs.put("Operation", "getMetadata");
		JSONObject response = getServiceResponse(bodyArgs);
		JSONObject resultObj = getResultFromResponse(response, "getMetadata");
		return getMetadataObject(resultObj);
    }

    /**
     * Leaves the argument out when the key or value is null or the empty string; a listById call
     * with a null nextToken therefore sends no nextToken argument at all.
     */
    private void putIfNotEmpty(Map<String, String> bodyArgs, String key, String value) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
        bodyArgs.put(key, value);
        }
    }

    /**
     * Numbers members from 1 in the collection's iteration order: domains {"a","b"} gives
     * domains.member.1=a and domains.member.2=b, with HashSet order deciding which gets 1. An
     * empty collection adds nothing; a null one throws NullPointerException.
     */
    private void putMembers(Map<String, String> bodyArgs, String listName, Collection<String> members) {
    	int i = 1;
    	for (String member : members) {
    		bodyArgs.put(listName + ".member." + (i++), member);
    	}
    }

    /**
     * All four result fields are required; if any is missing the JSONException comes back wrapped
     * in CloudDriveException. The customer id in the returned object is the one from the reply,
     * not the argument.
     */
    @Override
    public CustomerInformation getUserStorage(String customerId,
            OperationMonitor operationMonitor) throws CloudDriveException {
    	HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("Operation", "getUserStorage");
		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, "getUserStorage");
			long totalSpace = resultObj.getLong("totalSpace");
			long usedSpace = resultObj.getLong("usedSpace");
			long freeSpace = resultObj.getLong("freeSpace");
			String cid = resultObj.getString("customerId");
			return new CustomerInformation(cid, totalSpace, usedSpace, freeSpace);
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
    }

    /**
     * All four string fields are required. The transaction type text is converted by
     * TransactionType.fromString before the value object is built.
     */
    @Override
    public SubscriptionProblem getSubscriptionProblem(String customerId,
            OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {

    	HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("Operation", "getSubscriptionProblem");
		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, "getSubscriptionProblem");
			String targetPlanId = resultObj.getString("targetPlanId");
			String transTypeValue = resultObj.getString("transactionType");
			TransactionType transType = TransactionType.fromString(transTypeValue);
			String previousPlanDetail = resultObj.getString("previousPlanDetail");
			String problemCode = resultObj.getString("problemCode");

			return new SubscriptionProblem(targetPlanId, transType, previousPlanDetail, problemCode);
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
    }



    /**
     * Returns the "termsOfUse" string from the result exactly as the service sent it; a missing
     * field fails the call.
     */
    @Override
    public String getAcceptedTermsOfUse(String customerId,
            OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {

    	HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("Operation", "getAcceptedTermsOfUse");

		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, "getAcceptedTermsOfUse");
			return resultObj.getString("termsOfUse");
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
    }

    /**
     * The reply is not unwrapped or examined, so only failures raised inside getServiceResponse
     * reach the caller.
     */
    @Override
    public void acceptTermsOfUse(String customerId, String versionNumber) throws CloudDriveException, InterruptedException {
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("termsOfUse", versionNumber);
		bodyArgs.put("Operation", "acceptTermsOfUse");
		getServiceResponse(bodyArgs);
    }

    /**
     * Each entry of "termsOfUseList" must be an object with "version" and "url"; one malformed
     * entry fails the whole call with CloudDriveException. An empty array gives an empty list.
     */
    @Override
    public List<TermsOfUse> getTermsOfUse(String customerId) throws CloudDriveException, InterruptedException {
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("Operation", "getTermsOfUse");

		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, "getTermsOfUse");
			JSONArray termsArray = resultObj.getJSONArray("termsOfUseList");
			List<TermsOfUse> termsList = new ArrayList<TermsOfUse>();
			for (int i = 0; i < termsArray.length(); i++) {
				JSONObject item = termsArray.getJSONObject(i);
				TermsOfUse terms = getTermsOfUseFromObject(item);
				termsList.add(terms);
			}
			return termsList;
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
    }

    /**
     * Both fields are required; getString throws JSONException when either is absent, and the
     * caller wraps it.
     */
    private TermsOfUse getTermsOfUseFromObject(JSONObject obj) throws JSONException {
        return new TermsOfUse(obj.getString("version"), obj.getString("url"));
    }

	/**
	 * Two round trips: a download URL fetched with this device's id, then a plain stream from that
	 * URL. If fetching the URL fails, data is not closed, since the close happens only inside
	 * downloadFileFromUrl.
	 */
	@Override
	public void downloadFileById(String customerId, String objectId, OutputStream data,
			OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException, IOException {
		URL url = getDownloadUrlById(customerId, objectId, operationMonitor);
		downloadFileFromUrl(data, url, operationMonitor);
	}

	/**
	 * Streams the URL's body into data in BLOCK_SIZE chunks, reporting the running byte count to
	 * the monitor after each chunk and checking for interruption between chunks. Both the
	 * connection's stream and the caller's data stream are closed before returning or throwing, so
	 * the caller gives up data once it passes it here.
	 */
	@Override
	public void downloadFileFromUrl(OutputStream data, URL url, OperationMonitor operationMonitor)
			throws CloudDriveException, IOException, InterruptedException {
		URLConnection conn = null;
		InputStream inStream = null;
		try {
			conn = url.openConnection();
			conn.connect();
			// URLConnection returns -1 when the length header is absent or does not fit an int,
			// and that -1 is what the monitor then receives as its maximum and file size.
			int totalBytes = conn.getContentLength();
			if (operationMonitor != null) {
				operationMonitor.setMaxProgress(totalBytes);
				operationMonitor.setFileSize(totalBytes);
			}
			int totalBytesRead = 0;

			inStream = conn.getInputStream();
			byte buffer[] = new byte[BLOCK_SIZE];
			int curBytesRead = 0;
			// read returns -1 only at end of stream and may return fewer than BLOCK_SIZE bytes, so
			// exactly curBytesRead bytes are written. For a 70000-byte body read in full blocks,
			// progress goes 32768, 65536, 70000.
			while ((curBytesRead = inStream.read(buffer)) != -1) {
				data.write(buffer, 0, curBytesRead);
				totalBytesRead += curBytesRead;
				if (operationMonitor != null) {
					operationMonitor.setProgress(totalBytesRead);
					operationMonitor.setBytesTransferred(totalBytesRead);
				}
	            // Thread.interrupted tests and clears the flag, so cancellation takes effect only
	            // at block boundaries, after the current block is written, and the finally block
	            // still closes both streams.
	            if (Thread.interrupted()) {
	                throw new InterruptedException();
	            }
			}
		} finally {
			// The nested try/finally makes data.close run even when closing the input stream
			// throws.
			try {
				if (inStream != null) {
					inStream.close();
				}
			} finally {
				data.close();
			}
		}
	}

	/**
	 * Passes a null monitor; every monitor call in the main overload is guarded by a null check,
	 * so progress reporting is skipped.
	 */
	@Override
	public void downloadFileFromUrl(OutputStream data, URL url)
			throws CloudDriveException, IOException, InterruptedException {
		downloadFileFromUrl(data, url, null);
	}

	/**
	 * Same two steps as downloadFileById, with the download URL looked up by path instead of by
	 * id.
	 */
	@Override
	public void downloadFileByPath(String customerId, String path, OutputStream data, OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException, IOException {
		URL url = getDownloadUrlByPath(customerId, path, operationMonitor);
		downloadFileFromUrl(data, url, operationMonitor);
	}

	/**
	 * Creates a file or folder under a parent id and returns the parsed object. autoParent is
	 * always sent as "true" and hidden as "false"; overwrite becomes "true" or "false". type and
	 * conflictResolution must not be null, since toString is called on them before any request is
	 * sent.
	 */
	@Override
	public ObjectInfo createById(String customerId, ObjectType type,
			String parentId, String name, boolean overwrite, ConflictResolution conflictResolution,
			OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {

	    // methodName serves both as the Operation value and as the reply key prefix, keeping the
	    // two in step.
	    String methodName = "createById";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("type", type.toString());
		bodyArgs.put("parentId", parentId);
		bodyArgs.put("name", name);
		bodyArgs.put("overwrite", overwrite ? "true" : "false");
		bodyArgs.put("conflictResolution", conflictResolution.toString());
		bodyArgs.put("autoParent", "true");

		bodyArgs.put("hidden", "false");
		bodyArgs.put("Operation", methodName);
		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, methodName);
			return getObjectInfoFromResultObj(resultObj);
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}

	/**
	 * Same arguments as createById except that the parent is named by a path, sent under the
	 * "path" key, instead of by an id.
	 */
	@Override
	public ObjectInfo createByPath(String customerId, ObjectType type,
			String parent, String name, boolean overwrite, ConflictResolution conflictResolution,
			OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {

	    String methodName = "createByPath";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("type", type.toString());
		bodyArgs.put("path", parent);
		bodyArgs.put("name", name);
		bodyArgs.put("overwrite", overwrite ? "true" : "false");
		bodyArgs.put("conflictResolution", conflictResolution.toString());
		bodyArgs.put("autoParent", "true");

		bodyArgs.put("hidden", "false");
		bodyArgs.put("Operation", methodName);
		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, methodName);
			return getObjectInfoFromResultObj(resultObj);
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}


	/**
	 * Asks the service where to upload size bytes for an existing object. The size goes as decimal
	 * text, e.g. 1048576 becomes "1048576", and the device type and serial number come from
	 * getDeviceId, which must return a non-null value. The reply becomes an UploadUrlResponse
	 * holding the endpoint, form parameters, headers and storage key used by the upload methods.
	 */
	@Override
    public UploadUrlResponse getUploadUrlById(String customerId, String objectId,
            long size, OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {
	    String methodName = "getUploadUrlById";
	    DeviceId deviceId = getDeviceId();
	    HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("objectId", objectId);
        bodyArgs.put("size", Long.toString(size));
        bodyArgs.put("verb", "POST");
        bodyArgs.put("payerId", "adrive");
        bodyArgs.put("deviceId.deviceType", deviceId.getDeviceType());
        bodyArgs.put("deviceId.deviceSerialNumber", deviceId.getDeviceSerialNumber());
        bodyArgs.put("Operation", methodName);

        logger.debug("In {}(): device type: {}, device id: {}", methodName, deviceId.getDeviceType(), deviceId.getDeviceSerialNumber());

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            return populateUploadUrlResponse(resultObj);
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
    }

    /**
     * Every field is required; a missing one raises JSONException, which the callers wrap. Note
     * the constructor order: storageKey, request, path, objectId, customerId.
     */
    private UploadUrlResponse populateUploadUrlResponse(JSONObject resultObj) throws JSONException {
        String customerId = resultObj.getString("customerId");
        String objectId = resultObj.getString("objectId");
        HttpRequest httpRequest = populateHttpRequestObject(resultObj);
        String path = resultObj.getString("path");
        String storageKey = resultObj.getString("storageKey");

        return new UploadUrlResponse(storageKey, httpRequest, path, objectId, customerId);
    }

    /**
     * The nested "httpRequest" object must carry endpoint, methodName, resourcePath, headers and
     * parameters; the headers and parameters objects may be empty.
     */
    private HttpRequest populateHttpRequestObject(JSONObject resultObj) throws JSONException {
        JSONObject httpRequestObject = resultObj.getJSONObject("httpRequest");
        String endPoint = httpRequestObject.getString("endpoint");
        String methodName = httpRequestObject.getString("methodName");
        String resourcePath = httpRequestObject.getString("resourcePath");

        JSONObject headersObj = httpRequestObject.getJSONObject("headers");
        Map<String, String> headersMap = populateMapFromJSONObject(headersObj);
        JSONObject parametersObj = httpRequestObject.getJSONObject("parameters");
        Map<String, String> parametersMap = populateMapFromJSONObject(parametersObj);
        return new HttpRequest(resourcePath, parametersMap, headersMap, methodName, endPoint);
    }

    /**
     * org.json returns null from names() for an object without keys, so that case yields an empty
     * map. Every value is read with getString.
     */
    private Map<String, String> populateMapFromJSONObject(JSONObject jsonObj) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        JSONArray names = jsonObj.names();
        if (names != null) {
            for(int i = 0; i < names.length(); i++) {
                String key = names.getString(i);
                map.put(key, jsonObj.getString(key));
            }
        }

        return map;
    }

    /**
     * Differs from getUploadUrlById in sending verb "PUT" along with method "POST", and in
     * addressing the object by path; it writes no debug log line.
     */
    @Override
    public UploadUrlResponse getUploadUrlByPath(String customerId, String path,
            long size, OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {

        String methodName = "getUploadUrlByPath";
        DeviceId deviceId = getDeviceId();
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("path", path);
        bodyArgs.put("size", Long.toString(size));
        bodyArgs.put("verb", "PUT");
        bodyArgs.put("method", "POST");
        bodyArgs.put("payerId", "adrive");
        bodyArgs.put("deviceId.deviceType", deviceId.getDeviceType());
        bodyArgs.put("deviceId.deviceSerialNumber", deviceId.getDeviceSerialNumber());
        bodyArgs.put("Operation", methodName);

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            return populateUploadUrlResponse(resultObj);
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
    }

	/**
	 * Only the "<method>Response" wrapper is required in the reply; a missing wrapper becomes
	 * CloudDriveException, and no result object is read.
	 */
	@Override
	public void completeFileUploadById(String customerId, String objectId, String storageKey)
			throws CloudDriveException, InterruptedException {
	    String methodName = "completeFileUploadById";

        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("objectId", objectId);
        bodyArgs.put("storageKey", storageKey);
        bodyArgs.put("Operation", methodName);

        try {
            JSONObject responseObj = getServiceResponse(bodyArgs);
            responseObj.getJSONObject(methodName + "Response");
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
	}

	/**
	 * Unlike the id variant, this requires the full Response and Result nesting;
	 * getResultFromResponse does the wrapping of any parse failure.
	 */
	@Override
	public void completeFileUploadByPath(String customerId, String path, String storageKey)
			throws CloudDriveException, InterruptedException {
	    String methodName = "completeFileUploadByPath";

        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("path", path);
        bodyArgs.put("storageKey", storageKey);
        bodyArgs.put("Operation", methodName);

        JSONObject response = getServiceResponse(bodyArgs);
        getResultFromResponse(response, methodName);
	}

	/**
	 * Returns a download URL for the object, requested with this device's id and attachment
	 * "true". A missing "url" field and text that java.net.URL rejects both surface as
	 * CloudDriveException.
	 */
	@Override
	public URL getDownloadUrlById(String customerId, String objectId,
			OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {
	    String methodName = "getDownloadUrlById";
	    DeviceId deviceId = getDeviceId();

	    HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("objectId", objectId);
        bodyArgs.put("deviceId.deviceType", deviceId.getDeviceType());
        bodyArgs.put("deviceId.deviceSerialNumber", deviceId.getDeviceSerialNumber());
        bodyArgs.put("attachment", "true");
        bodyArgs.put("Operation", methodName);

        logger.debug("In {}(): device type: {}, device id: {}", methodName, deviceId.getDeviceType(), deviceId.getDeviceSerialNumber());

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            String urlString = resultObj.getString("url");
            return new URL(urlString);
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        } catch (MalformedURLException e) {
            throw new CloudDriveException(e);
        }
    }

	/**
	 * Same request and parsing as getDownloadUrlById, with the object named by path.
	 */
	@Override
	public URL getDownloadUrlByPath(String customerId, String path,
			OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {
        String methodName = "getDownloadUrlByPath";
	    DeviceId deviceId = getDeviceId();

	    HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("path", path);
        bodyArgs.put("deviceId.deviceType", deviceId.getDeviceType());
        bodyArgs.put("deviceId.deviceSerialNumber", deviceId.getDeviceSerialNumber());
        bodyArgs.put("attachment", "true");
        bodyArgs.put("Operation", methodName);

        logger.debug("In {}(): device type: {}, device id: {}", methodName, deviceId.getDeviceType(), deviceId.getDeviceSerialNumber());

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            String urlString = resultObj.getString("url");
            return new URL(urlString);
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        } catch (MalformedURLException e) {
            throw new CloudDriveException(e);
        }
	}

	/**
	 * Creates the file entry first, always with overwrite true and the caller's
	 * conflictResolution, then uploads the content to the object id returned by that call.
	 */
	@Override
	public void uploadFileById(String customerId, String parentId, String name, File file,
	        ConflictResolution conflictResolution, OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        ObjectInfo info = createById(customerId, ObjectType.FILE, parentId, name, true, conflictResolution, operationMonitor);
        String objectId = info.getObjectId();
        uploadFileByObjectId(customerId, objectId, name, file, operationMonitor);
	}

	/**
	 * Same as the File overload of uploadFileById, except the entry is created by path; the upload
	 * itself still addresses the object by id.
	 */
	@Override
    public void uploadFileByPath(String customerId, String path,
            String name, File file,
            ConflictResolution conflictResolution,
            OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        ObjectInfo info = createByPath(customerId, ObjectType.FILE, path, name, true, conflictResolution, operationMonitor);
        String objectId = info.getObjectId();
        uploadFileByObjectId(customerId, objectId, name, file, operationMonitor);
    }

	/**
	 * Upload sequence: ask the service for an upload endpoint sized to the file, post the file
	 * there as multipart form data, then confirm with completeFileUploadById using the storage key
	 * from the first step. The confirmation only runs if the post did not throw and was not
	 * answered with an error status.
	 */
	public void uploadFileByObjectId(String customerId, String objectId, String name, File file,
            OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        // File.length() returns 0 for a file that does not exist, and this value is the size
        // declared to the service before any byte is read.
        UploadUrlResponse uuResponse = getUploadUrlById(customerId, objectId, file.length(), operationMonitor);
        HttpRequest httpRequest = uuResponse.getHttpRequest();
        Map<String, String> parametersMap = httpRequest.getParameters();
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(httpRequest.getEndpoint());
        // The monitor is handed to the entity, so upload progress goes through the entity rather
        // than this method.
        MultipartEntityWithMonitor entity = new MultipartEntityWithMonitor(null, null, Charset.forName("UTF-8"), operationMonitor);
        try {
            // The parameters the service returned are sent back as form parts ahead of the file
            // part, in the key set's iteration order.
            Set<String> keySet = parametersMap.keySet();
            for(String key : keySet) {
                entity.addPart(key, new StringBody(parametersMap.get(key), Charset.forName("UTF-8")));
            }

            // The file part is added last, after the "filename" part, with content type
            // application/octet-stream and the given name as its file name.
            entity.addPart("filename", new StringBody(name, Charset.forName("UTF-8")));
            entity.addPart("file", new FileBody(file, name, "application/octet-stream", "UTF-8"));

            entity.setFileSize();
            entity.setHttpUriRequest(httpPost);
        } catch (UnsupportedEncodingException e) {
            throw new CloudDriveException(e);
        }

        httpPost.setEntity(entity);
        HttpResponse response;
        try {
            // A new DefaultHttpClient is created for every upload and shut down after it. An error
            // status from the endpoint fails the upload before the confirmation.
            response = httpclient.execute(httpPost);
            logger.debug("HttpResponse: {}", response.getStatusLine());
            // Any status of 400 or above fails the upload; 2xx and 3xx replies pass through to the
            // confirmation step.
            if (response.getStatusLine().getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
                throw new CloudDriveException("Upload rejected: " + response.getStatusLine());
            }
        } catch (ClientProtocolException e) {
            throw new CloudDriveException(e);
        } catch (IOException e) {
            throw new CloudDriveException(e);
        } finally {
            // Runs on success and on every exception, including the "Upload rejected" one,
            // releasing the connections of this call's client.
            httpclient.getConnectionManager().shutdown();
        }

        // Reached only after a post below status 400; the storage key from the first step ties the
        // confirmation to the uploaded bytes.
        completeFileUploadById(customerId, objectId, uuResponse.getStorageKey());
    }

    /**
     * Stream overload: the caller must supply size, since a stream has no length, and that size is
     * what the upload endpoint is requested for.
     */
    @Override
    public void uploadFileById(String customerId, String parentId,
            String name, long size, InputStream is,
            ConflictResolution conflictResolution, OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        ObjectInfo info = createById(customerId, ObjectType.FILE, parentId, name, true, conflictResolution, operationMonitor);
        String objectId = info.getObjectId();
        uploadFileByObjectId(customerId, objectId, is, name, size, operationMonitor);

    }

    /**
     * Creates the entry by path, then uploads the stream to the returned object id, like the by-id
     * stream overload.
     */
    @Override
    public void uploadFileByPath(String customerId, String path,
            String name, long size, InputStream is,
            ConflictResolution conflictResolution, OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        ObjectInfo info = createByPath(customerId, ObjectType.FILE, path, name, true, conflictResolution, operationMonitor);
        String objectId = info.getObjectId();
        uploadFileByObjectId(customerId, objectId, is, name, size, operationMonitor);
    }

    /**
     * Same sequence as the File variant of uploadFileByObjectId, with the body taken from a
     * stream. The stream is read during execute and not closed here, so the caller keeps ownership
     * of it.
     */
    private void uploadFileByObjectId(String customerId, String objectId, InputStream is, String name, long size,
            OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        UploadUrlResponse uuResponse = getUploadUrlById(customerId, objectId, size, operationMonitor);
        HttpRequest httpRequest = uuResponse.getHttpRequest();
        Map<String, String> parametersMap = httpRequest.getParameters();
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(httpRequest.getEndpoint());
        MultipartEntityWithMonitor entity = new MultipartEntityWithMonitor(null, null, Charset.forName("UTF-8"), operationMonitor);
        try {
            Set<String> keySet = parametersMap.keySet();
            for(String key : keySet) {
                entity.addPart(key, new StringBody(parametersMap.get(key), Charset.forName("UTF-8")));
            }

            entity.addPart("filename", new StringBody(name, Charset.forName("UTF-8")));
            // No content type is passed for the stream part; only the name is given as its file
            // name.
            entity.addPart("file", new InputStreamBody(is, name));

            entity.setFileSize();
            entity.setHttpUriRequest(httpPost);
        } catch (UnsupportedEncodingException e) {
            throw new CloudDriveException(e);
        }

        httpPost.setEntity(entity);
        HttpResponse response;
        try {
            response = httpclient.execute(httpPost);
            logger.debug("HttpResponse: {}", response.getStatusLine());
            if (response.getStatusLine().getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
                throw new CloudDriveException("Upload rejected: " + response.getStatusLine());
            }
        } catch (ClientProtocolException e) {
            throw new CloudDriveException(e);
        } catch (IOException e) {
            throw new CloudDriveException(e);
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        completeFileUploadById(customerId, objectId, uuResponse.getStorageKey());
    }


    /**
     * Creates the folder with overwrite true and ConflictResolution.RENAME; the ObjectInfo
     * returned by createById is discarded.
     */
    @Override
	public void createFolderById(String customerId, String parentId, String name,
			OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException {
		createById(customerId, ObjectType.FOLDER, parentId, name, true, ConflictResolution.RENAME, operationMonitor);

	}

	/**
	 * Path form of createFolderById, with the same fixed overwrite and RENAME choices.
	 */
	@Override
	public void createFolderByPath(String customerId, String path, String name, OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
		createByPath(customerId, ObjectType.FOLDER, path, name, true, ConflictResolution.RENAME, operationMonitor);
	}

	/**
	 * Fetches one object's full info by id. Domains are sent as "domainNames" members, unlike
	 * getMetadata, which uses "domains", and populatePath is always "true"; the reply's "path"
	 * field, when present, lands in the ObjectInfo.
	 */
	@Override
	public ObjectInfo getInfoById(String customerId, String objectId,
			Set<String> domains,
			OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {
	    String methodName = "getInfoById";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("objectId", objectId);
		putMembers(bodyArgs, "domainNames", domains);
		bodyArgs.put("populatePath", "true");
		bodyArgs.put("Operation", methodName);

		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, methodName);

			return getObjectInfoFromResultObj(resultObj);
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}

    /**
     * "type" and "status" are the only required fields; they go through Enum.valueOf, so an
     * unknown or differently cased name throws IllegalArgumentException, which the callers'
     * JSONException handlers do not catch. Absent or null optional fields default to null strings
     * and dates, size 0, version 1, false booleans, a null storage system and an empty metadata
     * map.
     */
    private ObjectInfo getObjectInfoFromResultObj(JSONObject resultObj) throws JSONException {
        return new ObjectInfo(getNullableStringValue(resultObj,"customerId"),
        				         getNullableStringValue(resultObj,"name"),
        				         getNullableStringValue(resultObj,"keyName"),
        				         getNullableStringValue(resultObj,"objectId"),
        				         getNullableStringValue(resultObj,"parentObjectId"),
        				         getNullableStringValue(resultObj,"parentPathBeforeRecycle"),
        				         ObjectType.valueOf(resultObj.getString("type")),
        				         ObjectStatus.valueOf(resultObj.getString("status")),
        				         getLongValueWithDefault(resultObj,"size", Long.valueOf(0)),
        				         getNullableStringValue(resultObj,"md5"),
        				         getNullableDateFromResultObj(resultObj, "creationDate"),
        				         getNullableDateFromResultObj(resultObj, "lastUpdatedDate"),
        				         getNullableStringValue(resultObj,"permissions"),
        				         getStorageSystemObject(resultObj),
        				         getMetadataObject(resultObj),
        				         getNullableStringValue(resultObj,"path"),
        				         getNullableStringValue(resultObj, "extension"),
        				         getBooleanValueWithDefault(resultObj, "hidden", false),
        				         getNullableStringValue(resultObj,"localFilePath"),
        				         getNullableDateFromResultObj(resultObj, "purchaseDate"),
        				         getNullableStringValue(resultObj,"asin"),
        				         getNullableStringValue(resultObj,"orderId"),
        				         getNullableStringValue(resultObj,"payerId"),
        				         getBooleanValueWithDefault(resultObj, "uploaded", false),
        				         getBooleanValueWithDefault(resultObj, "purchased", false),
        				         getLongValueWithDefault(resultObj,"version", Long.valueOf(1)),
        				         getNullableStringValue(resultObj,"assetListKey"),
        				         getNullableStringValue(resultObj,"mimeType")
        				         );
    }

    // Select results carry no creation, last-updated or purchase dates
    private ObjectInfo getObjectInfoFromSelectResultObj(JSONObject resultObj) throws JSONException {
    	// Field for field the same mapping as getObjectInfoFromResultObj, with the three date
    	// arguments fixed to null.
    	return new ObjectInfo(getNullableStringValue(resultObj,"customerId"),
    					         getNullableStringValue(resultObj,"name"),
    					         getNullableStringValue(resultObj,"keyName"),
    					         getNullableStringValue(resultObj,"objectId"),
    					         getNullableStringValue(resultObj,"parentObjectId"),
    					         getNullableStringValue(resultObj,"parentPathBeforeRecycle"),
    					         ObjectType.valueOf(resultObj.getString("type")),
    					         ObjectStatus.valueOf(resultObj.getString("status")),
    					         getLongValueWithDefault(resultObj,"size", Long.valueOf(0)),
    					         getNullableStringValue(resultObj,"md5"),
    					         null,
    					         null,
    					         getNullableStringValue(resultObj,"permissions"),
    					         getStorageSystemObject(resultObj),
    					         getMetadataObject(resultObj),
    					         getNullableStringValue(resultObj,"path"),
    					         getNullableStringValue(resultObj, "extension"),
    					         getBooleanValueWithDefault(resultObj, "hidden", false),
    					         getNullableStringValue(resultObj,"localFilePath"),
    					         null,
    					         getNullableStringValue(resultObj,"asin"),
    					         getNullableStringValue(resultObj,"orderId"),
    					         getNullableStringValue(resultObj,"payerId"),
    					         getBooleanValueWithDefault(resultObj, "uploaded", false),
    					         getBooleanValueWithDefault(resultObj, "purchased", false),
    					         getLongValueWithDefault(resultObj,"version", Long.valueOf(1)),
    					         getNullableStringValue(resultObj,"assetListKey"),
    					         getNullableStringValue(resultObj,"mimeType")
    					         );
	}

    /**
     * Returns null when the key is absent or holds JSON null. A getString failure is logged and
     * also yields null, so in practice the declared JSONException never escapes.
     */
    private String getNullableStringValue(JSONObject resultObj, String key) throws JSONException {
        if (resultObj.has(key) && !resultObj.isNull(key)) {
            try {
                return resultObj.getString(key);
            } catch (JSONException e) {
                logger.error("JSONException", e);
            }
        }
        return null;
    }

    /**
     * Reads the value as text and parses it with Long.valueOf: "2048" gives 2048. Absent, null or
     * unreadable values give defaultValue, but a NumberFormatException from text such as "12.5" is
     * not caught and propagates unchecked.
     */
    private Long getLongValueWithDefault(JSONObject resultObj, String key, Long defaultValue) {
        if (resultObj.has(key) && !resultObj.isNull(key)) {
            try {
                return Long.valueOf(resultObj.getString(key));
            } catch (JSONException e) {
                logger.error("JSONException", e);
            }
        }

        return defaultValue;
    }

    /**
     * org.json's getBoolean accepts true, false, or the strings "true" and "false" in any case;
     * any other value is logged and the default returned.
     */
    private boolean getBooleanValueWithDefault(JSONObject resultObj, String key, boolean defaultValue) {
        if (resultObj.has(key) && !resultObj.isNull(key)) {
            try {
                return resultObj.getBoolean(key);
            } catch (JSONException e) {
                logger.error("JSONException", e);
            }
        }

        return defaultValue;
    }

    /**
     * Treats the value as seconds, possibly fractional, and converts it to milliseconds by
     * multiplying by 1000 and truncating: 12.3456 gives 12345 ms. Absent, null or non-numeric
     * values give null.
     */
    private Date getNullableDateFromResultObj(JSONObject resultObj, String key) {
        if (resultObj.has(key) && !resultObj.isNull(key)) {
            try {
                long timestamp = (long)(resultObj.getDouble(key) * 1000);
                return new Date(timestamp);
            } catch (JSONException e) {
                logger.error("JSONException", e);
            }
        }
        return null;
    }

    /**
     * Builds the storage system only when the "storageSystem" key holds a value; its inner fields
     * are all optional, with "encrypted" defaulting to false. An absent or unreadable object gives
     * null.
     */
    private StorageSystem getStorageSystemObject(JSONObject resultObj) {
        String key = "storageSystem";
        if (resultObj.has(key) && !resultObj.isNull(key)) {
            try {
                JSONObject storageSystemObj = resultObj.getJSONObject(key);
                if (storageSystemObj == null) {
                    return null;
                }
                return new StorageSystem(getNullableStringValue(storageSystemObj, "type"),
                                                   getNullableStringValue(storageSystemObj, "storageKey"),
                                                   getBooleanValueWithDefault(storageSystemObj, "encrypted", false),
                                                   getNullableStringValue(storageSystemObj,"payerId"));
            } catch (JSONException e) {
                logger.error("JSONException", e);
            }
        }
        return null;
    }

    /**
     * Never returns null: an absent or null "metadata" key gives an empty map. Each entry goes
     * through getNullableStringValue, so a JSON null value becomes a key mapped to null, and a
     * parse failure partway returns the entries read before it.
     */
    private MetadataMap getMetadataObject(JSONObject resultObj) {
        String key = "metadata";
        MetadataMap map = new MetadataMap();
        if (resultObj.has(key) && !resultObj.isNull(key)) {
            try {
                JSONObject metadataObj = resultObj.getJSONObject(key);
                JSONArray names = metadataObj.names();
                if (names != null) {
                    for (int i = 0; i < names.length(); i++) {
                        String dataKey = names.getString(i);
                        map.put(dataKey, getNullableStringValue(metadataObj, dataKey));
                    }
                }
            } catch (JSONException e) {
                    logger.error("JSONException: ", e);
            }
        }
        return map;
    }


	/**
	 * Path form of getInfoById, with the same domainNames and populatePath arguments.
	 */
	@Override
	public ObjectInfo getInfoByPath(String customerId, String path,
			Set<String> domains,
			OperationMonitor operationMonitor) throws CloudDriveException, InterruptedException {
        String methodName = "getInfoByPath";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("path", path);
		putMembers(bodyArgs, "domainNames", domains);
		bodyArgs.put("populatePath", "true");
		bodyArgs.put("Operation", methodName);

		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, methodName);

			return getObjectInfoFromResultObj(resultObj);
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}

	/**
	 * Lists one page of the children of an object. Optional arguments are sent only when
	 * non-empty; showHidden always has text, so it is always sent as "true" or "false", and
	 * maxItems 50 becomes "50". Only the "objects" array is read from the result, so an empty page
	 * gives an empty list and no other result field reaches the caller.
	 */
	@Override
	public List<ObjectInfo> listById(String customerId, String objectId,
			String ordering, String nextToken, Long maxItems,
			Set<String> domains, boolean showHidden, String filter,
			OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException {
		String methodName = "listById";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("objectId", objectId);
		putIfNotEmpty(bodyArgs, "ordering", ordering);
		putIfNotEmpty(bodyArgs, "nextToken", nextToken);
		putIfNotEmpty(bodyArgs, "maxItems", maxItems == null ? null : maxItems.toString());
		putMembers(bodyArgs, "domainNames", domains);
		putIfNotEmpty(bodyArgs, "showHidden", Boolean.toString(showHidden));
		putIfNotEmpty(bodyArgs, "filter", filter);
		bodyArgs.put("Operation", methodName);

		List<ObjectInfo> list = new ArrayList<ObjectInfo>();
		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, methodName);
			JSONArray objectArray = resultObj.getJSONArray("objects");
			for (int i = 0; i < objectArray.length(); i++) {
				JSONObject item = objectArray.getJSONObject(i);
				ObjectInfo objectInfo = getObjectInfoFromResultObj(item);

				list.add(objectInfo);
			}
			return list;
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}

	/**
	 * Path form of listById with the same optional-argument handling and the same parsing of the
	 * "objects" array.
	 */
	@Override
	public List<ObjectInfo> listByPath(String customerId, String path,
			String ordering, String nextToken, Long maxItems,
			Set<String> domains, boolean showHidden, String filter,
			OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException {
        String methodName = "listByPath";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("path", path);
		putIfNotEmpty(bodyArgs, "ordering", ordering);
		putIfNotEmpty(bodyArgs, "nextToken", nextToken);
		putIfNotEmpty(bodyArgs, "maxItems", maxItems == null ? null : maxItems.toString());
		putMembers(bodyArgs, "domainNames", domains);
		putIfNotEmpty(bodyArgs, "showHidden", Boolean.toString(showHidden));
		putIfNotEmpty(bodyArgs, "filter", filter);
		// methodName is a non-empty constant, so this always adds the key, just as put would.
		putIfNotEmpty(bodyArgs, "Operation", methodName);

		List<ObjectInfo> list = new ArrayList<ObjectInfo>();
		try {
			JSONObject response = getServiceResponse(bodyArgs);
			JSONObject resultObj = getResultFromResponse(response, methodName);
			JSONArray objectArray = resultObj.getJSONArray("objects");
			for (int i = 0; i < objectArray.length(); i++) {
				JSONObject item = objectArray.getJSONObject(i);
				ObjectInfo objectInfo = getObjectInfoFromResultObj(item);

				list.add(objectInfo);
			}
			return list;
		} catch (JSONException e) {
			throw new CloudDriveException(e);
		}
	}

	/**
	 * Moves an object under a new parent id and name. overwrite is always "true"; the reply must
	 * carry the Result wrapper or the call fails.
	 */
	@Override
	public void moveById(String customerId, String sourceId, String destinationParentId,
			String destinationName, ConflictResolution conflictResolution,
			OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException {
        String methodName = "moveById";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("sourceId", sourceId);
		bodyArgs.put("destinationParentId", destinationParentId);
		bodyArgs.put("destinationName", destinationName);
		bodyArgs.put("overwrite", "true");
		bodyArgs.put("conflictResolution", conflictResolution.toString());
		bodyArgs.put("Operation", methodName);
		JSONObject response = getServiceResponse(bodyArgs);
		getResultFromResponse(response, methodName);
	}

	/**
	 * Unlike the other move methods, the reply is not unwrapped, so only errors raised inside
	 * getServiceResponse are reported.
	 */
	@Override
	public void moveByIdToPath(String customerId, String sourceId, String destinationPath,
            String destinationName, boolean autoParent, ConflictResolution conflictResolution,
            OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        String methodName = "moveByIdToPath";
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("sourceId", sourceId);
        bodyArgs.put("destinationPath", destinationPath);
        bodyArgs.put("destinationName", destinationName);
        bodyArgs.put("autoParent", autoParent ? "true" : "false");
        bodyArgs.put("overwrite", "true");
        bodyArgs.put("conflictResolution", conflictResolution.toString());
        bodyArgs.put("Operation", methodName);
        getServiceResponse(bodyArgs);
    }

	/**
	 * Moves by source path to a destination path, passing autoParent through as "true" or "false";
	 * overwrite is always "true" and the Result wrapper is required.
	 */
	@Override
	public void moveByPath(String customerId, String sourcePath,
			String destinationPath, String destinationName, boolean autoParent, ConflictResolution conflictResolution,
			OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException {
        String methodName = "moveByPath";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("sourcePath", sourcePath);
		bodyArgs.put("destinationPath", destinationPath);
		bodyArgs.put("destinationName", destinationName);
		bodyArgs.put("autoParent", autoParent ? "true" : "false");
		bodyArgs.put("overwrite", "true");
		bodyArgs.put("conflictResolution", conflictResolution.toString());
		bodyArgs.put("Operation", methodName);

		JSONObject response = getServiceResponse(bodyArgs);
		getResultFromResponse(response, methodName);
	}

	/**
	 * Copies by id; unlike the move methods it also sends payerId "adrive", the same value the
	 * upload URL requests use, and it has no autoParent argument.
	 */
	@Override
	public void copyById(String customerId, String sourceId, String destinationParentId, String destinationName,
	        ConflictResolution conflictResolution, OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        String methodName = "copyById";
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("sourceId", sourceId);
        bodyArgs.put("destinationParentId", destinationParentId);
        bodyArgs.put("destinationName", destinationName);
        bodyArgs.put("payerId", "adrive");
        bodyArgs.put("overwrite", "true");
        bodyArgs.put("conflictResolution", conflictResolution.toString());
        bodyArgs.put("Operation", methodName);
        JSONObject response = getServiceResponse(bodyArgs);
        getResultFromResponse(response, methodName);
    }

	/**
	 * Path form of copying, with autoParent passed through, overwrite fixed to "true", and the
	 * Result wrapper required.
	 */
	@Override
	public void copyByPath(String customerId, String sourcePath,
			String destinationPath, String destinationName, boolean autoParent, ConflictResolution conflictResolution,
			OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException {
        String methodName = "copyByPath";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("sourcePath", sourcePath);
		bodyArgs.put("destinationPath", destinationPath);
		bodyArgs.put("destinationName", destinationName);
		bodyArgs.put("autoParent", autoParent ? "true" : "false");
		bodyArgs.put("overwrite", "true");
		bodyArgs.put("conflictResolution", conflictResolution.toString());
		bodyArgs.put("Operation", methodName);
		JSONObject response = getServiceResponse(bodyArgs);
		getResultFromResponse(response, methodName);
	}

	/**
	 * Deletes by id; the reply content is not examined, so only failures raised by
	 * getServiceResponse surface.
	 */
	@Override
	public void removeById(String customerId, String objectId,
			OperationMonitor operationMonitor) throws CloudDriveException,
			InterruptedException {
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("objectId", objectId);
		bodyArgs.put("Operation", "removeById");

		getServiceResponse(bodyArgs);


	}

	/**
	 * Deletes by path; as with removeById, the reply is not unwrapped.
	 */
	@Override
	public void removeByPath(String customerId, String path,
			OperationMonitor operationMonitor) throws CloudDriveException,
			InterruptedException {

		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("path", path);
		bodyArgs.put("Operation", "removeByPath");
		getServiceResponse(bodyArgs);

	}

	/**
	 * Recycles by id; unlike remove, the reply must carry the Result wrapper or the call fails.
	 */
	@Override
	public void recycleById(String customerId, String objectId, OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException {
		String methodName = "recycleById";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("objectId", objectId);
		bodyArgs.put("Operation", methodName);

		JSONObject response = getServiceResponse(bodyArgs);
		getResultFromResponse(response, methodName);

	}

	/**
	 * Path form of recycleById, with the same Result check.
	 */
	@Override
	public void recycleByPath(String customerId, String path, OperationMonitor operationMonitor)
			throws CloudDriveException, InterruptedException {
        String methodName = "recycleByPath";
		HashMap<String, String> bodyArgs = new HashMap<String, String>();
		bodyArgs.put("customerId", customerId);
		bodyArgs.put("path", path);
		bodyArgs.put("Operation", methodName);

		JSONObject response = getServiceResponse(bodyArgs);
		getResultFromResponse(response, methodName);

	}


   /**
    * Restores by id; the reply must carry the Result wrapper.
    */
   @Override
    public void restoreById(String customerId, String objectId,
            OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {
        String methodName = "restoreById";
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("objectId", objectId);
        bodyArgs.put("Operation", methodName);

        JSONObject response = getServiceResponse(bodyArgs);
        getResultFromResponse(response, methodName);
    }

    /**
     * Path form of restoreById, with the same Result check.
     */
    @Override
    public void restoreByPath(String customerId, String path,
            OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {
        String methodName = "restoreByPath";
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("path", path);
        bodyArgs.put("Operation", methodName);

        JSONObject response = getServiceResponse(bodyArgs);
        getResultFromResponse(response, methodName);
    }

    /**
     * Both "customerId" and "partial" are required in the result; the returned customer id comes
     * from the reply rather than the argument.
     */
    @Override
    public EmptyRecycleBinResponse emptyRecycleBin(String customerId, OperationMonitor operationMonitor)
            throws CloudDriveException, InterruptedException {
        String methodName = "emptyRecycleBin";
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("Operation", methodName);

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            return new EmptyRecycleBinResponse(resultObj.getString("customerId"), resultObj.getBoolean("partial"));
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
    }

    /**
     * Asks whether this device, identified by getDeviceId's type and serial number, may download
     * for the customer; a missing or non-boolean "canDownload" fails with CloudDriveException.
     */
    @Override
    public boolean canDeviceDownload(String customerId) throws CloudDriveException, InterruptedException {

        String methodName = "canDeviceDownload";
        DeviceId deviceId = getDeviceId();

        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("deviceId.deviceType", deviceId.getDeviceType());
        bodyArgs.put("deviceId.deviceSerialNumber", deviceId.getDeviceSerialNumber());
        bodyArgs.put("Operation", methodName);

        logger.debug("In {}(): device type: {}, device id: {}", methodName, deviceId.getDeviceType(), deviceId.getDeviceSerialNumber());

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            return resultObj.getBoolean("canDownload");
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
    }

    /**
     * The destination and conflict arguments go into the map first; sendBulkRequest then adds the
     * customer, query, id lists and operation. List order decides the member numbers, e.g. ids [x,
     * y] give inclusionIds.member.1=x and inclusionIds.member.2=y.
     */
    @Override
    public void moveBulkById(String customerId, String query,
            List<String> sourceInclusionIds, List<String> sourceExclusionIds,
            String destinationParentId, ConflictResolution conflictResolution,
            OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("destinationParentId", destinationParentId);
        bodyArgs.put("conflictResolution", conflictResolution.toString());
        sendBulkRequest("moveBulkById", bodyArgs, customerId, query, sourceInclusionIds, sourceExclusionIds);
    }

    /**
     * Same argument set as moveBulkById, sent as the copyBulkById operation.
     */
    @Override
    public void copyBulkById(String customerId, String query,
            List<String> sourceInclusionIds, List<String> sourceExclusionIds,
            String destinationParentId, ConflictResolution conflictResolution,
            OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("destinationParentId", destinationParentId);
        bodyArgs.put("conflictResolution", conflictResolution.toString());
        sendBulkRequest("copyBulkById", bodyArgs, customerId, query, sourceInclusionIds, sourceExclusionIds);
    }

    /**
     * Needs no call-specific arguments, so a fresh empty map is passed for sendBulkRequest to
     * fill.
     */
    @Override
    public void removeBulkById(String customerId, String query,
            List<String> inclusionIds, List<String> exclusionIds,
            OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {
        sendBulkRequest("removeBulkById", new HashMap<String, String>(), customerId, query, inclusionIds, exclusionIds);
    }

    /**
     * Same shape as removeBulkById, sent as the recycleBulkById operation.
     */
    @Override
    public void recycleBulkById(String customerId, String query,
            List<String> inclusionIds, List<String> exclusionIds,
            OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {
        sendBulkRequest("recycleBulkById", new HashMap<String, String>(), customerId, query, inclusionIds, exclusionIds);
    }

    /**
     * Same shape as removeBulkById, sent as the restoreBulkById operation.
     */
    @Override
    public void restoreBulkById(String customerId, String query,
            List<String> inclusionIds, List<String> exclusionIds,
            OperationMonitor operationMonitor) throws CloudDriveException,
            InterruptedException {
        sendBulkRequest("restoreBulkById", new HashMap<String, String>(), customerId, query, inclusionIds, exclusionIds);
    }

    /**
     * Sends a bulk call on the objects that the query selects, plus the inclusion ids, less the
     * exclusion ids, with the call's own arguments already in bodyArgs. Null id lists and an empty
     * query are left out, as in listAssetsBulk.
     */
    private void sendBulkRequest(String methodName, HashMap<String, String> bodyArgs, String customerId,
            String query, Collection<String> inclusionIds, Collection<String> exclusionIds) throws CloudDriveException {
        bodyArgs.put("customerId", customerId);
        putIfNotEmpty(bodyArgs, "query", query);
        if (inclusionIds != null) putMembers(bodyArgs, "inclusionIds", inclusionIds);
        if (exclusionIds != null) putMembers(bodyArgs, "exclusionIds", exclusionIds);
        bodyArgs.put("Operation", methodName);

        // The reply must carry the Result wrapper; nothing inside it is read.
        JSONObject response = getServiceResponse(bodyArgs);
        getResultFromResponse(response, methodName);
    }

    /**
     * Lists the assets of one object. "assetObjectList" is required, but each entry's fileName,
     * url and metadata are optional and default to null or an empty map.
     */
    public List<Asset> listAssets(String customerId, String objectId,
            OperationMonitor operationMonitor) throws CloudDriveException {

        String methodName ="listAssets";
        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("objectId", objectId);
        bodyArgs.put("Operation", methodName);
        try
        {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            ArrayList<Asset> assets = new ArrayList<Asset>();
            JSONArray objectArray = resultObj.getJSONArray("assetObjectList");

            for (int i = 0; i < objectArray.length(); i++)
            {
                JSONObject item = objectArray.getJSONObject(i);
                Asset asset = getAssetFromResultObj(item);
                assets.add(asset);
            }
            return assets;
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }

    }

    /**
     * Returns the assets grouped under each key of the result's "assetObjectListMap". The
     * LinkedHashMap keeps the order in which map.keys() yields the keys; an empty JSON map gives
     * an empty result, and a value that is not an array fails the whole call.
     */
    public Map<String, List<Asset>> listAssetsBulk(String customerId, String query, Set<String> inclusionIds, Set<String> exclusionIds, OperationMonitor operationMonitor)
            throws CloudDriveException
    {
        String methodName = "listAssetsBulk";

        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        putIfNotEmpty(bodyArgs, "query", query);
        if (inclusionIds != null) putMembers(bodyArgs, "inclusionIds", inclusionIds);
        if (exclusionIds != null) putMembers(bodyArgs, "exclusionIds", exclusionIds);
        bodyArgs.put("Operation", methodName);

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);

            LinkedHashMap<String, List<Asset>> result = new LinkedHashMap<String, List<Asset>>();

            JSONObject map = resultObj.getJSONObject( "assetObjectListMap" );
            for(Iterator<String> i = map.keys(); i.hasNext();) {
                String key = i.next();
                JSONArray arr = map.getJSONArray(key);
                // Sized to the array length, so each list is allocated once.
                ArrayList<Asset> assetsThisObject = new ArrayList<Asset>(arr.length());
                for(int j=0;j<arr.length();j++) {
                    JSONObject obj = arr.getJSONObject(j);
                    Asset asset = getAssetFromResultObj(obj);
                    assetsThisObject.add(asset);
                }
                result.put(key, assetsThisObject);
            }

            return result;
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
    }

    /**
     * Every field is optional: absent ones give null strings and an empty metadata map, so this
     * never fails on missing data.
     */
    private Asset getAssetFromResultObj(JSONObject resultObj) throws JSONException
    {
        return new Asset(getNullableStringValue(resultObj,"fileName"), getMetadataObject(resultObj), getNullableStringValue(resultObj,"url"));
    }

    /**
     * Sends only the device id, no customer id, and returns the required "minimumSupportedVersion"
     * number from the result.
     */
    public long getMinimumSupportedVersion() throws CloudDriveException, InterruptedException {
        String methodName = "getMinimumSupportedVersion";
        DeviceId deviceId = getDeviceId();

        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("deviceId.deviceType", deviceId.getDeviceType());
        bodyArgs.put("deviceId.deviceSerialNumber", deviceId.getDeviceSerialNumber());
        bodyArgs.put("Operation", methodName);

        logger.debug("In {}(): device type: {}, device id: {}", methodName, deviceId.getDeviceType(), deviceId.getDeviceSerialNumber());

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            return resultObj.getLong("minimumSupportedVersion");
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
    }

    /**
     * The version goes as decimal text, e.g. 42 becomes "42"; the answer is the required
     * "versionSupported" boolean.
     */
    public boolean isVersionSupported(long versionCode) throws CloudDriveException, InterruptedException {
        String methodName = "isVersionSupported";
        DeviceId deviceId = getDeviceId();

        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("versionCode", Long.toString(versionCode));
        bodyArgs.put("deviceId.deviceType", deviceId.getDeviceType());
        bodyArgs.put("deviceId.deviceSerialNumber", deviceId.getDeviceSerialNumber());
        bodyArgs.put("Operation", methodName);

        logger.debug("In {}(): device type: {}, device id: {}", methodName, deviceId.getDeviceType(), deviceId.getDeviceSerialNumber());

        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            return resultObj.getBoolean("versionSupported");
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
    }

    /**
     * Builds account details from the reply. "status" and "accountStatusReason" are required; the
     * counters default to 0, the dates and strings to null, and the music flag to false. The
     * customer id in the result is the argument, not a reply field.
     */
    @Override
    public AccountDetails getAccountDetails(String customerId) throws CloudDriveException, InterruptedException {

        String methodName = "getAccountDetails";


        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        bodyArgs.put("Operation", methodName);


        try {
            JSONObject response = getServiceResponse(bodyArgs);
            JSONObject resultObj = getResultFromResponse(response, methodName);
            String accountStatusValue = resultObj.getString("status");
            AccountStatus accountStatus = AccountStatus.fromString(accountStatusValue);
            String accountStatusReasonValue = resultObj.getString("accountStatusReason");
            AccountStatusReason accountStatusReason = AccountStatusReason.fromString(accountStatusReasonValue);
            Date creationDate = getNullableDateFromResultObj(resultObj, "creationDate");
            Date lastUpdateDate = getNullableDateFromResultObj(resultObj, "lastUpdatedDate");
            // The non-null 0L default keeps the unboxing of the returned Long from meeting null.
            long capacity = getLongValueWithDefault(resultObj, "capacity", 0L);
            long usage = getLongValueWithDefault(resultObj, "usage", 0L);
            long freeSpace = getLongValueWithDefault(resultObj, "freeSpace", 0L);
            long overage = getLongValueWithDefault(resultObj, "overage", 0L);
            long objectCountAvailable = getLongValueWithDefault(resultObj, "objectCountAvailable", 0L);
            long objectCountCapacity = getLongValueWithDefault(resultObj, "objectCountCapacity", 0L);
            long objectCountOverage = getLongValueWithDefault(resultObj, "objectCountOverage", 0L);
            long objectCountUsage = getLongValueWithDefault(resultObj, "objectCountUsage", 0L);
            String subscriptionId = getNullableStringValue(resultObj, "subscriptionId");
            String termsOfUseVersion = getNullableStringValue(resultObj, "termsOfUseVersion");
            boolean unlimitedMusicFlag = getBooleanValueWithDefault(resultObj, "unlimitedMusicFlag", false);
            // Both lists are returned empty; no reply field is read into them.
            List<AccountStatusChangeLog> statusChangeList = new ArrayList<AccountStatusChangeLog>();
            List<StorageDetails> storageDetails = new ArrayList<StorageDetails>();



            return new AccountDetails(customerId, accountStatus, accountStatusReason, creationDate,
                               lastUpdateDate, capacity, usage, freeSpace, overage, objectCountAvailable, objectCountCapacity, objectCountOverage,
                               objectCountUsage, statusChangeList, storageDetails, subscriptionId, termsOfUseVersion, unlimitedMusicFlag
                               );
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        }
    }

    /**
     * Creates an account, sending termsOfUse only when it is non-empty. The reply is not examined;
     * this method builds no AccountAlreadyExistsException itself, so one can only come out of
     * getServiceResponse.
     */
    @Override
    public void createAccount(String customerId, String termsOfUse) throws AccountAlreadyExistsException, CloudDriveException, InterruptedException {
        String methodName = "createAccount";

        HashMap<String, String> bodyArgs = new HashMap<String, String>();
        bodyArgs.put("customerId", customerId);
        if (StringUtils.isNotEmpty(termsOfUse)) {
            bodyArgs.put("termsOfUse", termsOfUse);
        }
        bodyArgs.put("Operation", methodName);

        getServiceResponse(bodyArgs);
    }

}
