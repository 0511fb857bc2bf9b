package net.minecraft.core.component;

/**
 * Stand-in for Minecraft 1.21.1's DataComponentType: the key of one kind of data on an ItemStack.
 */
public final class DataComponentType<T> {
}
