// Stand-in for the MIMB SDK (the host's class): what the classifier and feature maps share: their sources and destinations.
package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

abstract class MIRMap<T extends MIRObject> extends MIRObject {

    final List<T> sources = new ArrayList<>();
    final List<T> destinations = new ArrayList<>();

    T getSource(String name) {
        return sources.stream().filter(s -> name.equals(s.getName())).findFirst().orElse(null);
    }

    @Override
    public String describe() {
        return getClass().getSimpleName().substring(3) + " " + labels(sources) + " -> " + labels(destinations);
    }
}
