package MITI.bridges.druid.Import.entity;

import java.util.ArrayList;
import java.util.List;

/** The dimensionsSpec of a data schema. */
public class DimensionsSpec {

    private List<String> dimensionExclusions = new ArrayList<>();

    public List<String> getDimensionExclusions() {
        // Returns the list itself; it is empty when the spec excludes nothing.
        return dimensionExclusions;
    }
}
