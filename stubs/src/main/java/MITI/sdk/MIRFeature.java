// Stand-in for the MIMB SDK (the host's class): a feature (column) of a classifier, and its type.
package MITI.sdk;

public class MIRFeature extends MIRObject {

    private MIRType type;
    private int lineageOption;
    private short position;
    MIRFeatureMap destinationOfFeatureMap;

    public void addType(MIRType type) {
        this.type = type;
    }

    public MIRType getType() {
        return type;
    }

    public void setLineageOption(int lineageOption) {
        this.lineageOption = lineageOption;
    }

    public void setPosition(short position) {
        this.position = position;
    }

    public MIRClassifier getClassifier() {
        return (MIRClassifier) getParent();
    }

    public MIRFeatureMap getDestinationOfFeatureMap() {
        return destinationOfFeatureMap;
    }

    @Override
    public String describe() {
        return super.describe() + (type == null ? "" : " : " + type.getName());
    }

    @Override
    String label() {
        return (getParent() == null ? "" : getParent().getName() + ".") + getName();
    }
}
