// Stand-in for the MIMB SDK (the host's class): the names of the base types.
package MITI.sdk;

public class MIRBaseTypeList {

    /** The base type that stands for a logical type is named after it. */
    public static String getLogicalName(String logicalName) {
        return logicalName;
    }

    public static String getDataTypeName(String baseTypeName) {
        return baseTypeName.toUpperCase().replace(" ", "");
    }
}
