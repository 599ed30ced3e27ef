// Stand-in for the MIMB SDK (the host's class): the host's model caches, which this stand-in only flags for reset.
package MITI.bridges.cache;

public class MIMBCache {

    static boolean resetXmiCache;
    static boolean resetNativeCache;

    public static void setResetXmiCache(boolean reset) {
        resetXmiCache = reset;
    }

    public static void setResetNativeCache(boolean reset) {
        resetNativeCache = reset;
    }
}
