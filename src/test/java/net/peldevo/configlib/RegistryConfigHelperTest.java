/*
 * Registers items, a block and entity types in the built-in registries as static fields, so they
 * exist before any test runs. RegistryConfigHelper resolves ids to those exact entries and caches
 * each hit in its own cache by kind. Unregistered ids give null and are not cached, even where the
 * registry itself would answer with its default. createResourceLocation rejects malformed ids with
 * null instead of throwing.
 */
package net.peldevo.configlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class RegistryConfigHelperTest {
    static final Item DIAMOND = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("diamond"), new Item(new Item.Properties()));
    /**
     * A slash inside the path of a namespace other than minecraft must still resolve.
     */
    static final Item QUARTZ_GLASS = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("ae2", "material/quartz_glass"), new Item(new Item.Properties()));
    static final Block SPAWNER = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace("spawner"), new Block());
    static final EntityType<?> CHICKEN = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("chicken"), new EntityType<>());
    /**
     * Pig is the entity registry's default key, so once pig is registered the registry answers any
     * unknown entity id with PIG, and the null at 443 shows that the helper checks for the key.
     */
    static final EntityType<?> PIG = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("pig"), new EntityType<>());

    @Test
    void resolvesAndCachesRegisteredIds() {
        RegistryConfigHelper helper = new RegistryConfigHelper();
        // An id without a namespace resolves under minecraft.
        assertSame(DIAMOND, helper.getOrCacheItem("diamond"));
        assertSame(QUARTZ_GLASS, helper.getOrCacheItem("ae2:material/quartz_glass"));
        assertSame(SPAWNER, helper.getOrCacheBlock("minecraft:spawner"));
        assertSame(CHICKEN, helper.getOrCacheEntity("minecraft:chicken"));
        // Only looked-up ids are cached, so PIG, which is never looked up, is not counted.
        assertEquals(2, helper.getItemCacheSize());
        assertEquals(1, helper.getBlockCacheSize());
        assertEquals(1, helper.getEntityCacheSize());

        helper.clearCaches();
        assertEquals(0, helper.getItemCacheSize() + helper.getBlockCacheSize() + helper.getEntityCacheSize());
    }

    @Test
    void unknownIdsGiveNullNotTheRegistryDefault() {
        RegistryConfigHelper helper = new RegistryConfigHelper();
        assertNull(helper.getOrCacheItem("minecraft:nothing"));
        assertNull(helper.getOrCacheBlock("minecraft:nothing"));
        assertNull(helper.getOrCacheEntity("minecraft:nothing"));
        // Misses leave every cache empty.
        assertEquals(0, helper.getItemCacheSize() + helper.getBlockCacheSize() + helper.getEntityCacheSize());
    }

    @Test
    void malformedIdsGiveNull() {
        // The stub's character check accepts "a:b/" and "a:b//c", so these two cases show the
        // helper's own slash rules; the uppercase id fails the allowed character set.
        for (String id : new String[] {null, "", ":x", "a:", "a:/b", "a:b/", "a:b//c", "/b", "Minecraft:Stone"}) {
            // The id is passed as the message, so a failure names its case.
            assertNull(RegistryConfigHelper.createResourceLocation(id), id);
        }
    }
}
