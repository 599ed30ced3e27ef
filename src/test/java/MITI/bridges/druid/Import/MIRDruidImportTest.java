/*
 * Runs the import end to end against DruidStandIn servers built from spec folders. It checks the
 * models saved, what test() returns and what gets logged. The sample import runs once before all
 * tests, and its files are shared by the tests that only read them. Other tests start their own
 * servers on copied or edited specs and stop them in finally blocks. System.out is captured into
 * LOG, so the bridge's messages can be asserted.
 */
package MITI.bridges.druid.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.sdk.mix.MIRMixManager;
import stubs.DruidStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The bridge's jobs, run as MIMB runs them (see stubs.MIMBExample), against the Druid stand-in. */
class MIRDruidImportTest {

    /**
     * Relative to the working directory; the sample's four task models come from the task spec
     * files here.
     */
    static final Path SPECS = Paths.get("stubs/druid/tasks");
    /**
     * The PrintStream wrapping it flushes on each println, so log() sees a line as soon as it is
     * written.
     */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * Kept so stop can put standard output back.
     */
    static final PrintStream STDOUT = System.out;

    static DruidStandIn druid;
    static Map<String, String> imported;

    /**
     * JUnit creates one folder for the whole class and deletes it afterwards. Each run writes into
     * a subfolder of its own name, so saved files from different runs never mix.
     */
    @TempDir
    static Path output;

    @BeforeAll
    static void importTheSampleSpecs() throws Exception {
        // Redirected before the first import, so that import's log lines land in LOG too.
        System.setOut(new PrintStream(LOG, true));
        // No user or password, so the server asks for no login; url() reads the actual port back
        // with getPort.
        druid = new DruidStandIn(0, SPECS, null, null);
        imported = run(output.resolve("sample"), options(url(druid)));
    }

    @AfterAll
    static void stop() {
        druid.stop();
        System.setOut(STDOUT);
    }

    @BeforeEach
    void clearLog() {
        // Without this, an assertHas on log() could pass on a message an earlier test wrote.
        LOG.reset();
    }

    static String url(DruidStandIn server) {
        return "http://localhost:" + server.getPort() + "/";
    }

    /** The bridge's parameters: the server URL, then name=value pairs. */
    static BridgeOptions options(String url, String... parameters) {
        BridgeOptions options = new BridgeOptions();
        options.setValue("Druid Server URL", url);
        // Each parameter must hold an '=' and splits at the first one, so in
        // "Miscellaneous=-backup x" everything after it is the value.
        for (String parameter : parameters) {
            options.setValue(parameter.substring(0, parameter.indexOf('=')), parameter.substring(parameter.indexOf('=') + 1));
        }
        return options;
    }

    /** Imports into the folder and returns the saved models, by file name. */
    static Map<String, String> run(Path folder, BridgeOptions options) throws Exception {
        // The folder given to MIRMixManager is the one listed below for the saved models.
        new MIRDruidImport().run(options, new MIRMixManager(folder));
        // TreeMap sorts by file name, so keySet().toString() compares in a stable order.
        Map<String, String> saved = new TreeMap<>();
        try (Stream<Path> files = Files.list(folder)) {
            // The cast lets for-each walk the stream's iterator; the try closes the directory
            // listing.
            for (Path file : (Iterable<Path>) files::iterator) {
                saved.put(file.getFileName().toString(), Files.readString(file));
            }
        }
        return saved;
    }

