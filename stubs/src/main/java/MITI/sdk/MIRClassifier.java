// Stand-in for the MIMB SDK (the host's class): a classifier (table), its features in the order they were added.
package MITI.sdk;

import java.util.Collection;
import java.util.stream.Collectors;

public class MIRClassifier extends MIRObject {

    MIRClassifierMap destinationOfClassifierMap;

    public void addFeature(MIRFeature feature) {
        own(feature);
    }

    public Collection<MIRFeature> getFeatures() {
        return getChildren().stream().filter(MIRFeature.class::isInstance)
                .map(MIRFeature.class::cast).collect(Collectors.toList());
    }

    public int getFeatureCount() {
        return getFeatures().size();
    }

    public MIRFeature getFeature(String name) {
        return getFeatures().stream().filter(f -> name.equals(f.getName())).findFirst().orElse(null);
    }

    public MIRClassifierMap getDestinationOfClassifierMap() {
        return destinationOfClassifierMap;
    }
}
