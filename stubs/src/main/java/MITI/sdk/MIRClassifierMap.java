// Stand-in for the MIMB SDK (the host's class): the map from source classifiers to a destination classifier, and its feature maps.
package MITI.sdk;

public class MIRClassifierMap extends MIRMap<MIRClassifier> {

    public void addSourceClassifier(MIRClassifier classifier) {
        sources.add(classifier);
    }

    public void addDestinationClassifier(MIRClassifier classifier) {
        destinations.add(classifier);
        classifier.destinationOfClassifierMap = this;
    }

    public MIRClassifier getSourceClassifier(String name) {
        return getSource(name);
    }

    public void addFeatureMap(MIRFeatureMap featureMap) {
        own(featureMap);
    }
}
