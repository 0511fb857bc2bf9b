package net.peldevo.configlib;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.slf4j.Logger;

/**
 * Utility class for matching items with NBT data patterns.
 * <p>
 * Supports pattern formats:
 * <ul>
 *   <li>Simple item: "minecraft:wooden_sword"</li>
 *   <li>Specific NBT: "modid:custom_armor{Enchantments:[{id:"minecraft:protection"}]}"</li>
 *   <li>Exact NBT match: a pattern prefixed with "="</li>
 * </ul>
 *
 */
public class NbtPatternMatcher {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Pattern to parse: item_id{nbt_string}
    private static final Pattern NBT_PATTERN = Pattern.compile("^([a-z0-9_.-]+:[a-z0-9_./-]+)\\{(.+)\\}$");
    
    // Cache for parsed patterns
    private final Map<String, ParsedPattern> patternCache = new ConcurrentHashMap<>();

    /**
     * Resolves item IDs; its caches are separate from patternCache here.
     */
    private final RegistryConfigHelper registryHelper;

    /**
     * Create a pattern matcher with the given registry helper
     *
     * @param registryHelper Helper for resolving item IDs to registry objects
     */
    public NbtPatternMatcher(RegistryConfigHelper registryHelper) {
        this.registryHelper = registryHelper;
    }
    
    /**
     * Represents a parsed item pattern with optional NBT matching
     */
    public static class ParsedPattern {
        private final Item item;
        /**
         * Null when the pattern has no braces, in which case only the item is compared.
         */
        private final CompoundTag nbtPattern;
        private final String originalString;
        private final boolean exactMatch;
        
        public ParsedPattern(Item item, CompoundTag nbtPattern, String originalString, boolean exactMatch) {
            this.item = item;
            this.nbtPattern = nbtPattern;
            this.originalString = originalString;
            this.exactMatch = exactMatch;
        }
        
        /**
         * Check if an ItemStack matches this pattern (strict list matching)
         */
        public boolean matches(ItemStack stack) {
            return matches(stack, true);
        }
        
        /**
         * Check if an ItemStack matches this pattern
         *
         * @param stack The ItemStack to check
         * @param strictMatching If true, require ALL pattern elements to match in lists. If false, only require some.
         */
        public boolean matches(ItemStack stack, boolean strictMatching) {
            // Items are registry singletons, so identity comparison is the item check.
            if (stack.isEmpty() || stack.getItem() != item) {
                return false;
            }
            
            // Empty braces such as "minecraft:stick{}" parse to an empty compound, so they match
            // any stick, even one without custom data.
            if (nbtPattern == null || nbtPattern.isEmpty()) {
                return true; // No NBT requirement, just matching item
            }
            
            // Get ItemStack NBT
            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (customData == null) {
                return false; // Pattern requires NBT but item has none
            }
            
            // Only the custom data component is inspected; the stack's other data components never
            // take part in matching.
            CompoundTag stackNbt = customData.copyTag();
            
            if (exactMatch) {
                // Exact mode uses tag equality, so numeric types must agree here: 1b and 1 differ,
                // although partial matching treats them as equal. Any extra key also fails.
                return nbtPattern.equals(stackNbt);
            } else {
                // Partial match: check if stack NBT contains all keys from pattern
                boolean result = nbtContains(stackNbt, nbtPattern, strictMatching);
                if (!result) {
                    LOGGER.debug("NBT match failed for {}. Stack NBT: {} | Pattern NBT: {}",
                        item, stackNbt, nbtPattern);
                }
                return result;
            }
        }
        
