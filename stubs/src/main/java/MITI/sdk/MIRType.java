// Stand-in for the MIMB SDK (the host's class): a data type of a model.
package MITI.sdk;

public class MIRType extends MIRObject {
}
