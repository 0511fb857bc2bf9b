package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

/**
 * Stand-in for Minecraft 1.21.1's ListTag, over adventure-nbt's ListBinaryTag.
 */
public final class ListTag extends Tag {
    ListTag(ListBinaryTag list) {
        super(list);
    }

    public int size() {
        return ((ListBinaryTag) value).size();
    }

    public Tag get(int index) {
        return Tag.of(((ListBinaryTag) value).get(index));
    }
}
