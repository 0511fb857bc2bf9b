/*
 * Fabric mod entry point: on initialization it runs the shared common setup, then prints a
 * confirmation line.
 */
package net.peldevo.configlib;

import net.fabricmc.api.ModInitializer;

public final class FlysConfigLibFabric implements ModInitializer {

    public static final String MODID = "flysconfiglib";

    @Override
    public void onInitialize() {
        FlysConfigLibCommon.init();

        // Reached only if the common setup returns without throwing.
        System.out.println("Fly's Config Lib initialized on Fabric");
    }
}
