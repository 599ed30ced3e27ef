/*
 * Reads a Kafka task's ioConfig: its topic, and the bootstrap.servers entry of consumerProperties,
 * which is empty when the properties omit it.
 */
package MITI.bridges.druid.Import.entity;

import java.util.HashMap;
import java.util.Map;

/** The ioConfig of a Kafka task. */
public class KafkaIoConfig extends BaseIoConfig {

    private String topic = "";
    private Map<String, String> consumerProperties = new HashMap<>();

    public String getTopic() {
        return topic;
    }

    public String getBootstrapServers() {
        return consumerProperties.getOrDefault("bootstrap.servers", "");
    }
}
