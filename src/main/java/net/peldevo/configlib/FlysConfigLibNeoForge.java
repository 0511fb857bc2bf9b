/*
 * NeoForge entry point: the loader builds this @Mod class, whose constructor runs the shared
 * common init and then logs through SLF4J.
 */
package net.peldevo.configlib;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(FlysConfigLibNeoForge.MODID)
public final class FlysConfigLibNeoForge {

    public static final String MODID = FlysConfigLibCommon.MOD_ID;
    private static final Logger LOGGER = LogUtils.getLogger();

    public FlysConfigLibNeoForge() {
        FlysConfigLibCommon.init();

        LOGGER.info("Fly's Config Lib initialized on NeoForge");

    }

}
