package net.minecraft.nbt;

import java.util.Set;

import net.kyori.adventure.nbt.CompoundBinaryTag;

/**
 * Stand-in for Minecraft 1.21.1's CompoundTag, over adventure-nbt's CompoundBinaryTag.
 */
public final class CompoundTag extends Tag {
    private final CompoundBinaryTag compound;

    CompoundTag(CompoundBinaryTag compound) {
        super(compound);
        this.compound = compound;
    }

    public Set<String> getAllKeys() {
        return compound.keySet();
    }

    public boolean contains(String key) {
        return compound.get(key) != null;
    }

    public Tag get(String key) {
        return Tag.of(compound.get(key));
    }

    public boolean isEmpty() {
        return compound.size() == 0;
    }
}
