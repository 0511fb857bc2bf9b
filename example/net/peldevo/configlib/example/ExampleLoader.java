/*
 * Starts the mod through the loader named by the first argument, then registers three items in the
 * built-in item registry before any lookup runs, since RegistryConfigHelper resolves ids against
 * that registry. It reads the config through JsonConfigManager, which writes the defaults when
 * there is no file. From the config it builds an exact name map, a regex name map and an array of
 * item patterns. Each later argument is split into an id and optional SNBT, and the id is resolved
 * to a stack that carries the SNBT as custom data. It then prints that stack's mapped name and
 * whether any configured pattern matches it.
 */
package net.peldevo.configlib.example;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.peldevo.configlib.FlysConfigLibFabric;
import net.peldevo.configlib.FlysConfigLibForge;
import net.peldevo.configlib.FlysConfigLibNeoForge;
import net.peldevo.configlib.JsonConfigManager;
import net.peldevo.configlib.NbtPatternMatcher;
import net.peldevo.configlib.RegexConfigHelper;
import net.peldevo.configlib.RegistryConfigHelper;

import org.slf4j.Logger;

/**
 * Example, not part of the mod: plays the loader that starts Fly's Config Lib, then the game that registers
 * a few items, then a mod that maps and matches items through the library, as set in
 * config/flysconfiglib-example.json.
 * <p>
 * Arguments: fabric|forge|neoforge, then item ids with optional SNBT, such as minecraft:diamond_sword{Damage:0}.
 */
public final class ExampleLoader {
    private static final Logger LOGGER = LogUtils.getLogger();

    private ExampleLoader() {}

    public static void main(String[] args) {
        // An absent first argument becomes "", which takes the usage branch, and exit code 2 ends
        // the run before anything is registered.
        switch (args.length > 0 ? args[0] : "") {
            // Fabric starts through a method the loader calls, while Forge and NeoForge start when
            // the loader constructs the marked class, so construction alone starts those two.
            case "fabric" -> new FlysConfigLibFabric().onInitialize();
            case "forge" -> new FlysConfigLibForge();
            case "neoforge" -> new FlysConfigLibNeoForge();
            default -> {
                System.err.println("usage: ExampleLoader fabric|forge|neoforge [item_id{snbt} ...]");
                System.exit(2);
            }
        }

        // diamond_sword and stone are the items the default config names; iron_sword is reached
        // only through the regex name.
        for (String name : new String[] {"diamond_sword", "iron_sword", "stone"}) {
            Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
        }

        JsonConfigManager<JsonObject> manager = new JsonConfigManager<>("flysconfiglib-example.json",
            JsonObject.class, ExampleLoader::defaults, LOGGER);
        manager.init();
        JsonObject config = manager.get();

        Map<String, String> exactNames = new HashMap<>();
        // LinkedHashMap keeps the patterns in insertion order, where a HashMap would give no fixed
        // order.
        Map<Pattern, String> patternNames = new LinkedHashMap<>();
        // Keys that begin with "regex:" become compiled patterns and the rest stay exact, so the
        // defaults give {minecraft:stone=Plain Stone} and one pattern, minecraft:(\w+)_sword.
        RegexConfigHelper.loadPatternMappings(config, "names", exactNames, patternNames);
        // Only the list's keys are kept, as the array that matchesAny takes.
        String[] itemPatterns = RegexConfigHelper.loadStringList(config, "items").keySet().toArray(new String[0]);

        RegistryConfigHelper registry = new RegistryConfigHelper();
        NbtPatternMatcher matcher = new NbtPatternMatcher(registry);
        for (int i = 1; i < args.length; i++) {
            // "minecraft:diamond_sword{Damage:0}" has its brace at 23, which gives the id
            // "minecraft:diamond_sword" and the SNBT "{Damage:0}"; an argument that starts with
            // '{' is taken whole as the id.
            int brace = args[i].indexOf('{');
            String id = brace > 0 ? args[i].substring(0, brace) : args[i];
            Item item = registry.getOrCacheItem(id);
            // Unknown ids give null rather than the registry's air default, so this check catches
            // them.
            if (item == null) {
                System.out.println(args[i] + ": unknown item");
                continue;
            }
            ItemStack stack = new ItemStack(item);
            try {
                if (brace > 0) {
                    // Custom data is set only when SNBT was given, and a bare stack fails any
                    // pattern that needs NBT keys.
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag(args[i].substring(brace))));
                }
            } catch (CommandSyntaxException e) {
                System.out.println(args[i] + ": malformed NBT: " + e.getMessage());
                continue;
            }
            // An exact key wins over a regex key for the same id.
            RegexConfigHelper.TranslationResult result = RegexConfigHelper.findMatch(id, exactNames, patternNames);
            // applyToString fills the capture groups, so minecraft:iron_sword gives "Sword of
            // iron"; a null result prints "not mapped".
            System.out.println(args[i] + ": name " + (result == null ? "not mapped" : "\"" + result.applyToString(result.value) + "\"")
                + ", " + (matcher.matchesAny(stack, itemPatterns) ? "matches" : "matches none of") + " the configured items");
        }
    }

    /**
     * The example's config as first written: names by exact key and by "regex:" key, and item patterns with NBT.
     */
    private static JsonObject defaults() {
        JsonObject names = new JsonObject();
        names.addProperty("minecraft:stone", "Plain Stone");
        // The doubled backslash is Java escaping, so the stored regex reads minecraft:(\w+)_sword.
        names.addProperty("regex:minecraft:(\\w+)_sword", "Sword of $1");
        JsonArray items = new JsonArray();
        // The pattern is partial: a sword matches with Damage:0 and any other keys beside it, but
        // a sword with no SNBT fails.
        items.add("minecraft:diamond_sword{Damage:0}");
        items.add("minecraft:stone");
        JsonObject config = new JsonObject();
        config.add("names", names);
        config.add("items", items);
        return config;
    }
}
