/*
 * Parses patterns of the form id{snbt}, with an optional "=" prefix, through NbtPatternMatcher and
 * applies them to sword stacks whose custom data is parsed from SNBT. A plain pattern is partial:
 * the stack must hold each key and value the pattern names, down through nested compounds, and may
 * hold more. List elements match in any order, all of them by default or at least one when the
 * strict flag is false. Parsed patterns are cached, and a pattern that fails to parse gives null
 * and is not cached.
 */
package net.peldevo.configlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class NbtPatternMatcherTest {
    /**
     * The items are registered in static init so that they exist before any pattern resolves its
     * id; an unregistered id parses to null.
     */
    static final Item SWORD = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("diamond_sword"), new Item(new Item.Properties()));
    static final Item STICK = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("stick"), new Item(new Item.Properties()));

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty pattern cache.
     */
    private final NbtPatternMatcher matcher = new NbtPatternMatcher(new RegistryConfigHelper());

    private static ItemStack sword(String snbt) throws Exception {
        ItemStack stack = new ItemStack(SWORD);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag(snbt)));
        return stack;
    }

    private boolean matches(String pattern, String snbt) throws Exception {
        return matcher.parsePattern(pattern).matches(sword(snbt));
    }

    @Test
    void plainItemIdMatchesThatItemOnly() {
        NbtPatternMatcher.ParsedPattern pattern = matcher.parsePattern("minecraft:diamond_sword");
        assertTrue(pattern.matches(new ItemStack(SWORD)));
        assertFalse(pattern.matches(new ItemStack(STICK)));
    }

    @Test
    void partialPatternNeedsItsKeysAndValues() throws Exception {
        // Display must hold Name "fly" and may hold more, such as Lore.
        String pattern = "minecraft:diamond_sword{Damage:1,Display:{Name:\"fly\"}}";
        // The pattern's Damage:1 is an int and the stack's 1b is a byte, so numbers compare by
        // value across types, and the extra key Extra:2 is allowed.
        assertTrue(matches(pattern, "{Damage:1b,Display:{Name:\"fly\",Lore:\"x\"},Extra:2}"));
        assertFalse(matches(pattern, "{Display:{Name:\"fly\"}}"));
        assertFalse(matches(pattern, "{Damage:2,Display:{Name:\"fly\"}}"));
        assertFalse(matches(pattern, "{Damage:1,Display:{Name:\"wren\"}}"));
        // A stack with no custom data fails a pattern that has NBT.
        assertFalse(matcher.parsePattern(pattern).matches(new ItemStack(SWORD)));
    }

    @Test
    void listsMatchInAnyOrderStrictOrLoose() throws Exception {
        NbtPatternMatcher.ParsedPattern pattern = matcher.parsePattern("minecraft:diamond_sword{Tags:[\"a\",\"b\"]}");
        // Order does not count and the extra "c" is allowed, but every pattern element must
        // appear.
        assertTrue(pattern.matches(sword("{Tags:[\"c\",\"b\",\"a\"]}")));
        // The missing "a" fails in the default, strict mode.
        assertFalse(pattern.matches(sword("{Tags:[\"b\",\"c\"]}")));
        // With false, one shared element is enough: [a,b] against [b,c] shares "b".
        assertTrue(pattern.matches(sword("{Tags:[\"b\",\"c\"]}"), false));
        assertFalse(pattern.matches(sword("{Tags:[\"c\"]}"), false));
        // A compound in a list matches partially, so the protection entry matches despite its lvl
        // field and the unbreaking entry beside it.
        assertTrue(matches("minecraft:diamond_sword{Enchantments:[{id:\"minecraft:protection\"}]}",
            "{Enchantments:[{id:\"minecraft:unbreaking\",lvl:1s},{id:\"minecraft:protection\",lvl:2s}]}"));
    }

    @Test
    void exactPatternNeedsTheWholeTagAndIsCachedApart() throws Exception {
        assertTrue(matches("=minecraft:diamond_sword{Damage:1}", "{Damage:1}"));
        // With "=" the tag must equal the pattern exactly, so the extra key fails it.
        assertFalse(matches("=minecraft:diamond_sword{Damage:1}", "{Damage:1,Extra:2}"));
        assertTrue(matches("minecraft:diamond_sword{Damage:1}", "{Damage:1,Extra:2}"));
        // The same pattern string at 318 and 319 is one entry and the plain pattern at 320 is the
        // other, so "=" and plain patterns are cached apart.
        assertEquals(2, matcher.getCacheSize());
        matcher.clearCache();
        assertEquals(0, matcher.getCacheSize());
    }

    @Test
    void malformedNbtAndUnknownItemsGiveNull() {
        assertNull(matcher.parsePattern("minecraft:diamond_sword{Damage:"));
        assertNull(matcher.parsePattern("minecraft:nothing{Damage:1}"));
        assertEquals(0, matcher.getCacheSize());
    }

    @Test
    void simpleNbtKeys() {
        // The quotes around Value are dropped, the number comes back as the text "3", and the
        // space after the comma is ignored.
        assertEquals(Map.of("Key", "Value", "Count", "3"), matcher.parseSimpleNbtKey("modid:item{Key:\"Value\", Count:3}"));
        assertNull(matcher.parseSimpleNbtKey("modid:item"));
        // A brace body that does not parse gives null, as no braces do.
        assertNull(matcher.parseSimpleNbtKey("modid:item{!!}"));
    }

    @Test
    void matchesAnyTriesEachPattern() throws Exception {
        // The unknown first pattern does not stop the search, and the third pattern matches
        // {Damage:1}.
        String[] patterns = {"minecraft:nothing", "minecraft:stick", "minecraft:diamond_sword{Damage:1}"};
        assertTrue(matcher.matchesAny(sword("{Damage:1}"), patterns));
        assertFalse(matcher.matchesAny(sword("{Damage:2}"), patterns));
    }
}
