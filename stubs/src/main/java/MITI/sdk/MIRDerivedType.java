// Stand-in for the MIMB SDK (the host's class): a data type derived from a base type.
package MITI.sdk;

public class MIRDerivedType extends MIRType {

    private String pattern;
    private MIRBaseType baseType;

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void addDerivedFromConcreteType(MIRBaseType baseType) {
        this.baseType = baseType;
    }
}
