// Stand-in for the MIMB SDK (the host's interface): a bridge that tests its connection.
package MITI.bridges.javabridge;

import MITI.MIRException;

public interface ModelTest {

    boolean test(BridgeOptions options) throws MIRException;
}
