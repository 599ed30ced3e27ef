package MITI.bridges.druid.Import.entity;

/** The ioConfig of a Kinesis task. */
public class KinesisIoConfig extends BaseIoConfig {

    /**
     * Both stay empty when the JSON leaves them out.
     */
    private String stream = "";
    private String endpoint = "";

    public String getStream() {
        return stream;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
