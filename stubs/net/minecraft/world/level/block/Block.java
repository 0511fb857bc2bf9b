package net.minecraft.world.level.block;

/**
 * Stand-in for Minecraft 1.21.1's Block: a registry entry, compared by identity.
 */
public class Block {
}
