/*
 * Read by Gson as part of an ioConfig. A member the JSON omits keeps its empty default.
 */
package MITI.bridges.druid.Import.entity;

import java.util.ArrayList;
import java.util.List;

/** The inputFormat of an ioConfig. */
public class InputFormat {

    /**
     * A String so any JSON scalar fits: Gson reads a JSON true as the text "true".
     */
    private String findColumnsFromHeader = "";
    private List<String> columns = new ArrayList<>();
    private FlattenSpec flattenSpec = new FlattenSpec();

    public String getFindColumnsFromHeader() {
        return findColumnsFromHeader;
    }

    public List<String> getColumns() {
        return columns;
    }

    public FlattenSpec getFlattenSpec() {
        return flattenSpec;
    }

    /**
     * The flattenSpec's fields, each a type, an output name and an expr; the tests map a path
     * field with the expr $.geo.country to the column country.
     */
    public static class FlattenSpec {

        private List<Field> fields = new ArrayList<>();

        public List<Field> getFields() {
            return fields;
        }
    }

    public static class Field {

        private String type = "";
        private String name = "";
        private String expr = "";

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getExpr() {
            return expr;
        }
    }
}
