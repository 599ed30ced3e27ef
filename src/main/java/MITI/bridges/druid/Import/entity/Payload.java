package MITI.bridges.druid.Import.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The payload of an ingestion task: its dataSchema, ioConfig and tuningConfig stand under "spec" for
 * index, index_parallel and index_hadoop tasks, and at its top for index_kafka and index_kinesis tasks.
 */
public class Payload {

    /**
     * Gson fills this from a "spec" member. It stays null where the parts stand at the top.
     */
    private Payload spec;
    private DataSchema dataSchema = new DataSchema();
    private JsonObject ioConfig = new JsonObject();
    private TuningConfig tuningConfig = new TuningConfig();

    private Payload specOrTop() {
        return spec == null ? this : spec;
    }

    public DataSchema getDataSchema() {
        return specOrTop().dataSchema;
    }

    /** A KafkaIoConfig for the type kafka, a KinesisIoConfig for kinesis, else an IoConfig. */
    public BaseIoConfig getIoConfig() {
        JsonObject json = specOrTop().ioConfig;
        // A missing type reads as "" and so selects IoConfig.
        String type = json.has("type") ? json.get("type").getAsString() : "";
        Class<? extends BaseIoConfig> ioConfigClass = type.equals("kafka") ? KafkaIoConfig.class
                : type.equals("kinesis") ? KinesisIoConfig.class : IoConfig.class;
        // ioConfig is kept as raw JSON because its class is known only once type is read. Every
        // call parses it again and returns a new object.
        return new Gson().fromJson(json, ioConfigClass);
    }

    public String getFsDefaultName() {
        // Empty when the tuningConfig's jobProperties lack fs.default.name.
        return specOrTop().tuningConfig.jobProperties.getOrDefault("fs.default.name", "");
    }

    private static class TuningConfig {
        private Map<String, String> jobProperties = new HashMap<>();
    }
}
