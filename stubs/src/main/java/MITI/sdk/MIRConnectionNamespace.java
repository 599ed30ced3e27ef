// Stand-in for the MIMB SDK (the host's class): a namespace (folder) of a store connection.
package MITI.sdk;

public class MIRConnectionNamespace extends MIRConnectionPackage {
}
