// Stand-in for the MIMB SDK (the host's class): the repository that an import returns: its store and design contents.
package MITI.sdk;

public class MIRDirectoryStructureModel extends MIRModel {

    public void addConnectionStoreContent(MIRStoreContent content) {
        own(content);
    }

    public void addFolderContent(MIRDiDesignContent content) {
        own(content);
    }
}
