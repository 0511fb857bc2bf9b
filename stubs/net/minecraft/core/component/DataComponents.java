package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

/**
 * Stand-in for Minecraft 1.21.1's DataComponents: only the custom data component.
 */
public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
}
