// Stand-in for the MIMB SDK (the host's interface): a bridge that lists what it can import.
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;

public interface Browse {

    MIRDirectoryStructureModel browse(String connector, BridgeOptions options) throws MIRException;
}
