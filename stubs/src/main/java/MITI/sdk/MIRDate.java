// Stand-in for the MIMB SDK (the host's class): a date as the bridge hands it (ISO text).
package MITI.sdk;

public class MIRDate {

    private final String date;

    public MIRDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return date;
    }
}
