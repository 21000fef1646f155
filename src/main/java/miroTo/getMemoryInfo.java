package miroTo;

/**
 * The JVM's memory figures, for the log.
 */
public class getMemoryInfo {
    public static String getMemoryInfo() {
        Runtime r = Runtime.getRuntime();
        return "memory total:" + r.totalMemory() / 1024 + "KB free:" + r.freeMemory() / 1024
                + "KB max:" + r.maxMemory() / 1024 + "KB";
    }
}
