package MITI.bridges.druid.Import.entity;

/** A datasource as the coordinator gives it. */
public class Datasource {

    /**
     * Null when the coordinator's answer has no name member.
     */
    private String name;

    public String getName() {
        return name;
    }
}
