package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

/**
 * Stand-in for Minecraft 1.21.1's ListTag, over adventure-nbt's ListBinaryTag.
 */
public final class ListTag extends Tag {
    private final ListBinaryTag list;

    ListTag(ListBinaryTag list) {
        super(list);
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public Tag get(int index) {
        return Tag.of(list.get(index));
    }
}
