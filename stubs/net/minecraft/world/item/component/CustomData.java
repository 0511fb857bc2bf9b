package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/**
 * Stand-in for Minecraft 1.21.1's CustomData: the free NBT compound on an ItemStack.
 */
public final class CustomData {
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag);
    }

    /**
     * The tag: adventure-nbt's tags can't be changed, so it is its own copy.
     */
    public CompoundTag copyTag() {
        return tag;
    }
}
