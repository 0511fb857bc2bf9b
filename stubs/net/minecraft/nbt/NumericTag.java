package net.minecraft.nbt;

import net.kyori.adventure.nbt.NumberBinaryTag;

/**
 * Stand-in for Minecraft 1.21.1's NumericTag (byte, short, int, long, float, double), over adventure-nbt.
 */
public final class NumericTag extends Tag {
    NumericTag(NumberBinaryTag number) {
        super(number);
    }

    public double getAsDouble() {
        return ((NumberBinaryTag) value).doubleValue();
    }
}
