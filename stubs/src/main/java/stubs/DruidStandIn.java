// Stand-in for an Apache Druid 0.20.1 cluster: a plain HTTP server on 127.0.0.1 that answers the REST endpoints
// that the bridge calls, computed from a folder of ingestion specs. Each *.json there is one ingestion task as
// it is posted to /druid/indexer/v1/task; its createdTime is the file's modification time. Started with a user
// and a password, it serves the API only under /api/, to requests that carry the header that POST /login gives.
// Usage: DruidStandIn <port> <specs folder> [<user> <password>]
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DruidStandIn {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Path specs;
    private final String user;
    private final String password;
    private final String authorization;

    /** A task: its spec file as Druid would list it. */
    private record Task(String id, String type, String dataSource, Instant created, JsonObject spec) {
    }

    public DruidStandIn(int port, Path specs, String user, String password) throws IOException {
        this.specs = specs;
        this.user = user;
        this.password = password;
        this.authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DruidStandIn druid = new DruidStandIn(Integer.parseInt(args[0]), Paths.get(args[1]),
                args.length > 3 ? args[2] : null, args.length > 3 ? args[3] : null);
        System.out.println("Druid stand-in at http://localhost:" + druid.getPort() + "/ serving the specs in " + args[1]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        Object answer;
        if (user != null && path.equals("/login")) {
            Map<String, String> form = parameters(body);
            boolean valid = user.equals(form.get("username")) && password.equals(form.get("password"));
            if (valid) {
                exchange.getResponseHeaders().add("Authorization", authorization);
            }
            status = valid ? 200 : 401;
            answer = Map.of();
        } else if (user != null && (!path.startsWith("/api/") || !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization")))) {
            status = 401;
            answer = Map.of("error", "Unauthorized");
        } else {
            answer = answer(user == null ? path : path.substring(4), parameters(exchange.getRequestURI().getRawQuery()), body);
            status = answer == null ? 404 : 200;
        }
        byte[] bytes = GSON.toJson(answer == null ? Map.of("error", "Not found: " + path) : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The answer to a request of the API, or null for an unknown path or object. */
    private Object answer(String path, Map<String, String> query, String body) throws IOException {
        String datasourcesPath = "/druid/coordinator/v1/datasources";
        String taskPath = "/druid/indexer/v1/task/";
        List<Task> tasks = tasks();
        // Real Druid's /status also reports its loaded modules and memory; this stub answers with
        // the version alone.
        if (path.equals("/status")) {
            return Map.of("version", "0.20.1");
        } else if (path.equals(datasourcesPath)) {
            return tasks.stream().map(Task::dataSource).distinct().sorted().collect(Collectors.toList());
        } else if (path.startsWith(datasourcesPath + "/")) {
            // This stub ignores ?full and lists only the newest spec's segment, with just its
            // identifier, whereas Druid's full listing gives every segment with its interval,
            // version, size and more.
            Task newest = newest(tasks, path.substring(datasourcesPath.length() + 1));
            return newest == null ? null : Map.of("name", newest.dataSource(), "properties", Map.of("created", newest.created().toString()),
                    "segments", List.of(Map.of("identifier", segmentId(newest))));
        } else if (path.equals("/druid/v2")) {
            JsonObject request = GSON.fromJson(body, JsonObject.class);
            // Any query type other than segmentMetadata gets a 404 here, where Druid would run the
            // query.
            if (!request.get("queryType").getAsString().equals("segmentMetadata")) {
                return null;
            }
            Task newest = newest(tasks, request.get("dataSource").getAsString());
            // Druid's segmentMetadata also gives each column's size, cardinality and
            // hasMultipleValues, and by default one result per segment; this stub gives only the
            // column types of the newest spec.
            return newest == null ? List.of() : List.of(Map.of("id", segmentId(newest), "columns", columns(dataSchema(newest.spec()))));
        } else if (path.equals("/druid/indexer/v1/tasks")) {
            // Every task is listed as SUCCESS, and the state and max parameters are ignored,
            // unlike Druid, which also lists running, pending and failed tasks.
            return tasks.stream().filter(t -> created(t, query) && t.dataSource().equals(query.getOrDefault("datasource", t.dataSource())))
                    .map(t -> Map.of("id", t.id(), "type", t.type(), "createdTime", t.created().toString(), "statusCode", "SUCCESS", "dataSource", t.dataSource()))
                    .collect(Collectors.toList());
        } else if (path.startsWith(taskPath)) {
            for (Task task : tasks) {
                if (task.id().equals(path.substring(taskPath.length()))) {
                    JsonObject payload = task.spec().deepCopy();
                    payload.addProperty("id", task.id());
                    return Map.of("task", task.id(), "payload", payload);
                }
            }
        }
        return null;
    }

    private List<Task> tasks() throws IOException {
        List<Task> tasks = new ArrayList<>();
        try (Stream<Path> files = Files.list(specs)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                JsonObject spec = GSON.fromJson(Files.readString(file), JsonObject.class);
                String type = spec.get("type").getAsString();
                String dataSource = dataSchema(spec).get("dataSource").getAsString();
                Instant created = Instant.ofEpochMilli(Files.getLastModifiedTime(file).toMillis());
                // Ids here are built from type, data source and file time, while Druid gives a
                // task posted without an id one that carries a random part.
                tasks.add(new Task(type + "_" + dataSource + "_" + created, type, dataSource, created, spec));
            }
        }
        return tasks;
    }

    /** The dataSchema of a spec: under "spec" for batch tasks, at the top for streaming ones. */
    private static JsonObject dataSchema(JsonObject spec) {
        return member(spec.has("spec") ? spec.getAsJsonObject("spec") : spec, "dataSchema");
    }

    private static Task newest(List<Task> tasks, String dataSource) {
        return tasks.stream().filter(t -> t.dataSource().equals(dataSource)).max(Comparator.comparing(Task::created)).orElse(null);
    }

    private static String segmentId(Task task) {
        return task.dataSource() + "_" + task.created();
    }

    /** Whether the task was created in the query's createdTimeInterval (from_to, dates or instants), if any. */
    private static boolean created(Task task, Map<String, String> query) {
        String interval = query.get("createdTimeInterval");
        if (interval == null) {
            return true;
        }
        String[] bounds = interval.split("_");
        return !task.created().isBefore(instant(bounds[0])) && task.created().isBefore(instant(bounds[1]));
    }

    private static Instant instant(String time) {
        return time.length() == 10 ? LocalDate.parse(time).atStartOfDay(ZoneOffset.UTC).toInstant() : Instant.parse(time);
    }

    /** The columns that Druid stores for a data schema: __time, the dimensions and the metrics, with their types. */
    private static Map<String, Object> columns(JsonObject dataSchema) {
        Map<String, Object> columns = new LinkedHashMap<>();
        columns.put("__time", Map.of("type", "LONG"));
        for (JsonElement dimension : array(member(dataSchema, "dimensionsSpec"), "dimensions")) {
            boolean named = dimension.isJsonPrimitive();
            String name = named ? dimension.getAsString() : dimension.getAsJsonObject().get("name").getAsString();
            String type = named || !dimension.getAsJsonObject().has("type") ? "string" : dimension.getAsJsonObject().get("type").getAsString();
            columns.put(name, Map.of("type", type.toUpperCase()));
        }
        for (JsonElement metric : array(dataSchema, "metricsSpec")) {
            String aggregator = metric.getAsJsonObject().get("type").getAsString();
            // Other aggregators give COMPLEX<aggregator type>; Druid names some complex columns by
            // their stored type instead, such as HLLSketch for HLLSketchBuild.
            String type = aggregator.equals("count") || aggregator.startsWith("long") ? "LONG"
                    : aggregator.startsWith("double") ? "DOUBLE" : aggregator.startsWith("float") ? "FLOAT" : "COMPLEX<" + aggregator + ">";
            columns.put(metric.getAsJsonObject().get("name").getAsString(), Map.of("type", type));
        }
        return columns;
    }

    private static JsonObject member(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    /** The parameters of a query string or a form. */
    private static Map<String, String> parameters(String encoded) {
        Map<String, String> parameters = new HashMap<>();
        for (String parameter : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] pair = parameter.split("=", 2);
            parameters.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length < 2 ? "" : URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        return parameters;
    }
}
