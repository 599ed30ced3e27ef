package MITI.bridges.druid.Import.entity;

/** A column of a segment; its name is its key in the segment's columns. */
public class Column {

    /**
     * Package-private so that SegmentMetadata can set it from the column's key.
     */
    String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
