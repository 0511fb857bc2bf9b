package net.minecraft.world.item;

/**
 * Stand-in for Minecraft 1.21.1's Item: a registry entry, compared by identity, made from its properties.
 */
public class Item {
    public Item(Item.Properties properties) {
    }

    /**
     * Stand-in for the game's item properties; none is read here.
     */
    public static class Properties {
    }
}
