package net.fabricmc.api;

/**
 * Stand-in for the Fabric loader's main entrypoint type; the loader brings the real one.
 */
public interface ModInitializer {
    /**
     * Called by the loader once, when the game starts.
     */
    void onInitialize();
}
