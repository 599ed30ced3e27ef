// Stand-in for the MIMB SDK (the host's class): a column of a table of a data integration model.
package MITI.sdk;

public class MIRQueryColumn extends MIRFeature {
}
