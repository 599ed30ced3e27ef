// Stand-in for the MIMB SDK (the host's class): the repository content of a data integration model.
package MITI.sdk;

public class MIRDiDesignContent extends MIRStoreContent {

    private boolean executable;
    private String modelKey;
    private MIRDate lastModificationTime;

    public void setExecutable(boolean executable) {
        this.executable = executable;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public void setLastModificationTime(MIRDate lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }
}
