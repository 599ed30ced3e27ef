/*
 * Read by Gson from a task payload, with the nested timestampSpec and transformSpec hidden behind
 * flat getters. Each field starts filled, so a member the spec leaves out reads as an empty string
 * or list instead of null.
 */
package MITI.bridges.druid.Import.entity;

import java.util.ArrayList;
import java.util.List;

/** The dataSchema of an ingestion spec. */
public class DataSchema {

    private TimestampSpec timestampSpec = new TimestampSpec();
    private List<Metric> metricsSpec = new ArrayList<>();
    private TransformSpec transformSpec = new TransformSpec();
    private DimensionsSpec dimensionsSpec = new DimensionsSpec();

    /**
     * Empty when the spec names no timestamp column.
     */
    public String getTimestampColumn() {
        return timestampSpec.column;
    }

    public List<Metric> getMetrics() {
        return metricsSpec;
    }

    public List<Transform> getTransformation() {
        return transformSpec.transforms;
    }

    public DimensionsSpec getDimensionsSpec() {
        return dimensionsSpec;
    }

    private static class TimestampSpec {
        private String column = "";
    }

    private static class TransformSpec {
        private List<Transform> transforms = new ArrayList<>();
    }
}