        /**
         * Recursively check if actual contains all keys from expected
         */
        private boolean nbtContains(CompoundTag actual, CompoundTag expected, boolean strict) {
            // Keys present only in actual are ignored, and an empty expected compound is always
            // contained.
            for (String key : expected.getAllKeys()) {
                if (!actual.contains(key)) {
                    return false; // Required key missing
                }
                
                Tag expectedTag = expected.get(key);
                Tag actualTag = actual.get(key);
                
                // Recursive check for nested compounds
                if (expectedTag instanceof CompoundTag expectedCompound && actualTag instanceof CompoundTag actualCompound) {
                    if (!nbtContains(actualCompound, expectedCompound, strict)) {
                        return false;
                    }
                }
                // For lists, check if actual list contains the expected entries (unordered)
                else if (expectedTag instanceof ListTag expectedList && actualTag instanceof ListTag actualList) {
                    if (!listContains(actualList, expectedList, strict)) {
                        return false;
                    }
                }
                // For other types, check equality
                else if (!tagsEqual(expectedTag, actualTag)) {
                    return false;
                }
            }
            
            return true;
        }
        
        /**
         * Check if actual list contains the entries from expected list (order-independent)
         *
         * @param actual The actual list from the item
         * @param expected The expected list from the pattern
         * @param strict If true, ALL pattern elements must match. If false, ANY pattern element matches.
         */
        private boolean listContains(ListTag actual, ListTag expected, boolean strict) {
            // Each expected element is searched independently, so one actual element can satisfy
            // several expected ones. An empty expected list always passes.
            if (strict) {
                // Strict matching: ALL expected elements must be present in actual
                for (int i = 0; i < expected.size(); i++) {
                    Tag expectedElement = expected.get(i);
                    
                    boolean found = false;
                    for (int j = 0; j < actual.size(); j++) {
                        Tag actualElement = actual.get(j);
                        if (tagsMatch(expectedElement, actualElement, strict)) {
                            found = true;
                            break;
                        }
                    }
                    
                    if (!found) {
                        return false; // At least one expected element not found
                    }
                }
                return true;
            } else {
                // Partial matching: ANY expected element matches (OR logic)
                for (int i = 0; i < expected.size(); i++) {
                    Tag expectedElement = expected.get(i);
                    
                    for (int j = 0; j < actual.size(); j++) {
                        Tag actualElement = actual.get(j);
                        if (tagsMatch(expectedElement, actualElement, strict)) {
                            return true; // Found at least one matching element
                        }
                    }
                }
                return false; // No matching elements found
            }
        }
        
        /**
         * Check if two tags match (recursively for complex structures)
         */
        private boolean tagsMatch(Tag expected, Tag actual, boolean strict) {
            // For compound tags, check recursively
            if (expected instanceof CompoundTag expectedCompound && actual instanceof CompoundTag actualCompound) {
                return nbtContains(actualCompound, expectedCompound, strict);
            }
            // For list tags, check recursively
            if (expected instanceof ListTag expectedList && actual instanceof ListTag actualList) {
                return listContains(actualList, expectedList, strict);
            }
            // For other types, check equality
            return tagsEqual(expected, actual);
        }
        
        /**
         * Check if two tags are equal (handling type conversions)
         */
        private boolean tagsEqual(Tag expected, Tag actual) {
            // Handle numeric types (compare as numbers)
            if (expected instanceof NumericTag expectedNum && actual instanceof NumericTag actualNum) {
                // Compares by value across numeric types, so 1b, 1s, 1, 1L, 1.0f and 1.0d are all
                // equal.
                return Double.compare(expectedNum.getAsDouble(), actualNum.getAsDouble()) == 0;
            }
            // Otherwise use standard equality
            return Objects.equals(expected, actual);
        }
        
        public Item getItem() {
            return item;
        }
        
        /**
         * Holds the pattern without its "=" prefix, because parsePattern strips the prefix first.
         */
        public String getOriginalString() {
            return originalString;
        }
    }
    
