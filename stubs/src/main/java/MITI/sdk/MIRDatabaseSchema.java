// Stand-in for the MIMB SDK (the host's class): a database schema.
package MITI.sdk;

public class MIRDatabaseSchema extends MIRObject {

    public void addNamespaceElement(MIRClassifier classifier) {
        own(classifier);
    }
}