    static void assertHas(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), "missing '" + part + "' in:\n" + text);
        }
    }

    static String log() {
        return LOG.toString();
    }

    @Test
    void testConnectsToTheServer() throws MIRException {
        assertTrue(new MIRDruidImport().test(options(url(druid))));
        assertHas(log(), "Druid version 0.20.1.");
    }

    @Test
    void runSavesTheDataStoreAndOneModelPerTask() {
        // "Attribute users : undefined" is a column type the converter doesn't know, which it
        // names undefined.
        assertEquals("[01-clicks.txt, 02-edits.txt, 03-orders.txt, 04-wikipedia.txt, 05-Druid.txt]", imported.keySet().toString());
        assertHas(imported.get("05-Druid.txt"), "StoreModel Druid\n  DatabaseSchema Druid\n    Class clicks\n",
                "    Class wikipedia\n      Attribute __time : LONG\n      Attribute page : STRING\n",
                "Attribute deleted : LONG", "Attribute price : DOUBLE", "Attribute users : undefined");
    }

    @Test
    void fileSourcesAreMappedIntoTheDatasource() {
        // local input source, CSV that doesn't read its header: the listed columns, mapped where the datasource has them
        assertHas(imported.get("04-wikipedia.txt"), "StoreConnection File System [Source Connection]\n    ConnectionNamespace /data/wikipedia\n      QueryTable *.csv\n"
                        + "        QueryColumn time\n        QueryColumn page : STRING\n        QueryColumn user : STRING\n        QueryColumn added\n",
                "FeatureMap *.csv.page -> wikipedia.page", "FeatureMap *.csv.time -> wikipedia.__time");
        // Hadoop paths under fs.default.name; the datasource's columns, and the excluded dimension
        assertHas(imported.get("02-edits.txt"), "StoreConnection hdfs://namenode:8020 [Source Connection]\n    ConnectionNamespace /data/edits\n      QueryTable 2026-01.json\n"
                + "        QueryColumn page : STRING\n        QueryColumn user : STRING\n        QueryColumn time\n        QueryColumn comment\n",
                "FeatureMap 2026-01.json.user -> edits.user");
    }

    @Test
    void streamSourcesAndFlatteningAreMapped() {
        assertHas(imported.get("01-clicks.txt"), "StoreConnection https://kafka:9092 [Source Connection]\n    ConnectionNamespace /\n      QueryTable clicks\n",
                "FeatureMap clicks.geo.country -> Flattening.country = path(\"$.geo.country\")",
                "FeatureMap Flattening.country -> clicks.country", "FeatureMap clicks.url -> clicks.url");
        // For Kinesis the endpoint becomes the connection and the stream becomes the table.
        assertHas(imported.get("03-orders.txt"), "StoreConnection https://kinesis.us-east-1.amazonaws.com [Source Connection]\n    ConnectionNamespace /\n      QueryTable orders\n");
    }

    @Test
    void transformsAndMetricsAreMapped() {
        // Transform and Metrics are extra sources of the datasource's classifier map, and each of
        // their outputs maps to the datasource column of the same name.
        assertHas(imported.get("04-wikipedia.txt"), "ClassifierMap *.csv, Transform, Metrics -> wikipedia",
                "-> Transform.pageUpper = upper(page)", "FeatureMap Transform.pageUpper -> wikipedia.pageUpper",
                "-> Metrics.count = count(*)", "-> Metrics.sum_added = longSum(added)", "FeatureMap Metrics.sum_added -> wikipedia.sum_added");
    }

    @Test
    void testAndRunFailWhereNothingListens() throws Exception {
        // Started then stopped, so its port is known but nothing answers there.
        DruidStandIn stopped = new DruidStandIn(0, SPECS, null, null);
        stopped.stop();
        assertFalse(new MIRDruidImport().test(options(url(stopped))));
        assertHas(log(), "Cannot connect to Druid Server.");
        assertThrows(MIRException.class, () -> run(output.resolve("none"), options(url(stopped))));
        // The ProcessingException comes from the JAX-RS client failing to connect.
        assertHas(log(), "Failed to import Druid metadata. javax.ws.rs.ProcessingException");
    }
    @Test
    void recordingReplaysWithNoServer() throws Exception {
        // The specs are copied so that one can be deleted without touching SPECS.
        Path specs = Files.createDirectories(output.resolve("recorded-specs"));
        for (Path spec : (Iterable<Path>) Files.list(SPECS)::iterator) {
            Files.copy(spec, specs.resolve(spec.getFileName()));
        }
        DruidStandIn server = new DruidStandIn(0, specs, null, null);
        // The first recording, into rec.
        run(output.resolve("first"), options(url(server), "Miscellaneous=-backup " + output.resolve("rec")));
        // a second recording into the same folder, of shorter answers, replaces the first
        Files.delete(specs.resolve("wikipedia-local.json"));
        // The second recording holds one task less. The replay below must match it, so no answer
        // left from the first recording may survive in rec.
        Map<String, String> recorded = run(output.resolve("recorded"), options(url(server), "Miscellaneous=-backup " + output.resolve("rec")));
        // Stopped before the replay, so only the recording can answer.
        server.stop();

        BridgeOptions restore = options(url(server), "Miscellaneous=-restore " + output.resolve("rec"));
        assertTrue(new MIRDruidImport().test(restore));
        assertHas(log(), "Druid version 0.20.1.");
        // Equal maps mean the same file names with the same contents.
        assertEquals(recorded, run(output.resolve("replayed"), restore));
        // Three task models and the Druid model, once wikipedia-local.json is gone.
        assertEquals(4, recorded.size());
    }

    @Test
    void restoreFromAMissingFolderFails() throws Exception {
        // The folder doesn't exist, so test() fails and run throws.
        BridgeOptions restore = options(url(druid), "Miscellaneous=-restore " + output.resolve("missing"));
        assertFalse(new MIRDruidImport().test(restore));
        assertHas(log(), "Cannot connect to Druid Server.");
        assertThrows(MIRException.class, () -> run(output.resolve("missing-run"), restore));
        assertHas(log(), "Failed to import Druid metadata.");
        // a folder that holds no recorded status
        BridgeOptions empty = options(url(druid), "Miscellaneous=-restore " + Files.createDirectories(output.resolve("empty")));
        assertThrows(MIRException.class, () -> run(output.resolve("empty-run"), empty));
        assertHas(log(), "Failed to import Druid metadata. java.lang.IllegalArgumentException: No Druid status recorded in ");
    }

    @Test
    void onlyTasksCreatedInTheIntervalAreImported() throws Exception {
        // Two copies of one spec give two tasks; their ids differ, as the check below shows.
        Path specs = Files.createDirectories(output.resolve("dated-specs"));
        Files.copy(SPECS.resolve("clicks-kafka.json"), specs.resolve("new.json"));
        Files.copy(SPECS.resolve("clicks-kafka.json"), specs.resolve("old.json"));
        // 40 days back puts old.json outside a 30-day interval but inside the default of 365. The
        // outcome shows each task's created time follows its file's modification time.
        Files.setLastModifiedTime(specs.resolve("old.json"), FileTime.from(Instant.now().minus(40, ChronoUnit.DAYS)));
        DruidStandIn server = new DruidStandIn(0, specs, null, null);
        try {
            // Only new.json's task falls inside 30 days, so the Druid model is second.
            assertEquals("[01-clicks.txt, 02-Druid.txt]",
                    run(output.resolve("30days"), options(url(server), "Miscellaneous=-created.task.time.interval 30")).keySet().toString());
            Map<String, String> both = run(output.resolve("365days"), options(url(server)));
            assertEquals("[01-clicks.txt, 02-clicks.txt, 03-Druid.txt]", both.keySet().toString());
            // each task's model holds that task alone: the two differ only in the task's id
            assertEquals(both.get("01-clicks.txt").replaceAll("index_kafka_clicks_\\S+", "task"), both.get("02-clicks.txt").replaceAll("index_kafka_clicks_\\S+", "task"));
        } finally {
            server.stop();
        }
    }

    @Test
    void aDatasourceNameWithAQuoteIsQueriedForItsColumns() throws Exception {
        Path specs = Files.createDirectories(output.resolve("quoted-specs"));
        // The Java literal writes the JSON text "my \"orders", so the datasource's name is my
        // "orders, quote included.
        Files.writeString(specs.resolve("orders.json"), Files.readString(SPECS.resolve("orders-kinesis.json")).replace("\"dataSource\": \"orders\"", "\"dataSource\": \"my \\\"orders\""));
        DruidStandIn server = new DruidStandIn(0, specs, null, null);
        try {
            // The columns show that the segmentMetadata query for the quoted name was answered.
            assertHas(run(output.resolve("quoted"), options(url(server))).get("02-Druid.txt"), "Class my \"orders\n      Attribute __time : LONG\n      Attribute item : STRING\n");
        } finally {
            server.stop();
        }
    }

    @Test
    void importsWithALogin() throws Exception {
        // This server accepts only the user admin with the password secret.
        DruidStandIn secured = new DruidStandIn(0, SPECS, "admin", "secret");
        try {
            BridgeOptions login = options(url(secured), "Druid User=admin", "Druid Password=secret", "Miscellaneous=-backup " + output.resolve("login-rec"));
            assertTrue(new MIRDruidImport().test(login));
            assertHas(log(), "Druid version 0.20.1.");
            // The recording stores the status answer under druid/status/response.json.
            assertTrue(Files.exists(output.resolve("login-rec/druid/status/response.json")));
            // Logging in changes nothing in the models: they equal the sample import's.
            assertEquals(imported, run(output.resolve("login"), login));
        } finally {
            secured.stop();
        }
    }

    @Test
    void aWrongPasswordIsRefused() throws Exception {
        DruidStandIn secured = new DruidStandIn(0, SPECS, "admin", "secret");
        try {
            BridgeOptions login = options(url(secured), "Druid User=admin", "Druid Password=wrong");
            // A wrong password makes test() report the 401 and fail, and makes run throw.
            assertFalse(new MIRDruidImport().test(login));
            assertHas(log(), "Could not login. Code 401", "Cannot connect to Druid Server.");
            assertHas(assertThrows(MIRException.class, () -> run(output.resolve("refused"), login)).getMessage(), "Failed to login");
            // no user at all: the server refuses the status, whose error answer is neither parsed nor recorded
            BridgeOptions anonymous = options(url(secured), "Miscellaneous=-backup " + output.resolve("refused-rec"));
            assertHas(assertThrows(MIRException.class, () -> run(output.resolve("anonymous"), anonymous)).getMessage(), "Failed to login");
            // No status file means the refused answer left no recording.
            assertFalse(Files.exists(output.resolve("refused-rec/druid/status/response.json")));
        } finally {
            secured.stop();
        }
    }
}
