// Stand-in for the app's web service (service.example, api.example, planner.example, files-host.example): serves stubs/server/data.json.
package com.zenmevia.akf.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server for every host name of the app: http on 127.0.0.1:80 and https on 127.0.0.1:443
 * (the host names resolve to 127.0.0.1 through -Djdk.net.hosts.file); it routes on the path only.
 * <ul>
 * <li>POST /api/download_masters (username, password, VersionNo): the master tables of the user</li>
 * <li>POST /api/download_pass (username, password, PSCode, VersionNo): {"data": number of passes}</li>
 * <li>POST /api/download_data (username, password, pass, PSCode, VersionNo): one pass of the rows of the PS</li>
 * <li>POST /api/upload_data3 (username, password, VersionNo, data={"table":[row]}): stores the rows,
 *     answers {"table":[{"keyColumn":"value"}]}</li>
 * <li>POST /api/upload_image (multipart, part "data"): stores the file, answers "success"</li>
 * <li>GET /datafiles/&lt;name&gt;, GET /resources/&lt;name&gt;: an uploaded file or a file of the data set</li>
 * <li>POST /api/pashusakhi_resources, POST /api/get_weekly_planner (username, password, VersionNo)</li>
 * </ul>
 * A wrong user name or password gets HTTP 401 {"data":"This user does not exist"}; a VersionNo other
 * than the data set's gets {"data":"Your version is outdated ..."}.
 * System properties: stub.data (default stubs/server/data.json), stub.keystore (default
 * target/stub.p12, password changeit). start() is idempotent across class loaders (Robolectric
 * sandboxes): the running server is found by its holder thread.
 */
public class StubServer {
    private static final String HOLDER = "stub-server";
    private static final String LOCK = "com.zenmevia.akf.stub.StubServer.lock";
    private static final String NO_USER = "This user does not exist";
    /** System property holding the running server, whichever class loader started it (read by held(table)). */
    private static final String RUNNING = "com.zenmevia.akf.stub.StubServer.running";

    /** The master tables of SynchronizationActivity.Master. */
    static final String[] MASTERS = {"mst_users", "mst_state", "mst_district", "mst_block", "mst_gp", "mst_village",
            "mst_common", "mst_socialcat", "mst_occupation", "mst_migrationtype",
            "mst_pashusakhi", "mst_education", "mst_do", "mst_hamlet", "mst_religion",
            "mst_fieldactivity", "mst_theme", "mst_activity_type", "mapping_ps_village",
            "mst_medicine", "mst_form", "mst_quiz_question", "mst_quiz_answer", "mst_quiz_question_set", "mst_quiz_set",
            "mst_activity", "mst_service_rate", "tblsamples_selected", "uploaded_docs", "tbl_events"};

    /** The column that identifies an uploaded row of each table (the app marks the row by it). */
    static final Map<String, String> KEYS = new HashMap<>();

    static {
        String[][] keys = {{"tbl_azolla", "AzollaGUID"}, {"tbl_breedimprovement", "BIGUID"},
                {"tbl_castration", "CastrationGUID"}, {"tbl_deworming", "DewormingGUID"}, {"tbl_feeder", "FeederGUID"},
                {"tbl_goatshed", "GoatShedGUID"}, {"tbl_kglg", "KGLGGUID"}, {"tbl_saltbricks", "SBGUID"},
                {"tbl_vaccination", "VGUID"}, {"tbl_tracker_community", "CGUID"}, {"tbl_tracker_goatflock", "GoatFlockGUID"},
                {"tbl_tracker_goatgrowth", "GoatGrowthGUID"}, {"tbl_tracker_goatidentified", "GoatGUID"},
                {"tbl_tracker_managementpractice", "MPGUID"}, {"tbl_tracker_vaccinedewormermed", "VDGUID"},
                {"mst_wgrg", "WGRGGUID"}, {"mst_goatrearer", "MemberGUID"}, {"tbl_tracker_insurance", "InsuranceGUID"},
                {"tbl_tracker_incomeproduction", "IPGUID"}, {"tbl_tracker_wgrgtraining", "WGRGTGUID"},
                {"tbl_tracker_medicinedemand", "MDGUID"}, {"tbl_feedmixture", "FMGUID"},
                {"tbl_insurancegoats", "InsuranceGoatGUID"}, {"tbl_tracker_staff", "SGUID"},
                {"tbl_wgrggoats", "WGRGGoatGUID"}, {"tbl_ps_quiz", "QGUID"}, {"tbl_tracker_ps_service_income", "SIGUID"},
                {"tbl_herbalmedicine", "HMGUID"}, {"tbl_events", "id_tbl_events"}, {"tbl_goatrearergoats", "GGUID"},
                {"tbl_activityamount", "AGUID"}, {"tbl_medicineamount", "MGUID"},
                {"tbl_notification", "tbl_notification_id"}, {"tbl_green_fodder", "GFGUID"},
                {"tbl_pgtracker_attendance", "PGAGUID"}, {"tbl_tracker_ps_service_income_village", "SIVGUID"}};
        for (String[] k : keys) {
            KEYS.put(k[0], k[1]);
        }
    }

