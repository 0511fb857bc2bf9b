/*
 * Holds the shared mod ID and loader version range, and runs the common startup step that prints
 * one line to standard output.
 */
package net.peldevo.configlib;

public final class FlysConfigLibCommon {
    private FlysConfigLibCommon() {}
    
    public static final String MOD_ID = "flysconfiglib";
    public static final String TARGET_VERSION = "[1.21, 1.21.2)";
    
    public static void init() {
        GlobalCommon.workerPool();
        System.out.println(MOD_ID + " initialized for " + TARGET_VERSION);
    }
}
