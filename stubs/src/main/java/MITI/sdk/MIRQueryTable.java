// Stand-in for the MIMB SDK (the host's class): a table of a data integration model.
package MITI.sdk;

public class MIRQueryTable extends MIRClassifier {

    public void addFlatFileDescriptor(MIRDelimitedFileDescriptor descriptor) {
        own(descriptor);
    }
}
