/*
 * Forge entry point: when Forge constructs this class, it runs the shared common initialization
 * and then logs success.
 */
package net.peldevo.configlib;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(FlysConfigLibForge.MODID)
public final class FlysConfigLibForge {
    public static final String MODID = "flysconfiglib";
    private static final Logger LOGGER = LogManager.getLogger(MODID);

    public FlysConfigLibForge() {
        // Initialize common code
        FlysConfigLibCommon.init();
        LOGGER.info("Fly's Config Lib initialized on Forge");
    }
}
