package com.amazon.clouddrive.device.client.http;

import com.amazon.clouddrive.device.client.DeviceId;
import com.amazon.clouddrive.device.config.Configuration;
import com.amazon.clouddrive.device.exception.CloudDriveException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client that posts each call as a form to the service URL named by the "serviceUrl" setting of
 * the Configuration.
 */
public class CloudDriveHttpClient extends CloudDriveHttpClientBase {

    private final DeviceId mDeviceId;

    private final String mServiceUrl;

    public CloudDriveHttpClient(DeviceId deviceId) {
        mDeviceId = deviceId;
        mServiceUrl = Configuration.getInstance().getString("serviceUrl");
    }

    @Override
    public DeviceId getDeviceId() {
        return mDeviceId;
    }

    /**
     * Posts the arguments as a UTF-8 form, leaving out those whose value is null. A reply status of
     * 400 or more is thrown as the exception its Error object maps to.
     */
    @Override
    public JSONObject getServiceResponse(Map<String, String> bodyArgs) throws CloudDriveException {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> arg : bodyArgs.entrySet()) {
            if (arg.getValue() != null) {
                form.add(new BasicNameValuePair(arg.getKey(), arg.getValue()));
            }
        }
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(mServiceUrl);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            HttpResponse response = httpclient.execute(httpPost);
            JSONObject reply = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
            if (response.getStatusLine().getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
                throw getException(reply.getJSONObject("Error"));
            }
            return reply;
        } catch (IOException e) {
            throw new CloudDriveException(e);
        } catch (JSONException e) {
            throw new CloudDriveException(e);
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }
}
