// Stand-in for the MIMB SDK (the host's class): a data store and its version.
package MITI.bridges.datatypelib;

public class MIRDataStoreVersion {

    private final String name;
    private final int major;
    private final int minor;
    private final int release;

    public MIRDataStoreVersion(String name, int major, int minor, int release) {
        this.name = name;
        this.major = major;
        this.minor = minor;
        this.release = release;
    }
}
