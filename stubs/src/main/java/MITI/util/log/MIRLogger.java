// Stand-in for the MIMB SDK (the host's class): the host's log, printed on the standard output.
package MITI.util.log;

public class MIRLogger {

    private static final MIRLogger LOGGER = new MIRLogger();

    public static MIRLogger getLogger() {
        return LOGGER;
    }

    public void log(String line) {
        System.out.println(line);
    }
}
