/*
 * Carries the server's version, read from its status answer.
 */
package MITI.bridges.druid.Import.entity;

/** The server's status. */
public class DruidStatus {

    private String version;

    public String getVersion() {
        return version;
    }
}
