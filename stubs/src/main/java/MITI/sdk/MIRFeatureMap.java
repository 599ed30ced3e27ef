// Stand-in for the MIMB SDK (the host's class): the map from source features to a destination feature, and its operation.
package MITI.sdk;

public class MIRFeatureMap extends MIRMap<MIRFeature> {

    private String operation;

    public void addSourceFeature(MIRFeature feature) {
        sources.add(feature);
    }

    public void addDestinationFeature(MIRFeature feature) {
        destinations.add(feature);
        feature.destinationOfFeatureMap = this;
    }

    public MIRFeature getSourceFeature(String name) {
        return getSource(name);
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public String describe() {
        return super.describe() + (operation == null ? "" : " = " + operation);
    }
}
