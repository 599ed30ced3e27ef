// Stand-in for the MIMB SDK (the host's interface): a bridge that imports several models.
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

public interface MultiModelImport {

    MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager xmiManager) throws MIRException;
}
