// Stand-in for the MIMB SDK (the host's class): tidies a model's types.
package MITI.bridges.bridgelib;

import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRType;

import java.util.HashSet;
import java.util.Set;

public class MIRTypeLib {

    /** Keeps one of the model's types for each kind and name; the others are left out of the model. */
    public static void factorizeTypes(MIRModel model, boolean derived, boolean base) {
        Set<String> kept = new HashSet<>();
        model.getChildren().removeIf(o -> o instanceof MIRType && !kept.add(o.describe()));
    }
}
