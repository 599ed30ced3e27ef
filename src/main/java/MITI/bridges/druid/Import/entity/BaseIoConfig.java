package MITI.bridges.druid.Import.entity;

/** What the ioConfigs of all tasks hold. */
public class BaseIoConfig {

    /**
     * These defaults stay when the JSON lacks the member, so it reads as empty, not null.
     */
    private String type = "";
    private InputFormat inputFormat = new InputFormat();

    public String getType() {
        return type;
    }

    public InputFormat getInputFormat() {
        return inputFormat;
    }
}
