// Stand-in for the MIMB SDK (the host's class): a base data type.
package MITI.sdk;

public class MIRBaseType extends MIRType {

    private String dataType;

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    @Override
    public String describe() {
        return super.describe() + " : " + dataType;
    }
}
