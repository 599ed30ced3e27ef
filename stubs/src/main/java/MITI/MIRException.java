// Stand-in for the MIMB SDK (the host's class): only what the Druid bridge calls.
package MITI;

public class MIRException extends Exception {

    public MIRException(String message) {
        super(message);
    }

    public MIRException(Throwable cause) {
        super(cause);
    }
}
