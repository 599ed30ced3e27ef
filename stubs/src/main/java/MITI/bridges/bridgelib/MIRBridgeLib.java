// Stand-in for the MIMB SDK (the host's class): the bridge library's helpers that the Druid bridge calls.
package MITI.bridges.bridgelib;

import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRStoreConnection;

public class MIRBridgeLib {

    /**
     * Creates in the model a store connection, named after the scheme and host of the connection string
     * ("File System" for a plain path), holding a namespace for the folder part; puts the last part of
     * the path into objectName and returns the namespace.
     */
    public static MIRConnectionNamespace getConnectionNamespace(MIRDiModel model, String connectionString, StringBuilder objectName) {
        int scheme = connectionString.indexOf("://");
        int pathStart = scheme < 0 ? 0 : connectionString.indexOf('/', scheme + 3);
        if (pathStart < 0) {
            pathStart = connectionString.length();
        }
        String path = connectionString.substring(pathStart);
        int last = path.lastIndexOf('/');

        MIRStoreConnection connection = new MIRStoreConnection();
        connection.setName(scheme < 0 ? "File System" : connectionString.substring(0, pathStart));
        model.addStoreConnection(connection);
        MIRConnectionNamespace namespace = new MIRConnectionNamespace();
        namespace.setName(last <= 0 ? "/" : path.substring(0, last));
        connection.addConnectionPackage(namespace);
        objectName.append(path.substring(last + 1));
        return namespace;
    }

    /** Splits NAME(a,b) into NAME, a, b. */
    public static String[] parseDataType(String dataType) {
        return dataType.replace(")", "").split("[(,]");
    }
}
