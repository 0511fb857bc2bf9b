package net.minecraft.nbt;

import java.io.IOException;

import net.kyori.adventure.nbt.TagStringIO;

/**
 * Stand-in for Minecraft 1.21.1's SNBT parser; adventure-nbt's TagStringIO does the parsing.
 */
public final class TagParser {
    private TagParser() {}

    /**
     * Parses an SNBT compound such as {Damage:0,Tags:["a"]}; a malformed string throws an IOException, as the game's
     * parser throws its one checked exception.
     */
    public static CompoundTag parseTag(String snbt) throws IOException {
        try {
            return new CompoundTag(TagStringIO.get().asCompound(snbt));
        } catch (RuntimeException e) {
            throw new IOException("Malformed SNBT: " + snbt, e);
        }
    }
}
