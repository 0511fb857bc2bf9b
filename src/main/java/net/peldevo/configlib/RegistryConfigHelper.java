package net.peldevo.configlib;

import com.mojang.logging.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.slf4j.Logger;

/**
 * Utility class for resolving registry objects (items, blocks, entities) from config string IDs.
 * Centralizes all registry lookups with caching for performance optimization.
 * <p>
 * This class provides:
 * - Safe ResourceLocation parsing with support for paths with slashes (e.g., ae2:material/quartz_glass)
 * - Cached lookups to avoid repeated registry access
 *
 */
public class RegistryConfigHelper {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Cache for resolved items to avoid repeated registry lookups
    private final ConcurrentHashMap<String, Item> itemCache = new ConcurrentHashMap<>();
    
    // Cache for resolved blocks
    private final ConcurrentHashMap<String, Block> blockCache = new ConcurrentHashMap<>();
    
    // Cache for resolved entities
    private final ConcurrentHashMap<String, EntityType<?>> entityCache = new ConcurrentHashMap<>();
    
    /**
     * Get or cache an item from a string ID with support for paths
     *
     * @param id Item identifier (e.g., "minecraft:diamond" or "ae2:material/quartz_glass")
     * @return The resolved Item, or null if not found or invalid
     */
    public Item getOrCacheItem(String id) {
        // id must be non-null, because ConcurrentHashMap rejects null keys and so a null throws
        // here before createResourceLocation's null check. Only successful lookups are cached, so
        // unknown IDs query the registry every time.
        Item cached = itemCache.get(id);
        if (cached != null) {
            return cached;
        }
        
        try {
            ResourceLocation location = createResourceLocation(id);
            if (location == null) {
                LOGGER.debug("Failed to create ResourceLocation for item: {}", id);
                return null;
            }
            
            // The item registry answers unknown IDs with air, so "minecraft:air" itself also
            // resolves to null.
            Item item = BuiltInRegistries.ITEM.get(location);
            
            if (item == null || item == Items.AIR) {
                LOGGER.debug("Item not found in registry: {} (resolved to: {})", id, location);
                return null;
            }
            
            LOGGER.debug("Successfully resolved item: {} -> {}", id, item);
            itemCache.put(id, item);
            return item;
        } catch (Exception e) {
            LOGGER.debug("Failed to load item: {}", id, e);
            return null;
        }
    }
    
    /**
     * Get or cache a block from a string ID
     *
     * @param id Block identifier (e.g., "minecraft:spawner" or "modid:block/variant")
     * @return The resolved Block, or null if not found or invalid
     */
    public Block getOrCacheBlock(String id) {
        Block cached = blockCache.get(id);
        if (cached != null) {
            return cached;
        }
        
        try {
            ResourceLocation location = createResourceLocation(id);
            if (location == null) {
                LOGGER.debug("Failed to create ResourceLocation for block: {}", id);
                return null;
            }
            
            // Blocks behave the same way: unknown IDs come back as air, so air itself cannot be
            // looked up.
            Block block = BuiltInRegistries.BLOCK.get(location);
            
            if (block == null || block == Blocks.AIR) {
                LOGGER.debug("Block not found in registry: {} (resolved to: {})", id, location);
                return null;
            }
            
            LOGGER.debug("Successfully resolved block: {} -> {}", id, block);
            blockCache.put(id, block);
            return block;
        } catch (Exception e) {
            LOGGER.debug("Failed to load block: {}", id, e);
            return null;
        }
    }
    
    /**
     * Get or cache an entity type from a string ID
     *
     * @param id Entity type identifier (e.g., "minecraft:chicken" or "modid:entity/special")
     * @return The resolved EntityType, or null if not found or invalid
     */
    public EntityType<?> getOrCacheEntity(String id) {
        EntityType<?> cached = entityCache.get(id);
        if (cached != null) {
            return cached;
        }
        
        try {
            ResourceLocation location = createResourceLocation(id);
            if (location == null) {
                LOGGER.debug("Failed to create ResourceLocation for entity: {}", id);
                return null;
            }
            
            EntityType<?> entity = BuiltInRegistries.ENTITY_TYPE.get(location);
            
            // The entity registry returns its default entry for unknown IDs, so check the key explicitly
            if (entity == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(location)) {
                LOGGER.debug("Entity not found in registry: {} (resolved to: {})", id, location);
                return null;
            }
            
            LOGGER.debug("Successfully resolved entity: {} -> {}", id, entity);
            entityCache.put(id, entity);
            return entity;
        } catch (Exception e) {
            LOGGER.debug("Failed to load entity: {}", id, e);
            return null;
        }
    }
    
    /**
     * Safely create a ResourceLocation from a string ID.
     * 
     * Supports:
     * - Simple IDs: "diamond" -> minecraft:diamond
     * - Namespaced: "ae2:quartz" -> ae2:quartz
     * - Paths with slashes: "ae2:material/quartz_glass" -> ae2:material/quartz_glass
     * - Multiple slashes: "ae2:material/silicon/pure" -> ae2:material/silicon/pure
     * 
     * @param id The string ID to parse
     * @return ResourceLocation or null if invalid
     */
    public static ResourceLocation createResourceLocation(String id) {
        // Null and empty IDs give null rather than throwing.
        if (id == null || id.isEmpty()) {
            return null;
        }
        
        try {
            // Check for invalid characters in the path portion and namespace
            if (id.contains(":")) {
                // Splits at the first colon only. In "a:b:c" the second colon stays in the path,
                // ResourceLocation rejects it and null is returned.
                int colonIndex = id.indexOf(":");
                String namespace = id.substring(0, colonIndex);
                String path = id.substring(colonIndex + 1);

                if (namespace.isEmpty() || namespace.contains("/")) {
                    LOGGER.debug("Invalid namespace with slash or empty: {}", namespace);
                    return null;
                }
                // Rejects, for example, "ae2:/glass", "ae2:material/" and "ae2:material//glass";
                // single inner slashes are allowed.
                if (path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
                    LOGGER.debug("Invalid path format: {}", path);
                    return null;
                }
                // Throws on characters ResourceLocation does not allow, such as uppercase letters
                // or spaces. The catch below turns that into null, for example for
                // "Minecraft:Stone".
                return ResourceLocation.fromNamespaceAndPath(namespace, path);
            } else {
                // If no namespace provided, assume minecraft
                if (id.startsWith("/") || id.endsWith("/") || id.contains("//") || id.contains(":")) {
                    LOGGER.debug("Invalid path format for minecraft namespace: {}", id);
                    return null;
                }
                // "diamond" becomes minecraft:diamond.
                return ResourceLocation.withDefaultNamespace(id);
            }
        } catch (Exception e) {
            LOGGER.debug("Exception creating ResourceLocation for: {}", id, e);
            return null;
        }
    }

    
    /**
     * Clear all registry caches. Call this when registries might have changed (e.g., world reload).
     */
    public void clearCaches() {
        // Only this helper's caches are cleared; patterns cached by NbtPatternMatcher keep their
        // resolved items.
        itemCache.clear();
        blockCache.clear();
        entityCache.clear();
        LOGGER.debug("Cleared all registry caches");
    }
    
    /**
     * Get the current size of the item cache
     */
    public int getItemCacheSize() {
        return itemCache.size();
    }
    
    /**
     * Get the current size of the block cache
     */
    public int getBlockCacheSize() {
        return blockCache.size();
    }
    
    /**
     * Get the current size of the entity cache
     */
    public int getEntityCacheSize() {
        return entityCache.size();
    }
}
