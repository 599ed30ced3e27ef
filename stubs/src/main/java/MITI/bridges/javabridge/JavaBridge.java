// Stand-in for the MIMB SDK (the host's class): the base of a bridge that the host loads.
package MITI.bridges.javabridge;

import MITI.sdk.MIRMetadataOrigin;

public class JavaBridge {

    public MIRMetadataOrigin generateMetadataOrigin() {
        MIRMetadataOrigin origin = new MIRMetadataOrigin();
        origin.setName(getClass().getSimpleName());
        return origin;
    }
}
