// Stand-in for the MIMB SDK (the host's class): a data integration model: its connections and its transformations.
package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

public class MIRDiModel extends MIRModel {

    private MIRDate modificationTime;
    private final List<MIRStoreConnection> sourceConnections = new ArrayList<>();
    private final List<MIRStoreConnection> destinationConnections = new ArrayList<>();

    public void setModificationTime(MIRDate modificationTime) {
        this.modificationTime = modificationTime;
    }

    public void addTransformation(MIRSqlQuery query) {
        own(query);
    }

    public void addStoreConnection(MIRStoreConnection connection) {
        own(connection);
    }

    public void addSourceStoreConnection(MIRStoreConnection connection) {
        sourceConnections.add(connection);
    }

    public void addDestinationStoreConnection(MIRStoreConnection connection) {
        destinationConnections.add(connection);
    }
}