    private final String version;
    private final int rowsPerPass;
    /** table name -> rows, in the order of the data file; uploads are added here. */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Username -> the PSCodes / DOCodes the user works for (from the data file's "scope"). */
    private final JsonObject scope;
    /** file name -> content: the data file's "files" and the uploaded images. */
    private final Map<String, byte[]> files = new HashMap<>();

    private StubServer(JsonObject data) {
        version = data.get("VersionNo").getAsString();
        rowsPerPass = data.get("rowsPerPass").getAsInt();
        scope = data.getAsJsonObject("scope");
        for (Map.Entry<String, JsonElement> table : data.getAsJsonObject("tables").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            tables.put(table.getKey(), rows);
        }
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts the server unless it runs already (in this or another class loader). */
    public static void start() {
        synchronized (LOCK) {
            if (holder() != null) {
                return;
            }
            try {
                Path dataFile = Paths.get(System.getProperty("stub.data", "stubs/server/data.json"));
                JsonObject data;
                try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(reader).getAsJsonObject();
                }
                final StubServer stub = new StubServer(data);
                System.getProperties().put(RUNNING, stub);
                final ExecutorService executor = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server-worker");
                    t.setDaemon(true);
                    return t;
                });
                final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                http.createContext("/", stub::handle);
                http.setExecutor(executor);

                final HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                https.createContext("/", stub::handle);
                https.setExecutor(executor);

                // started from the daemon holder thread, so the servers' dispatcher threads are daemons too
                final CountDownLatch started = new CountDownLatch(1);
                Thread holder = new Thread(() -> {
                    try {
                        http.start();
                        https.start();
                        started.countDown();
                        Thread.sleep(Long.MAX_VALUE);
                    } catch (InterruptedException e) {
                        // stop() asks for the end
                    } finally {
                        http.stop(0);
                        https.stop(0);
                        executor.shutdownNow();
                    }
                }, HOLDER);
                holder.setDaemon(true);
                holder.start();
                started.await();
            } catch (Exception e) {
                throw new IllegalStateException("stub server: " + e, e);
            }
        }
    }

    /** Stops the running server; the next start() reads the data file again. */
    public static void stop() {
        synchronized (LOCK) {
            Thread holder = holder();
            if (holder != null) {
                holder.interrupt();
                try {
                    holder.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:80 and :443 (Ctrl-C to stop)");
        holder().join();
    }

    /** For tests: the rows the running server holds now for a table (uploads included), as JSON text. */
    public static String held(String table) {
        Object server = System.getProperties().get(RUNNING);
        try {
            java.lang.reflect.Method json = server.getClass().getDeclaredMethod("json", String.class);
            json.setAccessible(true);
            return (String) json.invoke(server, table);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized String json(String table) {
        return new Gson().toJson(rows(table));
    }

    private static Thread holder() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (HOLDER.equals(t.getName()) && t.isAlive()) {
                return t;
            }
        }
        return null;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ------------------------------------------------------------------ requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/datafiles/") || path.startsWith("/resources/")) {
                serveFile(exchange, path.substring(path.indexOf('/', 1) + 1));
                return;
            }
            if (path.equals("/api/upload_image")) {
                uploadImage(exchange, body);
                return;
            }
            String endpoint = path.startsWith("/api/") ? path.substring(5) : "";
            if (!endpoint.equals("download_masters") && !endpoint.equals("download_pass")
                    && !endpoint.equals("download_data") && !endpoint.equals("upload_data3")
                    && !endpoint.equals("pashusakhi_resources") && !endpoint.equals("get_weekly_planner")) {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = form(exchange, body);
            if (!version.equals(form.get("VersionNo"))) {
                sendJson(exchange, 200, message("Your version is outdated. Please install version " + version + " of the app."));
                return;
            }
            JsonObject user = user(form.get("username"), form.get("password"));
            if (user == null) {
                sendJson(exchange, 401, message(NO_USER));
                return;
            }
            synchronized (this) {
                switch (endpoint) {
                    case "download_masters":
                        sendJson(exchange, 200, masters(user));
                        break;
                    case "download_pass":
                        JsonObject pass = new JsonObject();
                        pass.addProperty("data", passCount(dataRows(user, form.get("PSCode"))));
                        sendJson(exchange, 200, pass);
                        break;
                    case "download_data":
                        sendJson(exchange, 200, pass(dataRows(user, form.get("PSCode")), toInt(form.get("pass"))));
                        break;
                    case "upload_data3":
                        sendJson(exchange, 200, upload(form.get("data") != null ? form.get("data") : new String(body, StandardCharsets.UTF_8)));
                        break;
                    case "pashusakhi_resources":
                        sendJson(exchange, 200, single("uploaded_docs", user));
                        break;
                    default:
                        sendJson(exchange, 200, single("tbl_events", user));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject user(String username, String password) {
        for (JsonObject row : rows("mst_users")) {
            if (str(row, "Username").equals(username) && str(row, "Password").equals(password)) {
                return row;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ who sees what

    /** PSCodes the user works for: the own PS (role 11) or the PSs of the user's DOs (10, 12). */
    private Set<String> psCodes(JsonObject user) {
        Set<String> codes = new HashSet<>();
        JsonObject own = scope.getAsJsonObject(str(user, "Username"));
        if (own == null) {
            return codes;
        }
        codes.addAll(list(own, "PSCode"));
        Set<String> doCodes = new HashSet<>(list(own, "DOCode"));
        for (JsonObject ps : rows("mst_pashusakhi")) {
            if (doCodes.contains(str(ps, "DOCode"))) {
                codes.add(str(ps, "PSCode"));
            }
        }
        return codes;
    }

    /** DOCodes the user works for: the own ones (10, 12) or the DO of the own PS (11). */
    private Set<String> doCodes(JsonObject user) {
        Set<String> codes = new HashSet<>();
        JsonObject own = scope.getAsJsonObject(str(user, "Username"));
        if (own != null) {
            codes.addAll(list(own, "DOCode"));
            Set<String> ps = new HashSet<>(list(own, "PSCode"));
            for (JsonObject row : rows("mst_pashusakhi")) {
                if (ps.contains(str(row, "PSCode"))) {
                    codes.add(str(row, "DOCode"));
                }
            }
        }
        return codes;
    }

    /** Whether a row belongs to the user working for the PSs psCodes. */
    private boolean belongs(String table, JsonObject row, JsonObject user, Set<String> psCodes,
                            Set<String> members, Set<String> groups, Set<String> incomes, Set<String> blocks) {
        switch (table) {
            case "mst_users":
                return str(row, "id_tbl_users").equals(str(user, "id_tbl_users"));
            case "mst_do":
                return doCodes(user).contains(str(row, "DOCode"));
            case "tbl_events":
                return str(row, "user_id").equals(str(user, "id_tbl_users"))
                        || psCodes.contains(str(row, "assign_to")) || str(row, "assign_to").equals(str(user, "Username"));
            case "tbl_notification":
                return str(row, "id_tbl_users").equals(str(user, "id_tbl_users"));
            case "uploaded_docs":
                return str(row, "BlockCode").isEmpty() || blocks.contains(str(row, "BlockCode"));
            default:
                break;
        }
        if (has(row, "PSCode")) {
            return psCodes.contains(str(row, "PSCode"));
        }
        if (has(row, "MemberGUID")) {
            return members.contains(str(row, "MemberGUID"));
        }
        if (has(row, "WGRGGUID")) {
            return groups.contains(str(row, "WGRGGUID"));
        }
        if (has(row, "SIGUID")) {
            return incomes.contains(str(row, "SIGUID"));
        }
        if (has(row, "DOCode")) {
            return doCodes(user).contains(str(row, "DOCode"));
        }
        return true;
    }

    /** The rows of the given tables that belong to the user working for psCodes. */
    private JsonObject select(List<String> names, JsonObject user, Set<String> psCodes) {
        Set<String> members = new HashSet<>(), groups = new HashSet<>(), incomes = new HashSet<>(), blocks = new HashSet<>();
        for (JsonObject row : rows("mst_wgrg")) {
            if (psCodes.contains(str(row, "PSCode"))) {
                groups.add(str(row, "WGRGGUID"));
            }
        }
        for (JsonObject row : rows("mst_goatrearer")) {
            if (psCodes.contains(str(row, "PSCode")) || groups.contains(str(row, "WGRGGUID"))) {
                members.add(str(row, "MemberGUID"));
            }
        }
        for (JsonObject row : rows("tbl_tracker_ps_service_income")) {
            if (psCodes.contains(str(row, "PSCode"))) {
                incomes.add(str(row, "SIGUID"));
            }
        }
        for (JsonObject row : rows("mst_pashusakhi")) {
            if (psCodes.contains(str(row, "PSCode"))) {
                blocks.add(str(row, "BlockCode"));
            }
        }
        JsonObject answer = new JsonObject();
        for (String name : names) {
            JsonArray out = new JsonArray();
            for (JsonObject row : rows(name)) {
                if (belongs(name, row, user, psCodes, members, groups, incomes, blocks)) {
                    out.add(row);
                }
            }
            answer.add(name, out);
        }
        return answer;
    }

    private JsonObject masters(JsonObject user) {
        List<String> names = new ArrayList<>();
        for (String name : MASTERS) {
            if (tables.containsKey(name)) {
                names.add(name);
            }
        }
        return select(names, user, psCodes(user));
    }

    private JsonObject single(String table, JsonObject user) {
        List<String> names = new ArrayList<>();
        names.add(table);
        return select(names, user, psCodes(user));
    }

    /** The data rows (every table that is not a master) of the PS asked for; "0" or "" = all of the user's PSs. */
    private List<Object[]> dataRows(JsonObject user, String psCode) {
        Set<String> psCodes = psCodes(user);
        if (psCode != null && !psCode.isEmpty() && !psCode.equals("0")) {
            psCodes.retainAll(Set.of(psCode));
        }
        List<String> names = dataTables();
        JsonObject selected = select(names, user, psCodes);
        List<Object[]> all = new ArrayList<>();
        for (String name : names) {
            for (JsonElement row : selected.getAsJsonArray(name)) {
                all.add(new Object[]{name, row});
            }
        }
        return all;
    }

    /** The tables of the data set and of the uploads that are not masters. */
    private List<String> dataTables() {
        Set<String> masters = Set.of(MASTERS);
        List<String> names = new ArrayList<>();
        for (String name : tables.keySet()) {
            if (!masters.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private int passCount(List<Object[]> rows) {
        return Math.max(1, (rows.size() + rowsPerPass - 1) / rowsPerPass);
    }

    /**
     * Pass n (1..passCount) holds rows (n-1)*rowsPerPass .. n*rowsPerPass-1, grouped by table; every
     * table the app imports from download_data is named, empty when the pass has none of its rows
     * (tbl_events too: the planner and the masters deliver the events).
     */
    private JsonObject pass(List<Object[]> rows, int n) {
        JsonObject answer = new JsonObject();
        for (String name : KEYS.keySet()) {
            answer.add(name, new JsonArray());
        }
        for (int i = (n - 1) * rowsPerPass; i >= 0 && i < rows.size() && i < n * rowsPerPass; i++) {
            String name = (String) rows.get(i)[0];
            if (!answer.has(name)) {
                answer.add(name, new JsonArray());
            }
            answer.getAsJsonArray(name).add((JsonElement) rows.get(i)[1]);
        }
        return answer;
    }

    // ------------------------------------------------------------------ uploads

    /** Stores each row by its table's key column and answers that column's value per stored row. */
    private JsonObject upload(String data) {
        JsonObject payload = unwrap(JsonParser.parseString(data)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> table : payload.entrySet()) {
            String name = table.getKey();
            String key = KEYS.get(name);
            JsonArray stored = new JsonArray();
            for (JsonElement element : table.getValue().getAsJsonArray()) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                if (key == null || str(row, key).isEmpty()) {
                    continue;
                }
                String value = str(row, key);
                if (name.equals("tbl_notification")) {
                    row.addProperty("is_edited", "0");
                    row.addProperty("is_uploaded", "1");
                } else {
                    row.addProperty("IsEdited", "0");
                    row.addProperty("IsUploaded", "1");
                }
                List<JsonObject> rows = tables.computeIfAbsent(name, n -> new ArrayList<>());
                boolean replaced = false;
                for (int i = 0; i < rows.size() && !replaced; i++) {
                    if (str(rows.get(i), key).equals(value)) {
                        rows.set(i, row);
                        replaced = true;
                    }
                }
                if (!replaced) {
                    rows.add(row);
                }
                JsonObject done = new JsonObject();
                done.addProperty(key, value);
                stored.add(done);
            }
            answer.add(name, stored);
        }
        return answer;
    }

    /** org.json objects serialised by Gson arrive as {"nameValuePairs":{...}} and {"values":[...]}. */
    private static JsonElement unwrap(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.size() == 1 && object.has("nameValuePairs")) {
                return unwrap(object.get("nameValuePairs"));
            }
            if (object.size() == 1 && object.has("values") && object.get("values").isJsonArray()) {
                return unwrap(object.get("values"));
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                out.add(e.getKey(), unwrap(e.getValue()));
            }
            return out;
        }
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                out.add(unwrap(e));
            }
            return out;
        }
        return element;
    }

    private void uploadImage(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? "" : type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps every byte to one char, so the parts can be cut as text and turned back into bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (boundary.isEmpty() || headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if ("data".equals(name) && fileName != null && isPlainName(fileName)) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                synchronized (this) {
                    files.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
                }
                send(exchange, 200, "text/plain", "success".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 400, "text/plain", "no file in part data".getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] content;
        synchronized (this) {
            content = isPlainName(name) ? files.get(name) : null;
        }
        if (content == null) {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(Paths.get(name));
        send(exchange, 200, type == null ? "application/octet-stream" : type, content);
    }

    // ------------------------------------------------------------------ helpers

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        return rows == null ? new ArrayList<>() : rows;
    }

    /** A column of a row, its name matched case-insensitively as the app does; "" when absent or null. */
    private static String str(JsonObject row, String column) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(column)) {
                return e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            }
        }
        return "";
    }

    /** Whether the row has a non-empty value in the column. */
    private static boolean has(JsonObject row, String column) {
        return !str(row, column).isEmpty();
    }

    private static List<String> list(JsonObject object, String member) {
        List<String> out = new ArrayList<>();
        if (object.has(member)) {
            for (JsonElement e : object.getAsJsonArray(member)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isPlainName(String name) {
        return !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.equals("..") && !name.equals(".");
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("data", text);
        return object;
    }

    /** Form fields of the body (application/x-www-form-urlencoded, in its charset) and of the query. */
    private static Map<String, String> form(HttpExchange exchange, byte[] body) {
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Charset charset = StandardCharsets.UTF_8;
        if (type != null && type.toLowerCase(Locale.ROOT).contains("charset=")) {
            charset = Charset.forName(type.substring(type.toLowerCase(Locale.ROOT).indexOf("charset=") + 8).split(";")[0].trim());
        }
        List<String> pairs = new ArrayList<>();
        if (exchange.getRequestURI().getRawQuery() != null) {
            pairs.add(exchange.getRequestURI().getRawQuery());
        }
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            pairs.add(new String(body, StandardCharsets.ISO_8859_1));
        }
        for (String query : pairs) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset);
                form.put(name, value);
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
