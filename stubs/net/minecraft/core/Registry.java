package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft 1.21.1's defaulted registry: entries keyed by id, and for an unknown id the entry
 * registered under the default key, as the game's item, block and entity registries answer.
 */
public final class Registry<T> {
    private final Map<ResourceLocation, T> entries = new ConcurrentHashMap<>();
    private final ResourceLocation defaultKey;

    public Registry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * Registers an entry, as the game and mods fill their registries.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // A duplicate id replaces the entry here, whereas the game throws.
        registry.entries.put(id, value);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = entries.get(id);
        return value != null ? value : entries.get(defaultKey);
    }

    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }
}
