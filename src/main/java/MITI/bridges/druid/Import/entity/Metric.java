/*
 * One aggregator: its type such as longSum, its output name and its input fieldName; absent
 * members read empty.
 */
package MITI.bridges.druid.Import.entity;

/** An aggregator of a metricsSpec. */
public class Metric {

    private String type = "";
    private String name = "";
    private String fieldName = "";

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFieldName() {
        return fieldName;
    }
}
