/*
 * Example of the client against the service at serviceUrl of configuration.properties (the
 * stand-in, started with `mvn -q test-compile exec:java@stub`): makes an account and a folder,
 * uploads the file named on the command line, lists the folder and downloads the file back.
 */
import com.amazon.clouddrive.device.client.CloudDriveClient;
import com.amazon.clouddrive.device.client.ConflictResolution;
import com.amazon.clouddrive.device.client.DeviceId;
import com.amazon.clouddrive.device.client.ObjectInfo;
import com.amazon.clouddrive.device.client.http.CloudDriveHttpClient;
import com.amazon.clouddrive.device.config.PropertyConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class Example {

    public static void main(String[] args) throws Exception {
        File file = new File(args[0]);
        PropertyConfiguration.initialize();
        CloudDriveClient client = new CloudDriveHttpClient(new DeviceId("exampleDevice", "example-1"));

        String customerId = "example-" + System.currentTimeMillis();
        client.createAccount(customerId, null);
        client.createFolderByPath(customerId, "/", "Example", null);
        client.uploadFileByPath(customerId, "/Example", file.getName(), file, ConflictResolution.RENAME, null);

        for (ObjectInfo info : client.listByPath(customerId, "/Example", null, null, null, Collections.<String>emptySet(),
                false, null, null)) {
            System.out.println(info.getPath() + "  " + info.getObjectStatus() + "  " + info.getSize() + " bytes  md5 "
                    + info.getMd5());
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        client.downloadFileByPath(customerId, "/Example/" + file.getName(), content, null);
        System.out.println("Downloaded " + content.size() + " bytes, the same as the file: "
                + Arrays.equals(content.toByteArray(), Files.readAllBytes(file.toPath())));
    }
}
