// Stand-in for the MIMB SDK (the host's class): a class of a data store.
package MITI.sdk;

public class MIRClass extends MIRClassifier {
}
