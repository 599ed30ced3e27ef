package MITI.bridges.druid.Import.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The answer of a segmentMetadata query for one segment. */
public class SegmentMetadata {

    private Map<String, Column> columns = new LinkedHashMap<>();

    /** The columns in the answer's order, each named after its key. */
    public List<Column> getColumns() {
        // Every call overwrites each column's name with its key. The returned list is a new one,
        // but it holds the same Column objects.
        columns.forEach((name, column) -> column.name = name);
        return new ArrayList<>(columns.values());
    }
}
