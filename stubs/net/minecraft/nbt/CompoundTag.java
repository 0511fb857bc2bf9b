package net.minecraft.nbt;

import java.util.Set;

import net.kyori.adventure.nbt.CompoundBinaryTag;

/**
 * Stand-in for Minecraft 1.21.1's CompoundTag, over adventure-nbt's CompoundBinaryTag.
 */
public final class CompoundTag extends Tag {
    /**
     * Wraps an immutable adventure-nbt compound, so unlike the game's CompoundTag it can't be
     * changed.
     */
    CompoundTag(CompoundBinaryTag compound) {
        super(compound);
    }

    public Set<String> getAllKeys() {
        return ((CompoundBinaryTag) value).keySet();
    }

    public boolean contains(String key) {
        return ((CompoundBinaryTag) value).get(key) != null;
    }

    public Tag get(String key) {
        return Tag.of(((CompoundBinaryTag) value).get(key));
    }

    public boolean isEmpty() {
        return ((CompoundBinaryTag) value).size() == 0;
    }
}
