// Stand-in for the MIMB SDK (the host's class): converts a data store's native types, here Druid's
// column types, to the host's types; any other type is "undefined".
package MITI.bridges.datatypelib;

import MITI.sdk.MIRDerivedType;

import java.util.Map;

public class MIRDataTypeConverter {

    private static final Map<String, String> DRUID_TYPES = Map.of(
            "STRING", "String", "LONG", "Long Integer", "FLOAT", "Float", "DOUBLE", "Double");

    private final Map<String, String> types;

    public MIRDataTypeConverter(MIRDataStoreVersion version, String dataStore) {
        types = dataStore.equals("DRUID") ? DRUID_TYPES : Map.of();
    }

    /** The logical type of a native type, or "undefined". */
    public String getImportTypeName(String nativeType) {
        return types.getOrDefault(nativeType.trim().toUpperCase(), "undefined");
    }

    public MIRDerivedType getImportType(String nativeType, int length, int scale, String nativeName) {
        MIRDerivedType type = new MIRDerivedType();
        type.setName(getImportTypeName(nativeType).equals("undefined") ? "undefined" : nativeName);
        return type;
    }
}
