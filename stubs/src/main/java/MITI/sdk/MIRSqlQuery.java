// Stand-in for the MIMB SDK (the host's class): a transformation (a task), its classifier maps and the data sets that it alone holds.
package MITI.sdk;

public class MIRSqlQuery extends MIRObject {

    public void addClassifierMap(MIRClassifierMap map) {
        own(map);
    }

    public void addInputTransformationDataSet(MIRClassifier dataSet) {
        addTransformationDataSet(dataSet);
    }

    public void addOutputTransformationDataSet(MIRClassifier dataSet) {
        addTransformationDataSet(dataSet);
    }

    private void addTransformationDataSet(MIRClassifier dataSet) {
        if (dataSet.getParent() == null) {
            own(dataSet);
        }
    }
}
