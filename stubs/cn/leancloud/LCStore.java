// Stand-in for the LeanCloud cloud: the backend's data (objects, users, files, codes) held in this process.
package cn.leancloud;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Rows are maps of JSON-like values: pointers and files are maps with a "__type" key, as the REST
 * API writes them. Every row handed out is a copy. Shared by the SDK stand-in and the backend server.
 */
public final class LCStore {
    private static final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> mails = new HashMap<>();
    private static final Map<String, String[]> tokens = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /** One folder per process, so that clear() in one run leaves another run's files alone. */
    private static File filesDir = new File(System.getProperty("java.io.tmpdir"), "leancloud-store-files-" + ProcessHandle.current().pid());
    private static String serverUrl;
    private static long lastTime;

    private LCStore() {
    }

    /** Empties the store: every object, user, file, code and mail. */
    public static synchronized void clear() {
        tables.clear();
        passwords.clear();
        smsCodes.clear();
        mails.clear();
        tokens.clear();
        File[] dirs = filesDir.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                dir.delete();
            }
        }
    }

    public static synchronized void setServerUrl(String url) {
        serverUrl = url == null || url.endsWith("/") ? url : url + "/";
    }

    public static synchronized String getServerUrl() {
        return serverUrl;
    }

    public static File filesDir() {
        return filesDir;
    }

    public static String newId() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static synchronized Map<String, Object> create(String className, Map<String, Object> fields) {
        Map<String, Object> row = new LinkedHashMap<>(copyMap(fields));
        // the cloud's column default: a report row is not deleted until the app says so
        if ("RingSport".equals(className)) {
            row.putIfAbsent("deleted", false);
        }
        long now = now();
        String id = newId();
        row.put("objectId", id);
        row.put("createdAt", now);
        row.put("updatedAt", now);
        tables.computeIfAbsent(className, k -> new LinkedHashMap<>()).put(id, row);
        return copyMap(row);
    }

    /** Merges the fields into a stored row; an unknown id is refused with code 101. */
    public static synchronized Map<String, Object> update(String className, String objectId, Map<String, Object> fields) throws LCException {
        Map<String, Object> row = objectId == null ? null : table(className).get(objectId);
        if (row == null) {
            throw new LCException(101, "Object not found.");
        }
        row.putAll(copyMap(fields));
        row.put("updatedAt", now());
        return copyMap(row);
    }

    public static synchronized Map<String, Object> get(String className, String objectId) {
        Map<String, Object> row = objectId == null ? null : table(className).get(objectId);
        return row == null ? null : copyMap(row);
    }

    public static synchronized void delete(String className, String objectId) {
        table(className).remove(objectId);
    }

    /** Copies of the rows of a class that pass the filter, in the order they were created. */
    public static synchronized List<Map<String, Object>> find(String className, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(className).values()) {
            if (filter == null || filter.test(row)) {
                rows.add(copyMap(row));
            }
        }
        return rows;
    }

    public static Map<String, Object> findFirst(String className, String key, Object value) {
        List<Map<String, Object>> rows = find(className, row -> value != null && value.equals(row.get(key)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static Map<String, Object> pointer(String className, String objectId) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("__type", "Pointer");
        p.put("className", className);
        p.put("objectId", objectId);
        return p;
    }

    /** Writes the bytes under the files folder and returns the file's map with its url on the server. */
    public static Map<String, Object> saveFile(String name, byte[] data) throws IOException {
        String id = newId();
        File dir = new File(filesDir, id);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), data);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("__type", "File");
        f.put("objectId", id);
        f.put("name", name);
        f.put("url", getServerUrl() + "files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        f.put("size", data.length);
        return f;
    }

    // ---- users ----

    /** Creates a user; refuses a taken phone (214), email (203) or username (202). */
    public static synchronized Map<String, Object> signUp(Map<String, Object> fields, String password) throws LCException {
        Object username = fields.get("username");
        if (username == null || "".equals(username)) {
            throw new LCException(200, "Username is missing or empty.");
        }
        if (password == null || password.isEmpty()) {
            throw new LCException(201, "Password is missing or empty.");
        }
        if (fields.get("email") != null && findFirst("_User", "email", fields.get("email")) != null) {
            throw new LCException(203, "This email address has already been taken.");
        }
        if (fields.get("mobilePhoneNumber") != null && findFirst("_User", "mobilePhoneNumber", fields.get("mobilePhoneNumber")) != null) {
            throw new LCException(214, "该手机号已被注册");
        }
        if (findFirst("_User", "username", username) != null) {
            throw new LCException(202, "Username has already been taken.");
        }
        Map<String, Object> row = new LinkedHashMap<>(fields);
        row.put("sessionToken", newId());
        if (row.get("email") != null) {
            row.put("emailVerified", false);
        }
        Map<String, Object> user = create("_User", row);
        passwords.put((String) user.get("objectId"), hash(password));
        if (user.get("email") != null) {
            mail((String) user.get("email"), "verifyEmail");
        }
        return user;
    }

    /**
     * Signs in by a unique field (email or mobilePhoneNumber): an unknown value gets notFoundCode,
     * a wrong password 210, an unverified email 216.
     */
    public static synchronized Map<String, Object> login(String field, String value, String password, int notFoundCode) throws LCException {
        Map<String, Object> user = findFirst("_User", field, value);
        if (user == null) {
            throw new LCException(notFoundCode, "Could not find user.");
        }
        if (password == null || !hash(password).equals(passwords.get(user.get("objectId")))) {
            throw new LCException(210, "The username and password mismatch.");
        }
        if ("email".equals(field) && !Boolean.TRUE.equals(user.get("emailVerified"))) {
            throw new LCException(216, "Email address isn't verified.");
        }
        return user;
    }

    /** Sets a new password and a new session token. */
    public static synchronized void setPassword(String userId, String password) throws LCException {
        update("_User", userId, java.util.Collections.singletonMap("sessionToken", newId()));
        passwords.put(userId, hash(password));
    }

    /** "Sends" a six-digit code to the phone: it is kept here and logged. */
    public static synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("LCStore: SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to this phone, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks and uses up the code; a wrong one is refused with 603. */
    public static synchronized void useSmsCode(String phone, String code) throws LCException {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new LCException(603, "无效的短信验证码");
        }
        smsCodes.remove(phone);
    }

    /** "Mails" a link for the action (verifyEmail or resetPassword) to the address: kept here and logged. */
    public static synchronized String mail(String email, String action) throws LCException {
        Map<String, Object> user = findFirst("_User", "email", email);
        if (user == null) {
            throw new LCException(205, "Could not find user with this email.");
        }
        String token = newId();
        tokens.put(token, new String[]{action, (String) user.get("objectId")});
        String link = getServerUrl() + action + "/" + token;
        mails.put(email, link);
        System.out.println("LCStore: mail to " + email + ": " + link);
        return link;
    }

    /** The link last mailed to this address, or null. */
    public static synchronized String mailTo(String email) {
        return mails.get(email);
    }

    /** Uses up a mailed token of the action; returns the user id or null. */
    public static synchronized String useToken(String action, String token) {
        String[] t = tokens.get(token);
        if (t == null || !t[0].equals(action)) {
            return null;
        }
        tokens.remove(token);
        return t[1];
    }

    private static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Strictly increasing, so rows saved in the same millisecond keep their order by time. */
    private static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static Map<String, Map<String, Object>> table(String className) {
        return tables.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public static Object copy(Object value) {
        if (value instanceof Map) {
            return copyMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                list.add(copy(o));
            }
            return list;
        }
        return value;
    }

    private static Map<String, Object> copyMap(Map<String, Object> map) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            m.put(e.getKey(), copy(e.getValue()));
        }
        return m;
    }
}
