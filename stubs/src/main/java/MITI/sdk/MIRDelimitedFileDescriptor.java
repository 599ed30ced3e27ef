// Stand-in for the MIMB SDK (the host's class): the description of a delimited file.
package MITI.sdk;

public class MIRDelimitedFileDescriptor extends MIRObject {
}
