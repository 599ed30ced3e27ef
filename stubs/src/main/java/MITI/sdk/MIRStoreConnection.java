// Stand-in for the MIMB SDK (the host's class): a connection to a data store, and its packages.
package MITI.sdk;

public class MIRStoreConnection extends MIRObject {

    private byte storeType;

    public void setStoreType(byte storeType) {
        this.storeType = storeType;
    }

    public void addConnectionPackage(MIRConnectionPackage connectionPackage) {
        own(connectionPackage);
    }
}
