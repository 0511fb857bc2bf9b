package net.minecraft.world.entity;

/**
 * Stand-in for Minecraft 1.21.1's EntityType: a registry entry, compared by identity.
 */
public class EntityType<T> {
}
