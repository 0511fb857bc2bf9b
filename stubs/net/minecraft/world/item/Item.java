package net.minecraft.world.item;

/**
 * Stand-in for Minecraft 1.21.1's Item: a registry entry, compared by identity.
 */
public class Item {
}
