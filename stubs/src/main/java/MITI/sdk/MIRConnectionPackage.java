// Stand-in for the MIMB SDK (the host's class): a package of a store connection, and its classifiers.
package MITI.sdk;

public class MIRConnectionPackage extends MIRObject {

    public void addClassifier(MIRClassifier classifier) {
        own(classifier);
    }
}
