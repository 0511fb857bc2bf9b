package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;

/**
 * Stand-in for Minecraft 1.21.1's NBT tag: a value held by adventure-nbt, equal when the values are equal.
 */
public class Tag {
    final BinaryTag value;

    Tag(BinaryTag value) {
        this.value = value;
    }

    static Tag of(BinaryTag value) {
        if (value instanceof CompoundBinaryTag compound) {
            return new CompoundTag(compound);
        }
        if (value instanceof ListBinaryTag list) {
            return new ListTag(list);
        }
        if (value instanceof NumberBinaryTag number) {
            return new NumericTag(number);
        }
        // Strings and other non-number leaves stay plain Tags here, where the game has a separate
        // type for each, such as StringTag.
        return value == null ? null : new Tag(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Tag tag && value.equals(tag.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
