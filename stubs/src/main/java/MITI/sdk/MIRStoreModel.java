// Stand-in for the MIMB SDK (the host's class): a data store model.
package MITI.sdk;

public class MIRStoreModel extends MIRModel {

    private byte storeType;
    private String systemType;

    public void setStoreType(byte storeType) {
        this.storeType = storeType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void addDataPackage(MIRDatabaseSchema schema) {
        own(schema);
    }
}
