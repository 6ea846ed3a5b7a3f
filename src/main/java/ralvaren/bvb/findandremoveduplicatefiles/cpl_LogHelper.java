/*
 * Logging methods with empty bodies; every debug, error and info message passed in is discarded.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

public class cpl_LogHelper {
    public static void logD(String tag, String string) {
    }
    public static void logE(String tag, String string) {
    }
    public static void logI(String tag, String string) {
    }
}
