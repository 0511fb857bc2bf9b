package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.kyori.adventure.nbt.TagStringIO;

/**
 * Stand-in for Minecraft 1.21.1's SNBT parser; adventure-nbt's TagStringIO does the parsing.
 */
public final class TagParser {
    private TagParser() {}

    /**
     * Parses an SNBT compound such as {Damage:0,Tags:["a"]}; a malformed string throws a CommandSyntaxException, as
     * the game's parser does.
     */
    public static CompoundTag parseTag(String snbt) throws CommandSyntaxException {
        try {
            return new CompoundTag(TagStringIO.get().asCompound(snbt));
        } catch (Exception e) {
            throw new CommandSyntaxException("Malformed SNBT: " + snbt, e);
        }
    }
}
