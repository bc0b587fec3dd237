// Stand-in for the app's own HTTP backend (SMS code, phone sign-up, reset by code, consultation and pay orders, files), over LCStore.
package backend;

import cn.leancloud.LCException;
import cn.leancloud.LCStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * JSON in, JSON out. A refusal answers 400 with {"code", "error"} (the LeanCloud error codes the app
 * maps). Pay orders answer unpaid until a test calls markPaid.
 */
public final class BackendServer {
    private static final Gson gson = new Gson();
    private static HttpServer server;

    private BackendServer() {
    }

    /** Starts on the host and port of backend.url in the settings file (-Dsettings.file, else src/main/assets/settings.properties). */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("settings.file", "src/main/assets/settings.properties"))) {
            settings.load(in);
        }
        if (LCStore.getServerUrl() == null) {
            LCStore.setServerUrl(settings.getProperty("leancloud.server"));
        }
        URI uri = URI.create(settings.getProperty("backend.url"));
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /** Marks the order paid, as the payment notice would; its consultation then waits for the doctor's reply ("0"). */
    public static void markPaid(String outTradeNo) throws LCException {
        synchronized (LCStore.class) {
            Map<String, Object> order = LCStore.findFirst("PayOrder", "outTradeNo", outTradeNo);
            if (order == null) {
                throw new LCException(101, "no order " + outTradeNo);
            }
            LCStore.update("PayOrder", (String) order.get("objectId"), Collections.singletonMap("tradeState", "SUCCESS"));
            Map<String, Object> consultation = LCStore.get("Consultation", outTradeNo);
            if (consultation != null && "3".equals(consultation.get("status"))) {
                LCStore.update("Consultation", outTradeNo, Collections.singletonMap("status", "0"));
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                Path root = LCStore.filesDir().toPath().toAbsolutePath().normalize();
                Path file = root.resolve(path.substring("/files/".length())).normalize();
                if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
                }
            } else if (path.startsWith("/verifyEmail/") || path.startsWith("/resetPassword/")) {
                mailLink(exchange, path);
            } else {
                JsonObject in = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                Object out = call(path, in == null ? new JsonObject() : in);
                send(exchange, 200, "application/json", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (LCException e) {
            sendError(exchange, 400, e.getCode(), e.getMessage());
        } catch (Exception e) {
            sendError(exchange, 500, 500, String.valueOf(e));
        }
    }

    private static Object call(String path, JsonObject in) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        switch (path) {
            case "/sms/send":
                LCStore.sendSmsCode(string(in, "phone"));
                return out;
            case "/user/register":
                return register(string(in, "phone"), string(in, "password"), string(in, "smsCode"));
            case "/user/resetPasswordBySmsCode": {
                Map<String, Object> user = LCStore.findFirst("_User", "mobilePhoneNumber", string(in, "phone"));
                if (user == null) {
                    throw new LCException(213, "Mobile phone number isn't registered.");
                }
                LCStore.useSmsCode(string(in, "phone"), string(in, "smsCode"));
                LCStore.setPassword((String) user.get("objectId"), string(in, "password"));
                return out;
            }
            case "/consultation/initiate":
                return initiateConsultation(string(in, "doctorId"), string(in, "patientId"), in.get("price").getAsDouble(), string(in, "desc"));
            case "/pay/unifiedOrder":
                return unifiedOrder(string(in, "outTradeNo"), in.get("totalFee").getAsInt(), string(in, "body"));
            case "/pay/orderQuery": {
                Map<String, Object> order = LCStore.findFirst("PayOrder", "outTradeNo", string(in, "outTradeNo"));
                out.put("returnCode", "SUCCESS");
                out.put("returnMsg", "OK");
                out.put("outTradeNo", string(in, "outTradeNo"));
                if (order == null) {
                    out.put("resultCode", "FAIL");
                    out.put("tradeStateDesc", "ORDERNOTEXIST");
                } else {
                    out.put("resultCode", "SUCCESS");
                    out.put("totalFee", String.valueOf(order.get("totalFee")));
                    out.put("tradeState", order.get("tradeState"));
                    out.put("tradeStateDesc", "SUCCESS".equals(order.get("tradeState")) ? "paid" : "not paid");
                }
                return out;
            }
            default:
                throw new LCException(404, "No such call: " + path);
        }
    }

    /** A checked SMS code makes the _User (the phone as username) and its Patients row. */
    private static Map<String, Object> register(String phone, String password, String smsCode) throws LCException {
        synchronized (LCStore.class) {
            LCStore.useSmsCode(phone, smsCode);
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("username", phone);
            fields.put("mobilePhoneNumber", phone);
            fields.put("mobilePhoneVerified", true);
            Map<String, Object> user = LCStore.signUp(fields, password);
            Map<String, Object> patient = new LinkedHashMap<>();
            patient.put("name", phone);
            patient.put("user", LCStore.pointer("_User", (String) user.get("objectId")));
            LCStore.create("Patients", patient);
            Map<String, Object> out = new LinkedHashMap<>();
            for (String key : new String[]{"objectId", "sessionToken", "username", "mobilePhoneNumber"}) {
                out.put(key, user.get(key));
            }
            return out;
        }
    }

    /** An open consultation of the patient with the doctor is reused; else one is made, unpaid ("3") when priced. */
    private static Map<String, Object> initiateConsultation(String doctorId, String patientId, double price, String desc) {
        synchronized (LCStore.class) {
            Map<String, Object> patient = LCStore.pointer("Patients", patientId);
            Map<String, Object> doctor = LCStore.pointer("Doctor", doctorId);
            List<Map<String, Object>> open = LCStore.find("Consultation", row -> patient.equals(row.get("idPatient"))
                    && doctor.equals(row.get("idDoctor")) && !Boolean.TRUE.equals(row.get("isInvalid")) && !"2".equals(row.get("status")));
            Map<String, Object> consultation;
            if (open.isEmpty()) {
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("idPatient", patient);
                fields.put("idDoctor", doctor);
                fields.put("price", price);
                fields.put("userDescription", desc);
                fields.put("status", price > 0 ? "3" : "0");
                fields.put("startAt", System.currentTimeMillis());
                fields.put("isInvalid", false);
                consultation = LCStore.create("Consultation", fields);
            } else {
                consultation = open.get(open.size() - 1);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("success", true);
            out.put("isOld", !open.isEmpty());
            out.put("status", consultation.get("status"));
            out.put("consultationId", consultation.get("objectId"));
            out.put("msg", "OK");
            out.put("startAt", consultation.get("startAt"));
            return out;
        }
    }

    /** Opens (or renews) the order and answers the parameters the app hands to WeChat Pay. */
    private static Map<String, Object> unifiedOrder(String outTradeNo, int totalFee, String body) throws Exception {
        String prepayId = "wx" + LCStore.newId();
        synchronized (LCStore.class) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("outTradeNo", outTradeNo);
            fields.put("totalFee", totalFee);
            fields.put("body", body);
            fields.put("prepayId", prepayId);
            Map<String, Object> order = LCStore.findFirst("PayOrder", "outTradeNo", outTradeNo);
            if (order == null) {
                fields.put("tradeState", "NOTPAY");
                LCStore.create("PayOrder", fields);
            } else {
                LCStore.update("PayOrder", (String) order.get("objectId"), fields);
            }
        }
        String noncestr = LCStore.newId();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        byte[] digest = MessageDigest.getInstance("MD5").digest(("noncestr=" + noncestr + "&prepayid=" + prepayId
                + "&timestamp=" + timestamp).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02X", b));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("returnCode", "SUCCESS");
        out.put("returnMsg", "SUCCESS");
        out.put("prepayId", prepayId);
        out.put("noncestr", noncestr);
        out.put("timestamp", timestamp);
        out.put("sign", sign.toString());
        return out;
    }

    /** The pages behind the mailed links: verify the email, or set a new password through a form. */
    private static void mailLink(HttpExchange exchange, String path) throws IOException, LCException {
        String action = path.substring(1, path.indexOf('/', 1));
        String token = path.substring(path.indexOf('/', 1) + 1);
        String page;
        if (action.equals("resetPassword") && exchange.getRequestMethod().equals("GET")) {
            page = "<form method=\"post\"><input type=\"password\" name=\"password\"><input type=\"submit\"></form>";
        } else {
            String userId = LCStore.useToken(action, token);
            if (userId == null) {
                page = "This link is not valid.";
            } else if (action.equals("verifyEmail")) {
                LCStore.update("_User", userId, Collections.singletonMap("emailVerified", true));
                page = "Email verified.";
            } else {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                LCStore.setPassword(userId, URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8"));
                page = "Password changed.";
            }
        }
        send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String string(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static void sendError(HttpExchange exchange, int status, int code, String error) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("error", error);
        send(exchange, status, "application/json", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
