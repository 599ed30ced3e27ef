// Stand-in for the MIMB SDK (the host's class): an attribute of a class.
package MITI.sdk;

public class MIRAttribute extends MIRFeature {
}
