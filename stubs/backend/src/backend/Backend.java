// Stand-in for the app's backend, which can't be had here. It serves the r/*.php scripts the app
// calls (under /main/r/ and /recide/r/, one shared data set), the IFSC lookup (/ifsc/CODE) and the
// saved registration images (/img/MOBILE/FIELD.png), answering from a JSON data file (see README).
// The file is read once at start; changes are kept in memory only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    private static final List<String> IMAGES = List.of("selfie", "pan_image", "dl_image", "bank_proof");

    private final JsonObject data;
    private final Set<String> sentLive = new HashSet<>();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private Backend(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static Backend start(int port, String dataFile) {
        try {
            return new Backend(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdown();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/backend/data.json";
        System.out.println("Backend stand-in at " + start(port, file).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        try {
            if (path.matches("/(main|recide)/r/[^/]+\\.php")) {
                JsonObject in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
                body = answer(path.substring(path.lastIndexOf('/') + 1, path.length() - ".php".length()), in);
            } else if (path.startsWith("/ifsc/")) {
                body = ifsc(path.substring("/ifsc/".length()));
            } else if (path.matches("/img/[^/.]+/[^/.]+\\.png")) {
                String[] parts = path.split("[/.]"); // "", "img", mobile, field, "png"
                body = image(parts[2], parts[3]);
                type = "image/png";
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(UTF_8));
            return;
        }
        if (body == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(UTF_8));
        } else {
            send(ex, 200, type, body);
        }
    }

    // Every access to the data goes through answer, ifsc or image, all synchronized on this.
    private synchronized byte[] answer(String script, JsonObject in) {
        JsonObject out = switch (script) {
            case "assist_login" -> login(in);
            case "get_assist_status" -> status(in);
            case "set_assist_status" -> setStatus(in);
            case "change_assist_password" -> changePassword(in);
            case "get_complete_orders" -> orderList(in, "Completed");
            case "get_pending_orders" -> orderList(in, "Picked");
            case "get_order_details" -> orderDetails(in);
            case "check_live_orders" -> liveOrders(in);
            case "get_assist_report" -> report(in);
            case "assist_basic_details" -> basicDetails(in);
            case "save_assist_basic_details" -> saveBasicDetails(in);
            default -> reply("false", "Unknown script");
        };
        return out.toString().getBytes(UTF_8);
    }

    private synchronized byte[] ifsc(String code) {
        JsonObject bank = data.getAsJsonObject("ifsc").getAsJsonObject(code);
        if (bank == null) {
            return null;
        }
        JsonObject out = bank.deepCopy();
        out.addProperty("IFSC", code);
        return out.toString().getBytes(UTF_8);
    }

    private JsonObject login(JsonObject in) {
        JsonObject agent = agentBy("mobile", str(in, "mobile"));
        if (agent == null || !str(agent, "password").equals(str(in, "password"))) {
            return reply("false", "Invalid mobile or password");
        }
        JsonObject out = reply("true", "Login successful");
        out.add("user", user(agent));
        return out;
    }

    private JsonObject status(JsonObject in) {
        JsonObject agent = agentBy("deli_code", str(in, "deli_code"));
        if (agent == null) {
            return reply("false", "Unknown delivery code");
        }
        JsonObject out = reply("true", "Status loaded");
        out.addProperty("total_orders", String.valueOf(agent.getAsJsonArray("orders").size()));
        out.addProperty("total_complete_order", String.valueOf(orders(agent, "Completed").size()));
        out.addProperty("total_reject_order", String.valueOf(orders(agent, "Rejected").size()));
        out.addProperty("deli_status", str(agent, "deli_status"));
        return out;
    }

    private JsonObject setStatus(JsonObject in) {
        JsonObject agent = agentBy("deli_code", str(in, "deli_code"));
        if (agent == null) {
            return reply("false", "Unknown delivery code");
        }
        agent.addProperty("deli_status", str(in, "status"));
        boolean on = str(in, "status").equals("1");
        return reply(on ? "true" : "false", on ? "You are on duty" : "You are off duty");
    }

    private JsonObject changePassword(JsonObject in) {
        JsonObject agent = agentBy("deli_code", str(in, "deli_code"));
        if (agent == null || !str(agent, "password").equals(str(in, "old_password"))) {
            return reply("false", "Old password is wrong");
        }
        agent.addProperty("password", str(in, "new_password"));
        return reply("true", "Password changed");
    }

    private JsonObject orderList(JsonObject in, String status) {
        JsonObject agent = agentBy("deli_code", str(in, "deli_code"));
        JsonObject out = reply(agent == null ? "false" : "true", agent == null ? "Unknown delivery code" : "Orders loaded");
        out.add("ComOrderData", agent == null ? new JsonArray() : orders(agent, status));
        return out;
    }

    private JsonObject orderDetails(JsonObject in) {
        JsonArray found = new JsonArray();
        for (JsonElement agent : data.getAsJsonArray("agents")) {
            found.addAll(filter(agent.getAsJsonObject().getAsJsonArray("orders"), "order_id", str(in, "order_id")));
        }
        JsonObject out = reply(found.size() > 0 ? "true" : "false", found.size() > 0 ? "Order loaded" : "No such order");
        out.add("ComOrderData", found);
        return out;
    }

    private JsonObject liveOrders(JsonObject in) {
        JsonObject agent = agentBy("deli_code", str(in, "deli_code"));
        JsonArray fresh = new JsonArray();
        if (agent != null) {
            for (String key : new String[]{"latitude", "longitude"}) {
                if (in.has(key)) {
                    agent.add(key, in.get(key));
                }
            }
            for (JsonElement order : orders(agent, "New")) {
                if (sentLive.add(str(order.getAsJsonObject(), "order_id"))) {
                    fresh.add(order);
                }
            }
        }
        JsonObject out = reply(fresh.size() > 0 ? "true" : "false", fresh.size() > 0 ? "New orders" : "No new orders");
        out.add("OrderData", fresh);
        return out;
    }

    private JsonObject report(JsonObject in) {
        JsonObject agent = agentBy("deli_code", str(in, "deli_code"));
        if (agent == null) {
            return reply("false", "Unknown delivery code");
        }
        JsonArray done = new JsonArray();
        for (JsonElement order : orders(agent, "Completed")) {
            String date = str(order.getAsJsonObject(), "odate");
            if (date.compareTo(str(in, "from_date")) >= 0 && date.compareTo(str(in, "to_date")) <= 0) {
                done.add(order);
            }
        }
        JsonArray cod = filter(done, "p_method", "COD");
        JsonArray upi = filter(done, "p_method", "UPI");
        double earn = sum(done, "total_earn"), petrol = sum(done, "petrol"), incentives = sum(done, "incentive");
        JsonObject report = new JsonObject();
        report.addProperty("total_distance", amount(sum(done, "distance")));
        report.addProperty("deli_earn", amount(earn));
        report.addProperty("petrol", amount(petrol));
        report.addProperty("incentives", amount(incentives));
        report.addProperty("total_earn", amount(earn + petrol + incentives));
        report.addProperty("total_orders", String.valueOf(done.size()));
        report.addProperty("total_cod_order", String.valueOf(cod.size()));
        report.addProperty("total_cod_amount", amount(sum(cod, "total")));
        report.addProperty("total_upi_order", String.valueOf(upi.size()));
        report.addProperty("total_upi_amount", amount(sum(upi, "total")));
        JsonObject out = reply("true", "Report loaded");
        out.add("OrderData", report);
        return out;
    }

    private JsonObject basicDetails(JsonObject in) {
        JsonObject agent = agentBy("mobile", str(in, "mobile"));
        JsonObject saved = agent == null ? null : details(agent).getAsJsonObject(str(in, "stage"));
        if (saved == null) {
            return reply("false", "No details");
        }
        JsonObject user = user(agent);
        for (Map.Entry<String, JsonElement> field : saved.entrySet()) {
            if (IMAGES.contains(field.getKey())) {
                user.addProperty(field.getKey(), url() + "img/" + str(agent, "mobile") + "/" + field.getKey() + ".png");
            } else {
                user.add(field.getKey(), field.getValue());
            }
        }
        JsonObject out = reply("true", "Details loaded");
        out.add("user", user);
        return out;
    }

    // Posted fields are merged into that stage's saved fields, so a save without a new image keeps the old one.
    private JsonObject saveBasicDetails(JsonObject in) {
        JsonObject agent = agentBy("mobile", str(in, "mobile"));
        if (agent == null) {
            return reply("false", "Unknown mobile");
        }
        String stage = str(in, "stage");
        in.remove("stage");
        JsonObject saved = details(agent).has(stage) ? details(agent).getAsJsonObject(stage) : new JsonObject();
        for (Map.Entry<String, JsonElement> field : in.entrySet()) {
            saved.add(field.getKey(), field.getValue());
        }
        details(agent).add(stage, saved);
        agent.addProperty("stage", String.valueOf(Integer.parseInt(stage) + 1));
        return reply("true", "Details saved");
    }

    private synchronized byte[] image(String mobile, String field) {
        JsonObject agent = agentBy("mobile", mobile);
        if (agent == null || !IMAGES.contains(field)) {
            return null;
        }
        for (Map.Entry<String, JsonElement> stage : details(agent).entrySet()) {
            String base64 = str(stage.getValue().getAsJsonObject(), field);
            if (!base64.isEmpty()) {
                return Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
            }
        }
        return null;
    }

    private JsonObject agentBy(String key, String value) {
        for (JsonElement agent : data.getAsJsonArray("agents")) {
            if (str(agent.getAsJsonObject(), key).equals(value)) {
                return agent.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray orders(JsonObject agent, String status) {
        return filter(agent.getAsJsonArray("orders"), "status", status);
    }

    private static JsonArray filter(JsonArray orders, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement order : orders) {
            if (str(order.getAsJsonObject(), key).equals(value)) {
                list.add(order);
            }
        }
        return list;
    }

    private static double sum(JsonArray orders, String key) {
        double total = 0;
        for (JsonElement order : orders) {
            String value = str(order.getAsJsonObject(), key);
            total += value.isEmpty() ? 0 : Double.parseDouble(value);
        }
        return total;
    }

    // Saved registration steps of an agent, by stage ("1", "3", "4", "5").
    private static JsonObject details(JsonObject agent) {
        if (!agent.has("details")) {
            agent.add("details", new JsonObject());
        }
        return agent.getAsJsonObject("details");
    }

    private static JsonObject user(JsonObject agent) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"id", "name", "last_name", "mobile", "deli_code", "stage"}) {
            user.addProperty(key, str(agent, key));
        }
        return user;
    }

    private static JsonObject reply(String result, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("ResponseCode", "200");
        out.addProperty("Result", result);
        out.addProperty("ResponseMsg", message);
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // Up to two decimals, no trailing zeros: 1234.50 -> "1234.5", 100.00 -> "100".
    private static String amount(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
