// Stand-in for the MIMB SDK (the host's class): a model: its types, its contents and its metadata origin.
package MITI.sdk;

public class MIRModel extends MIRObject {

    private MIRMetadataOrigin metadataOrigin;

    public MIRMetadataOrigin getMetadataOrigin() {
        return metadataOrigin;
    }

    public void addMetadataOrigin(MIRMetadataOrigin origin) {
        metadataOrigin = origin;
    }

    public void addType(MIRType type) {
        own(type);
    }

    public void addContent(MIRStoreContent content) {
        content.model = this;
    }
}
