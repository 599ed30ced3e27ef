// Stand-in for the MIMB SDK (the host's class): the parameter values by name, as the host hands them to a bridge.
package MITI.bridges.javabridge;

import java.util.HashMap;
import java.util.Map;

public class BridgeOptions {

    private final Map<String, String> values = new HashMap<>();

    public void setValue(String name, String value) {
        values.put(name, value);
    }

    public String getValue(String name) {
        return values.get(name);
    }
}