    /**
     * Parse a pattern string into a ParsedPattern
     *
     * @param pattern Pattern string (e.g., "minecraft:wooden_sword" or "minecraft:wooden_sword{Damage:0}")
     * @return ParsedPattern or null if parsing failed
     */
    public ParsedPattern parsePattern(String pattern) {
        // Check cache first
        ParsedPattern cached = patternCache.get(pattern);
        // Failed parses are not cached, so an invalid pattern is re-parsed and re-logged on every
        // call.
        if (cached != null) {
            return cached;
        }
        
        try {
            // Check for "=" prefix indicating exact match
            boolean exactMatch = pattern.startsWith("=");
            if (exactMatch) {
                // From here on the pattern lacks the "=", which is why the cache key adds it back
                // below.
                pattern = pattern.substring(1); // Remove "=" prefix
            }
            
            // Check if pattern contains NBT
            int braceIndex = pattern.indexOf('{');
            CompoundTag nbtPattern = null;
            String itemId;
            
            // A brace at index 0 leaves no item ID, so the whole string is treated as an ID and
            // fails to resolve.
            if (braceIndex > 0) {
                // Split into item ID and NBT
                itemId = pattern.substring(0, braceIndex).trim();
                // The braces are kept because TagParser expects a full compound. Whitespace before
                // the brace is dropped, so "minecraft:stick {a:1}" works.
                String nbtString = pattern.substring(braceIndex).trim();
                
                // Parse NBT
                try {
                    nbtPattern = TagParser.parseTag(nbtString);
                } catch (Exception e) {
                    LOGGER.error("Failed to parse NBT for pattern '{}': {}", pattern, e.getMessage());
                    return null;
                }
            } else {
                // No NBT, just item ID
                itemId = pattern.trim();
            }
            
            // Resolve item using RegistryConfigHelper
            Item item = registryHelper.getOrCacheItem(itemId);
            if (item == null) {
                LOGGER.warn("Unknown item in NBT pattern: {}", itemId);
                return null;
            }
            
            ParsedPattern parsed = new ParsedPattern(item, nbtPattern, pattern, exactMatch);
            // Cache under the same key used for lookup, including the "=" prefix
            patternCache.put(exactMatch ? "=" + pattern : pattern, parsed);
            return parsed;
        } catch (Exception e) {
            LOGGER.error("Failed to parse item pattern '{}': {}", pattern, e.getMessage(), e);
            return null;
        }
    }
    
    /**
     * Parse a simple NBT key pattern.
     * Supports patterns like: modid:item{Key:"Value", Key2:value2}
     *
     * @param key The pattern key
     * @return Map of NBT keys to required values, or null if not a valid NBT pattern
     */
    public Map<String, String> parseSimpleNbtKey(String key) {
        // Stricter than parsePattern: it needs an explicit namespace, a lowercase ID and non-empty
        // braces, so "stick{a:1}" yields null.
        Matcher m = NBT_PATTERN.matcher(key);
        if (!m.matches()) {
            return null;
        }
        
        String nbtPattern = m.group(2);
        
        // Parse simple NBT key-value pairs (supports both quoted and unquoted values)
        Map<String, String> requirements = new HashMap<>();
        // Collects key:value pairs from anywhere, nested ones included, into one flat map, and a
        // repeated key keeps its last value. For example, {Damage:0, Owner:"alpha"} gives Damage=0
        // and Owner=alpha, with the quotes dropped.
        Pattern pairPattern = Pattern.compile("([A-Za-z0-9_]+)\\s*:\\s*\"?([A-Za-z0-9_:.-]+)\"?");
        Matcher pairMatcher = pairPattern.matcher(nbtPattern);
        
        while (pairMatcher.find()) {
            String nbtKey = pairMatcher.group(1);
            String nbtValue = pairMatcher.group(2);
            requirements.put(nbtKey, nbtValue);
        }
        
        if (requirements.isEmpty()) {
            LOGGER.warn("Could not parse NBT pattern: {}", nbtPattern);
            return null;
        }
        
        return requirements;
    }
    
    /**
     * Check if an ItemStack matches any of the given patterns
     */
    public boolean matchesAny(ItemStack stack, String... patterns) {
        for (String pattern : patterns) {
            // The first matching pattern wins; later ones are neither parsed nor logged.
            ParsedPattern parsed = parsePattern(pattern);
            if (parsed != null && parsed.matches(stack)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Clear the pattern cache
     */
    public void clearCache() {
        // Needed when registries change, because cached patterns keep Item references. Clearing
        // the registry helper's caches does not clear these.
        patternCache.clear();
        LOGGER.debug("Cleared NBT pattern cache");
    }
    
    /**
     * Get cache size
     */
    public int getCacheSize() {
        return patternCache.size();
    }
}
