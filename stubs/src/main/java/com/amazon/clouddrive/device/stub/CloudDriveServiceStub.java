/*
 * Stand-in for the drive storage service, for the tests and the example only: a small in-memory
 * server on the JDK's HTTP server that answers the client's form requests in the service's JSON
 * wire format and does the real work on what it is sent. Billing is a plain stand-in that always
 * answers unpaid. Start it with `mvn -q test-compile exec:java@stub` (port as argument, 8080 by
 * default).
 */
package com.amazon.clouddrive.device.stub;

import com.amazon.clouddrive.device.client.ConflictResolution;
import com.amazon.clouddrive.device.client.ObjectStatus;
import com.amazon.clouddrive.device.client.ObjectType;
import com.amazon.clouddrive.device.client.Path;
import com.amazon.clouddrive.device.exception.InvalidParameterException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudDriveServiceStub implements HttpHandler {

    /**
     * Quota of every account, in bytes and in objects.
     */
    public static final long QUOTA_BYTES = 5L * 1024 * 1024 * 1024;
    public static final long QUOTA_OBJECTS = 100000;

    /**
     * Lowest client version code the stand-in supports.
     */
    public static final long MINIMUM_SUPPORTED_VERSION = 3;

    /**
     * Versions of the Terms of Use the stand-in holds.
     */
    public static final List<String> TERMS_VERSIONS = List.of("2025-06-01", "2026-09-01");

    private static final Pattern QUERY = Pattern.compile("(?is)\\s*select\\s+\\*\\s+from\\s+object\\s+where\\s+(.+)");
    private static final Pattern CONDITION = Pattern.compile("\\s*([\\w.]+)\\s*=\\s*'([^']*)'\\s*");

    private final Map<String, Account> mAccounts = new HashMap<String, Account>();

    /**
     * Uploaded bytes by storage key, null until the content is posted.
     */
    private final Map<String, byte[]> mUploads = new HashMap<String, byte[]>();

    /**
     * An error reply: HTTP status, the code the client maps, and a text.
     */
    private static class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;
        private final int mStatus;
        private final String mCode;

        Fault(int status, String code, String message) {
            super(message);
            mStatus = status;
            mCode = code;
        }
    }

    private static class Node {
        private String mCustomerId;
        private final String mObjectId = UUID.randomUUID().toString();
        private String mName;
        private ObjectType mType;
        private ObjectStatus mStatus;
        private Node mParent;
        private final List<Node> mChildren = new ArrayList<Node>();
        private long mSize;
        private String mMd5;
        private final double mCreationDate = now();
        private double mLastUpdatedDate = mCreationDate;
        private boolean mHidden;
        private boolean mUploaded;
        private long mVersion;
        private byte[] mContent;
        private String mStorageKey;
        private String mParentPathBeforeRecycle;
        private final Map<String, String> mMetadata = new LinkedHashMap<String, String>();
    }

    private static class Account {
        private final String mCustomerId;
        private final Map<String, Node> mObjects = new LinkedHashMap<String, Node>();
        private Node mRoot;
        private Node mRecycle;
        private String mTermsOfUse;
        private final double mCreationDate = now();
        private double mLastUpdatedDate = mCreationDate;

        Account(String customerId) {
            mCustomerId = customerId;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Storage service stand-in listening on http://localhost:" + port + "/");
    }

    /**
     * Starts a stand-in with no accounts on the given port of this machine.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new CloudDriveServiceStub());
        server.start();
        return server;
    }

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String resource = exchange.getRequestURI().getPath();
        String contentType = "application/json";
        int status = 200;
        byte[] body;
        try {
            if (resource.startsWith("/download/")) {
                body = download(resource.substring("/download/".length()));
                contentType = "application/octet-stream";
            } else if (resource.equals("/upload")) {
                body = upload(exchange).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> args = form(exchange.getRequestBody());
                String operation = args.get("Operation");
                JSONObject result = operation(operation, args, base);
                body = new JSONObject().put(operation + "Response", new JSONObject().put(operation + "Result", result))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fault f) {
            status = f.mStatus;
            body = error(f.mCode, f.getMessage());
        } catch (IllegalArgumentException | JSONException | FileUploadException e) {
            status = 400;
            body = error("InvalidParameterException", e.toString());
        } catch (RuntimeException e) {
            status = 500;
            body = error("InternalError", e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] error(String code, String message) {
        try {
            return new JSONObject().put("Error", new JSONObject().put("Code", code).put("Message", String.valueOf(message)))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Fault invalid(String message) {
        return new Fault(400, "InvalidParameterException", message);
    }

    private static Fault notFound(String message) {
        return new Fault(404, "MetadataNotFoundException", message);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> args = new HashMap<String, String>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                args.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return args;
    }

    /**
     * The values of a list sent as name.member.1, name.member.2, ...
     */
    private static Set<String> members(Map<String, String> args, String name) {
        Set<String> members = new LinkedHashSet<String>();
        for (int i = 1; args.containsKey(name + ".member." + i); i++) {
            members.add(args.get(name + ".member." + i));
        }
        return members;
    }

    private JSONObject operation(String operation, Map<String, String> args, String base) throws JSONException {
        if ("createAccount".equals(operation)) {
            return createAccount(args.get("customerId"), args.get("termsOfUse"));
        } else if ("getMinimumSupportedVersion".equals(operation)) {
            return new JSONObject().put("minimumSupportedVersion", MINIMUM_SUPPORTED_VERSION);
        } else if ("isVersionSupported".equals(operation)) {
            return new JSONObject().put("versionSupported", Long.parseLong(args.get("versionCode")) >= MINIMUM_SUPPORTED_VERSION);
        }
        Account a = mAccounts.get(args.get("customerId"));
        if (a == null) {
            throw new Fault(404, "AccountNotFoundException", "no account " + args.get("customerId"));
        }
        Set<String> domains = members(args, "domainNames");
        boolean autoParent = !"false".equals(args.get("autoParent"));
        ConflictResolution conflict = ConflictResolution.fromString(args.get("conflictResolution"));
        switch (String.valueOf(operation)) {
        case "getAccountDetails":
            return accountDetails(a);
        case "getUserStorage":
            long usage = usage(a.mRoot);
            return new JSONObject().put("customerId", a.mCustomerId).put("totalSpace", QUOTA_BYTES)
                    .put("usedSpace", usage).put("freeSpace", Math.max(0, QUOTA_BYTES - usage));
        case "getTermsOfUse":
            JSONArray terms = new JSONArray();
            for (String version : TERMS_VERSIONS) {
                terms.put(new JSONObject().put("version", version).put("url", base + "/terms/" + version));
            }
            return new JSONObject().put("termsOfUseList", terms);
        case "acceptTermsOfUse":
            acceptTermsOfUse(a, args.get("termsOfUse"));
            return new JSONObject().put("termsOfUse", a.mTermsOfUse);
        case "getAcceptedTermsOfUse":
            return new JSONObject().put("termsOfUse", StringUtils.defaultString(a.mTermsOfUse));
        case "getSubscriptionProblem":
            return new JSONObject().put("targetPlanId", "STORAGE_PLAN").put("transactionType", "PURCHASE")
                    .put("previousPlanDetail", "FREE").put("problemCode", "PAYMENT_REQUIRED");
        case "canDeviceDownload":
            return new JSONObject().put("canDownload", StringUtils.isNoneEmpty(args.get("deviceId.deviceType"),
                    args.get("deviceId.deviceSerialNumber")));
        case "createById":
            return record(create(a, folder(byId(a, args.get("parentId"))), args, conflict), domains);
        case "createByPath":
            return record(create(a, folders(a, args.get("path"), autoParent), args, conflict), domains);
        case "getInfoById":
            return record(byId(a, args.get("objectId")), domains);
        case "getInfoByPath":
            return record(byPath(a, args.get("path")), domains);
        case "listById":
            return list(byId(a, args.get("objectId")), args, domains);
        case "listByPath":
            return list(byPath(a, args.get("path")), args, domains);
        case "getMetadata":
            return new JSONObject().put("metadata", metadata(byId(a, args.get("objectId")), members(args, "domains")));
        case "getUploadUrlById":
            Node target = byId(a, args.get("objectId"));
            return uploadUrl(a, target.mObjectId, pathOf(target), base);
        case "getUploadUrlByPath":
            target = find(a, args.get("path"));
            return uploadUrl(a, target == null ? "" : target.mObjectId, path(args.get("path")).toString(), base);
        case "completeFileUploadById":
            return record(complete(byId(a, args.get("objectId")), args.get("storageKey")), domains);
        case "completeFileUploadByPath":
            return record(complete(fileAt(a, args.get("path")), args.get("storageKey")), domains);
        case "getDownloadUrlById":
            return new JSONObject().put("url", downloadUrl(byId(a, args.get("objectId")), base));
        case "getDownloadUrlByPath":
            return new JSONObject().put("url", downloadUrl(byPath(a, args.get("path")), base));
        case "moveById":
            return record(move(a, byId(a, args.get("sourceId")), folder(byId(a, args.get("destinationParentId"))),
                    args.get("destinationName"), conflict), domains);
        case "moveByIdToPath":
            return record(move(a, byId(a, args.get("sourceId")), folders(a, args.get("destinationPath"), autoParent),
                    args.get("destinationName"), conflict), domains);
        case "moveByPath":
            return record(move(a, byPath(a, args.get("sourcePath")), folders(a, args.get("destinationPath"), autoParent),
                    args.get("destinationName"), conflict), domains);
        case "copyById":
            return record(copy(a, byId(a, args.get("sourceId")), folder(byId(a, args.get("destinationParentId"))),
                    args.get("destinationName"), conflict), domains);
        case "copyByPath":
            return record(copy(a, byPath(a, args.get("sourcePath")), folders(a, args.get("destinationPath"), autoParent),
                    args.get("destinationName"), conflict), domains);
        case "removeById":
            remove(a, byId(a, args.get("objectId")));
            return new JSONObject();
        case "removeByPath":
            remove(a, byPath(a, args.get("path")));
            return new JSONObject();
        case "recycleById":
            return record(recycle(a, byId(a, args.get("objectId"))), domains);
        case "recycleByPath":
            return record(recycle(a, byPath(a, args.get("path"))), domains);
        case "restoreById":
            return record(restore(a, byId(a, args.get("objectId"))), domains);
        case "restoreByPath":
            return record(restore(a, recycled(a, args.get("path"))), domains);
        case "emptyRecycleBin":
            for (Node n : List.copyOf(a.mRecycle.mChildren)) {
                remove(a, n);
            }
            return new JSONObject().put("customerId", a.mCustomerId).put("partial", false);
        case "listAssets":
            return new JSONObject().put("assetObjectList", assets(byId(a, args.get("objectId")), base));
        case "listAssetsBulk":
            JSONObject assets = new JSONObject();
            for (String objectId : selection(a, args)) {
                assets.put(objectId, assets(byId(a, objectId), base));
            }
            return new JSONObject().put("assetObjectListMap", assets);
        case "moveBulkById", "copyBulkById", "removeBulkById", "recycleBulkById", "restoreBulkById":
            for (Node n : topmost(a, selection(a, args))) {
                bulk(a, operation, n, args, conflict);
            }
            return new JSONObject();
        case "selectMetadata":
            JSONArray items = new JSONArray();
            for (Node n : select(a, args.get("query"))) {
                items.put(record(n, domains).toString());
            }
            return new JSONObject().put("items", items);
        default:
            throw new Fault(400, "UnsupportedOperation", "unknown operation " + operation);
        }
    }

    private JSONObject createAccount(String customerId, String termsOfUse) throws JSONException {
        if (StringUtils.isEmpty(customerId)) {
            throw invalid("no customerId");
        }
        if (mAccounts.containsKey(customerId)) {
            throw new Fault(409, "AccountAlreadyExistsException", "account " + customerId + " exists");
        }
        Account a = new Account(customerId);
        a.mRoot = newNode(a, null, ObjectType.ROOT, "");
        a.mRecycle = newNode(a, a.mRoot, ObjectType.RECYCLE, "Recycle Bin");
        a.mRecycle.mHidden = true;
        if (termsOfUse != null) {
            acceptTermsOfUse(a, termsOfUse);
        }
        mAccounts.put(customerId, a);
        return new JSONObject().put("customerId", customerId);
    }

    private static void acceptTermsOfUse(Account a, String version) {
        if (!TERMS_VERSIONS.contains(version)) {
            throw invalid("unknown terms of use version " + version);
        }
        a.mTermsOfUse = version;
        a.mLastUpdatedDate = now();
    }

    private static JSONObject accountDetails(Account a) throws JSONException {
        long usage = usage(a.mRoot);
        long objects = a.mObjects.size() - 2;
        boolean accepted = a.mTermsOfUse != null;
        return new JSONObject().put("customerId", a.mCustomerId).put("status", accepted ? "ACTIVE" : "PRECREATED")
                .put("accountStatusReason", accepted ? "TOU_ACCEPTION" : "PRECREATED")
                .put("creationDate", a.mCreationDate).put("lastUpdatedDate", a.mLastUpdatedDate)
                .put("capacity", QUOTA_BYTES).put("usage", usage).put("freeSpace", Math.max(0, QUOTA_BYTES - usage))
                .put("overage", Math.max(0, usage - QUOTA_BYTES)).put("objectCountCapacity", QUOTA_OBJECTS)
                .put("objectCountUsage", objects).put("objectCountAvailable", Math.max(0, QUOTA_OBJECTS - objects))
                .put("objectCountOverage", Math.max(0, objects - QUOTA_OBJECTS)).putOpt("termsOfUseVersion", a.mTermsOfUse);
    }

    /**
     * Bytes stored in the files at and below the node.
     */
    private static long usage(Node node) {
        long usage = node.mSize;
        for (Node child : node.mChildren) {
            usage += usage(child);
        }
        return usage;
    }

    private static Node newNode(Account a, Node parent, ObjectType type, String name) {
        Node n = new Node();
        n.mCustomerId = a.mCustomerId;
        n.mType = type;
        n.mName = name;
        n.mStatus = type == ObjectType.FILE ? ObjectStatus.PENDING : ObjectStatus.AVAILABLE;
        attach(n, parent);
        a.mObjects.put(n.mObjectId, n);
        return n;
    }

    private static void attach(Node n, Node parent) {
        n.mParent = parent;
        if (parent != null) {
            parent.mChildren.add(n);
        }
    }

    private static Node byId(Account a, String objectId) {
        Node n = a.mObjects.get(objectId);
        if (n == null) {
            throw notFound("no object " + objectId);
        }
        return n;
    }

    private static Path path(String path) {
        try {
            Path p = new Path(path);
            // A path with more ".." than names holds no list, and fails here.
            p.isRoot();
            return p;
        } catch (InvalidParameterException | NullPointerException e) {
            throw invalid("bad path " + path);
        }
    }

    private static Node child(Node parent, String name) {
        for (Node child : parent.mChildren) {
            if (child.mName.equalsIgnoreCase(name)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The object at the path, or null.
     */
    private static Node find(Account a, String path) {
        Node n = a.mRoot;
        for (String name : path(path)) {
            n = n == null ? null : child(n, name);
        }
        return n;
    }

    private static Node byPath(Account a, String path) {
        Node n = find(a, path);
        if (n == null) {
            throw notFound("no object at " + path);
        }
        return n;
    }

    /**
     * The object at the path; a missing one is made as a file, with its folders.
     */
    private static Node fileAt(Account a, String path) {
        Node n = find(a, path);
        if (n == null) {
            // Only a path with at least one name can be missing: the root always exists.
            Path p = path(path);
            String name = p.removeLast();
            n = newNode(a, folders(a, p.toString(), true), ObjectType.FILE, name);
        }
        return n;
    }

    private static Node folder(Node n) {
        if (!n.mType.isFolder()) {
            throw invalid(n.mName + " is not a folder");
        }
        return n;
    }

    /**
     * The folder at the path; missing folders are made when make is true.
     */
    private static Node folders(Account a, String path, boolean make) {
        Node n = a.mRoot;
        for (String name : path(path)) {
            Node next = child(folder(n), name);
            if (next == null && !make) {
                throw notFound("no folder at " + path);
            }
            n = next != null ? next : newNode(a, n, ObjectType.FOLDER, name);
        }
        return folder(n);
    }

    /**
     * The child of parent that has the name, or null; a clash under NONE fails.
     */
    private static Node taken(Node parent, String name, ConflictResolution conflict) {
        Node existing = child(parent, name);
        if (existing != null && conflict == ConflictResolution.NONE) {
            throw new Fault(409, "ObjectAlreadyExistsException", name + " exists in " + pathOf(parent));
        }
        return existing;
    }

    /**
     * The name with the lowest number, "name (n).ext", that no child of parent has.
     */
    private static String numbered(Node parent, String name) {
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        String numbered = name;
        for (int i = 1; child(parent, numbered) != null; i++) {
            numbered = stem + " (" + i + ")" + extension;
        }
        return numbered;
    }

    private static Node create(Account a, Node parent, Map<String, String> args, ConflictResolution conflict) {
        ObjectType type = ObjectType.fromString(args.get("type"));
        String name = args.get("name");
        if (type == null || type.isSpecial() || StringUtils.isEmpty(name) || name.contains("/")) {
            throw invalid("bad type or name: " + type + " " + name);
        }
        Node existing = taken(parent, name, conflict);
        if (existing != null && conflict != ConflictResolution.RENAME) {
            return existing;
        }
        Node n = newNode(a, parent, type, numbered(parent, name));
        n.mHidden = "true".equals(args.get("hidden"));
        return n;
    }

    private static String pathOf(Node n) {
        Path path = new Path();
        for (Node at = n; at.mParent != null; at = at.mParent) {
            path.prepend(at.mName);
        }
        return path.toString();
    }

    /**
     * The node's metadata in the namespaces asked for, all when none are.
     */
    private static JSONObject metadata(Node n, Set<String> domains) throws JSONException {
        JSONObject metadata = new JSONObject();
        for (Map.Entry<String, String> entry : n.mMetadata.entrySet()) {
            if (domains.isEmpty() || domains.contains(StringUtils.substringBefore(entry.getKey(), "."))) {
                metadata.put(entry.getKey(), entry.getValue());
            }
        }
        return metadata;
    }

    private static JSONObject record(Node n, Set<String> domains) throws JSONException {
        boolean file = n.mType == ObjectType.FILE;
        int dot = n.mName.lastIndexOf('.');
        JSONObject record = new JSONObject().put("customerId", n.mCustomerId).put("objectId", n.mObjectId)
                .putOpt("parentObjectId", n.mParent == null ? null : n.mParent.mObjectId).put("name", n.mName)
                .put("type", n.mType.toString()).put("status", n.mStatus.toString()).put("size", n.mSize)
                .putOpt("md5", n.mMd5).put("creationDate", n.mCreationDate).put("lastUpdatedDate", n.mLastUpdatedDate)
                .put("path", pathOf(n)).putOpt("extension", file && dot > 0 ? n.mName.substring(dot + 1) : null)
                .put("hidden", n.mHidden).put("uploaded", n.mUploaded).put("version", n.mVersion)
                .putOpt("mimeType", file ? StringUtils.defaultString(URLConnection.guessContentTypeFromName(n.mName),
                        "application/octet-stream") : null)
                .put("metadata", metadata(n, domains)).putOpt("parentPathBeforeRecycle", n.mParentPathBeforeRecycle);
        if (n.mStorageKey != null) {
            record.put("storageSystem", new JSONObject().put("type", "memory").put("storageKey", n.mStorageKey)
                    .put("encrypted", false));
        }
        return record;
    }

    /**
     * Conditions of the form field = 'value', joined by "and", as pairs of field and value.
     */
    private static List<String[]> conditions(String where) {
        List<String[]> conditions = new ArrayList<String[]>();
        for (String condition : where.split("(?i)\\s+and\\s+")) {
            Matcher m = CONDITION.matcher(condition);
            if (!m.matches()) {
                throw invalid("cannot read condition " + condition);
            }
            conditions.add(new String[] { m.group(1), m.group(2) });
        }
        return conditions;
    }

    /**
     * True when the record, or else its metadata, holds each field with the value.
     */
    private static boolean matches(Node n, List<String[]> conditions) throws JSONException {
        JSONObject record = record(n, Set.of());
        for (String[] condition : conditions) {
            Object value = record.has(condition[0]) ? record.get(condition[0])
                    : record.getJSONObject("metadata").opt(condition[0]);
            if (!condition[1].equals(String.valueOf(value))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The account's objects that a query "select * from object where ..." selects.
     */
    private static List<Node> select(Account a, String query) throws JSONException {
        Matcher m = QUERY.matcher(StringUtils.defaultString(query));
        if (!m.matches()) {
            throw invalid("cannot read query " + query);
        }
        List<String[]> conditions = conditions(m.group(1));
        List<Node> selected = new ArrayList<Node>();
        for (Node n : a.mObjects.values()) {
            if (matches(n, conditions)) {
                selected.add(n);
            }
        }
        return selected;
    }

    private static int compare(Object x, Object y) {
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        return String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
    }

    /**
     * A folder's children, filtered, ordered by "field:asc,field:desc,", skipping nextToken entries
     * and giving maxItems at most.
     */
    private static JSONObject list(Node parent, Map<String, String> args, Set<String> domains) throws JSONException {
        List<String[]> filter = args.containsKey("filter") ? conditions(args.get("filter")) : List.of();
        boolean showHidden = "true".equals(args.get("showHidden"));
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (Node child : folder(parent).mChildren) {
            if ((showHidden || !child.mHidden) && matches(child, filter)) {
                records.add(record(child, domains));
            }
        }
        Comparator<JSONObject> order = (x, y) -> 0;
        for (String criterion : StringUtils.defaultString(args.get("ordering")).split(",")) {
            if (!criterion.isEmpty()) {
                String field = StringUtils.substringBefore(criterion, ":");
                Comparator<JSONObject> byField = (x, y) -> compare(x.opt(field), y.opt(field));
                order = order.thenComparing(criterion.endsWith(":desc") ? byField.reversed() : byField);
            }
        }
        records.sort(order);
        int skip = args.containsKey("nextToken") ? Integer.parseInt(args.get("nextToken")) : 0;
        long maxItems = args.containsKey("maxItems") ? Long.parseLong(args.get("maxItems")) : Long.MAX_VALUE;
        JSONArray objects = new JSONArray();
        for (int i = skip; i < records.size() && objects.length() < maxItems; i++) {
            objects.put(records.get(i));
        }
        return new JSONObject().put("objects", objects);
    }

    /**
     * A new storage key, and the request that posts content under it to /upload.
     */
    private JSONObject uploadUrl(Account a, String objectId, String path, String base) throws JSONException {
        String storageKey = UUID.randomUUID().toString();
        mUploads.put(storageKey, null);
        JSONObject request = new JSONObject().put("endpoint", base + "/upload").put("methodName", "POST")
                .put("resourcePath", "/upload").put("headers", new JSONObject())
                .put("parameters", new JSONObject().put("storageKey", storageKey));
        return new JSONObject().put("customerId", a.mCustomerId).put("objectId", objectId).put("path", path)
                .put("storageKey", storageKey).put("httpRequest", request);
    }

    /**
     * Keeps the multipart body's file part under the storage key it names.
     */
    private JSONObject upload(HttpExchange exchange) throws FileUploadException, JSONException {
        RequestContext request = new RequestContext() {
            public String getCharacterEncoding() {
                return "UTF-8";
            }

            public String getContentType() {
                return exchange.getRequestHeaders().getFirst("Content-Type");
            }

            @Deprecated
            public int getContentLength() {
                return -1;
            }

            public InputStream getInputStream() {
                return exchange.getRequestBody();
            }
        };
        Map<String, List<FileItem>> parts = new FileUpload(new DiskFileItemFactory()).parseParameterMap(request);
        String storageKey = parts.containsKey("storageKey") ? parts.get("storageKey").get(0).getString() : null;
        if (!mUploads.containsKey(storageKey) || !parts.containsKey("file")) {
            throw invalid("unknown storage key " + storageKey);
        }
        mUploads.put(storageKey, parts.get("file").get(0).get());
        return new JSONObject().put("storageKey", storageKey);
    }

    /**
     * Puts the content posted under the storage key into the file.
     */
    private Node complete(Node n, String storageKey) {
        byte[] content = mUploads.get(storageKey);
        if (content == null || n.mType != ObjectType.FILE) {
            throw invalid("no content under storage key " + storageKey + " for file " + n.mName);
        }
        mUploads.remove(storageKey);
        n.mContent = content;
        n.mSize = content.length;
        n.mMd5 = DigestUtils.md5Hex(content);
        n.mVersion++;
        n.mStatus = ObjectStatus.AVAILABLE;
        n.mUploaded = true;
        n.mStorageKey = storageKey;
        n.mLastUpdatedDate = now();
        n.mMetadata.put("content.size", Long.toString(n.mSize));
        n.mMetadata.put("content.md5", n.mMd5);
        return n;
    }

    private static String downloadUrl(Node n, String base) {
        if (n.mType != ObjectType.FILE || n.mStatus != ObjectStatus.AVAILABLE) {
            throw invalid(n.mName + " is not an available file");
        }
        return base + "/download/" + n.mObjectId;
    }

    private byte[] download(String objectId) {
        for (Account a : mAccounts.values()) {
            Node n = a.mObjects.get(objectId);
            if (n != null && n.mStatus == ObjectStatus.AVAILABLE && n.mContent != null) {
                return n.mContent;
            }
        }
        throw notFound("no content for " + objectId);
    }

    /**
     * An available file's own content as its one asset; other objects have none.
     */
    private static JSONArray assets(Node n, String base) throws JSONException {
        JSONArray assets = new JSONArray();
        if (n.mType == ObjectType.FILE && n.mStatus == ObjectStatus.AVAILABLE) {
            assets.put(new JSONObject().put("fileName", n.mName).put("url", downloadUrl(n, base))
                    .put("metadata", metadata(n, Set.of())));
        }
        return assets;
    }

    /**
     * The name to use for an object placed in parent: a clash under RENAME gives a numbered name,
     * under MERGE or OVERWRITE the existing object is removed, under NONE it fails.
     */
    private static String place(Account a, Node parent, String name, ConflictResolution conflict, Node placed) {
        Node existing = taken(parent, name, conflict);
        if (existing == null || existing == placed) {
            return name;
        }
        if (conflict == ConflictResolution.RENAME) {
            return numbered(parent, name);
        }
        remove(a, existing);
        return name;
    }

    /**
     * Fails unless the source is an ordinary object and the destination is not the source or
     * below it.
     */
    private static void checkPlacement(Node source, Node destination) {
        boolean inside = source.mType.isSpecial();
        for (Node at = destination; at != null; at = at.mParent) {
            inside |= at == source;
        }
        if (inside) {
            throw invalid("cannot place " + pathOf(source) + " in " + pathOf(destination));
        }
    }

    private static Node move(Account a, Node source, Node destination, String name, ConflictResolution conflict) {
        checkPlacement(source, destination);
        String placedName = place(a, destination, name == null ? source.mName : name, conflict, source);
        source.mParent.mChildren.remove(source);
        source.mName = placedName;
        attach(source, destination);
        source.mLastUpdatedDate = now();
        return source;
    }

    private static Node copy(Account a, Node source, Node destination, String name, ConflictResolution conflict) {
        checkPlacement(source, destination);
        return duplicate(a, source, destination, place(a, destination, name == null ? source.mName : name, conflict, null));
    }

    /**
     * A deep copy of the node, with new ids, under parent.
     */
    private static Node duplicate(Account a, Node source, Node parent, String name) {
        Node n = newNode(a, parent, source.mType, name);
        n.mStatus = source.mStatus;
        n.mSize = source.mSize;
        n.mMd5 = source.mMd5;
        n.mHidden = source.mHidden;
        n.mUploaded = source.mUploaded;
        n.mVersion = source.mVersion;
        n.mContent = source.mContent;
        n.mStorageKey = source.mStorageKey;
        n.mParentPathBeforeRecycle = source.mParentPathBeforeRecycle;
        n.mMetadata.putAll(source.mMetadata);
        for (Node child : List.copyOf(source.mChildren)) {
            duplicate(a, child, n, child.mName);
        }
        return n;
    }

    /**
     * Deletes the object and all below it.
     */
    private static void remove(Account a, Node n) {
        if (n.mType.isSpecial()) {
            throw invalid("cannot remove " + pathOf(n));
        }
        n.mParent.mChildren.remove(n);
        forget(a, n);
    }

    private static void forget(Account a, Node n) {
        a.mObjects.remove(n.mObjectId);
        for (Node child : n.mChildren) {
            forget(a, child);
        }
    }

    /**
     * Sets the status of the node and all below it: RECYCLED, or back to what its content makes it.
     */
    private static void setRecycled(Node n, boolean recycled) {
        n.mStatus = recycled ? ObjectStatus.RECYCLED
                : n.mType == ObjectType.FILE && !n.mUploaded ? ObjectStatus.PENDING : ObjectStatus.AVAILABLE;
        n.mLastUpdatedDate = now();
        for (Node child : n.mChildren) {
            setRecycled(child, recycled);
        }
    }

    private static Node recycle(Account a, Node n) {
        if (n.mType.isSpecial() || n.mStatus == ObjectStatus.RECYCLED) {
            throw invalid("cannot recycle " + pathOf(n));
        }
        n.mParentPathBeforeRecycle = pathOf(n.mParent);
        n.mParent.mChildren.remove(n);
        attach(n, a.mRecycle);
        setRecycled(n, true);
        return n;
    }

    /**
     * The object in the recycle bin that had the path.
     */
    private static Node recycled(Account a, String path) {
        for (Node n : a.mRecycle.mChildren) {
            if (path(path).equals(path(Path.append(n.mParentPathBeforeRecycle, n.mName)))) {
                return n;
            }
        }
        throw invalid("nothing that had the path " + path + " is in the recycle bin");
    }

    private static Node restore(Account a, Node n) {
        if (n.mParent != a.mRecycle) {
            throw invalid(pathOf(n) + " is not in the recycle bin");
        }
        Node destination = folders(a, n.mParentPathBeforeRecycle, true);
        a.mRecycle.mChildren.remove(n);
        n.mName = numbered(destination, n.mName);
        attach(n, destination);
        n.mParentPathBeforeRecycle = null;
        setRecycled(n, false);
        return n;
    }

    /**
     * Ids of the objects the query selects, when sent, plus the inclusion ids, less the exclusion
     * ids.
     */
    private static Set<String> selection(Account a, Map<String, String> args) throws JSONException {
        Set<String> ids = new LinkedHashSet<String>();
        if (args.containsKey("query")) {
            for (Node n : select(a, args.get("query"))) {
                ids.add(n.mObjectId);
            }
        }
        ids.addAll(members(args, "inclusionIds"));
        ids.removeAll(members(args, "exclusionIds"));
        return ids;
    }

    /**
     * The selected objects, less those below another selected one: that one takes them along.
     */
    private static List<Node> topmost(Account a, Set<String> ids) {
        List<Node> selected = new ArrayList<Node>();
        for (String objectId : ids) {
            selected.add(byId(a, objectId));
        }
        List<Node> topmost = new ArrayList<Node>();
        for (Node n : selected) {
            boolean below = false;
            for (Node at = n.mParent; at != null; at = at.mParent) {
                below |= selected.contains(at);
            }
            if (!below) {
                topmost.add(n);
            }
        }
        return topmost;
    }

    /**
     * Does to one selected object what the single call of a bulk operation does.
     */
    private static void bulk(Account a, String operation, Node n, Map<String, String> args, ConflictResolution conflict) {
        switch (operation) {
        case "moveBulkById":
            move(a, n, folder(byId(a, args.get("destinationParentId"))), null, conflict);
            break;
        case "copyBulkById":
            copy(a, n, folder(byId(a, args.get("destinationParentId"))), null, conflict);
            break;
        case "removeBulkById":
            remove(a, n);
            break;
        case "recycleBulkById":
            recycle(a, n);
            break;
        default:
            restore(a, n);
        }
    }
}
