// Stand-in for the MIMB SDK (the host's class): the metadata origin of a model.
package MITI.sdk;

public class MIRMetadataOrigin extends MIRObject {

    private String profileId;
    private String toolVersion;
    private String formatVersion;

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setToolVersion(String toolVersion) {
        this.toolVersion = toolVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }
}
