package net.peldevo.configlib;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;

/**
 * Generic regex pattern matching system for config-based mappings.
 * <p>
 * Supports both exact matches and regex pattern matches with capture group substitution.
 * Patterns are prefixed with "regex:" in config files.
 *
 */
public class RegexConfigHelper {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Result of a regex pattern match with capture groups
     */
    public static class TranslationResult {
        public final String value;
        /**
         * Null for exact matches and for patterns without groups.
         */
        public final String[] captureGroups;
        
        public TranslationResult(String value, String[] captureGroups) {
            this.value = value;
            this.captureGroups = captureGroups;
        }
        
        /**
         * Apply capture groups to a template string.
         * Replaces $1, $2, etc. with capture group values.
         */
        public String applyToString(String template) {
            if (captureGroups == null || captureGroups.length == 0) {
                return template;
            }
            
            String result = template;
            // Groups are substituted in ascending order, so with ten or more groups the $1 pass
            // has already consumed "$10": if group 1 is "x", "$10" becomes "x0".
            for (int i = 0; i < captureGroups.length; i++) {
                // A group that did not participate leaves its literal "$n" placeholder in place.
                if (captureGroups[i] != null) {
                    result = result.replace("$" + (i + 1), captureGroups[i]);
                }
            }
            return result;
        }
    }
    
    /**
     * Load pattern mappings from config, separating exact matches from regex patterns.
     * 
     * @param config JsonObject containing the mapping configuration
     * @param key Key name in the JSON object
     * @param exactMappings Map to store exact matches (string -> value)
     * @param patternMappings Map to store regex patterns (Pattern -> value)
     * @return Number of patterns loaded
     */
    public static int loadPatternMappings(JsonObject config, String key,
                                         Map<String, String> exactMappings,
                                         Map<Pattern, String> patternMappings) {
        if (!config.has(key)) {
            return 0;
        }
        
        // Throws if the key holds something other than an object; getAsString below likewise
        // throws for arrays, objects and null, which aborts the whole load.
        JsonObject mappings = config.getAsJsonObject(key);
        int loadedCount = 0;
        
        for (Map.Entry<String, JsonElement> entry : mappings.entrySet()) {
            String keyString = entry.getKey();
            String value = entry.getValue().getAsString();
            
            // Check if this is a regex pattern (prefixed with "regex:")
            if (keyString.startsWith("regex:")) {
                // 6 is the length of "regex:".
                String regex = keyString.substring(6); // Remove "regex:" prefix
                try {
                    Pattern pattern = Pattern.compile(regex);
                    // Pattern uses identity equality, so the same regex listed twice gives two
                    // entries. Lookup order follows the map's iteration order, and a LinkedHashMap
                    // keeps file order.
                    patternMappings.put(pattern, value);
                    loadedCount++;
                    LOGGER.debug("Loaded pattern mapping: '{}' -> '{}'", regex, value);
                } catch (Exception e) {
                    // An invalid regex is logged and skipped, and it does not count towards the
                    // returned total.
                    LOGGER.error("Invalid regex pattern: {}", regex, e);
                }
            } else {
                // Regular exact match
                exactMappings.put(keyString, value);
                loadedCount++;
                LOGGER.debug("Loaded exact mapping: '{}' -> '{}'", keyString, value);
            }
        }
        
        return loadedCount;
    }
    
    /**
     * Find a match for the input string in the given mappings.
     * First tries exact match, then the regex patterns in map iteration order.
     * 
     * @param text Text to match
     * @param exactMappings Map of exact string matches
     * @param patternMappings Map of regex patterns
     * @return TranslationResult with the matched value and capture groups, or null if no match
     */
    public static TranslationResult findMatch(String text,
                                             Map<String, String> exactMappings,
                                             Map<Pattern, String> patternMappings) {
        // Try exact match first (fast)
        if (exactMappings.containsKey(text)) {
            LOGGER.debug("Exact match found for: '{}'", text);
            // Exact entries win over every regex. With no capture groups, applyToString returns
            // the template unchanged.
            return new TranslationResult(exactMappings.get(text), null);
        }
        
        // Try regex patterns in order
        for (Map.Entry<Pattern, String> entry : patternMappings.entrySet()) {
            Matcher matcher = entry.getKey().matcher(text);
            // matches() requires the whole text to match, so patterns need no anchors and a
            // partial hit does not count.
            if (matcher.matches()) {
                String value = entry.getValue();
                String[] captureGroups = null;
                
                // Extract capture groups if present
                if (matcher.groupCount() > 0) {
                    captureGroups = new String[matcher.groupCount()];
                    for (int i = 0; i < matcher.groupCount(); i++) {
                        // Optional groups that did not take part are null here.
                        captureGroups[i] = matcher.group(i + 1);
                    }
                    LOGGER.debug("Pattern match found for: '{}' with groups: [{}]",
                               text, String.join(", ", captureGroups));
                } else {
                    LOGGER.debug("Pattern match found for: '{}'", text);
                }
                
                return new TranslationResult(value, captureGroups);
            }
        }
        
        // Only log trace message if text is not blank/empty
        if (text != null && !text.trim().isEmpty()) {
            LOGGER.trace("No match found for: '{}'", text);
        }
        
        return null;
    }
    
    /**
     * Load a simple list of strings from a JSON array.
     * 
     * @param config JsonObject containing the list
     * @param key Key name in the JSON object
     * @return Map of strings (each string mapped to itself)
     */
    public static Map<String, String> loadStringList(JsonObject config, String key) {
        // Mapping each string to itself lets the result serve directly as exactMappings for
        // findMatch.
        Map<String, String> result = new HashMap<>();
        
        if (!config.has(key)) {
            return result;
        }
        
        JsonArray array = config.getAsJsonArray(key);
        for (JsonElement element : array) {
            // Arrays and objects inside the list are skipped silently.
            if (element.isJsonPrimitive()) {
                String value = element.getAsString();
                // Store as both key and value
                result.put(value, value);
            }
        }
        
        return result;
    }
    
    /**
     * Validate if a regex pattern is valid.
     * 
     * @param regex Regex pattern to validate
     * @return true if valid, false otherwise
     */
    public static boolean isValidRegex(String regex) {
        try {
            Pattern.compile(regex);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Escape special regex characters for exact matching.
     * 
     * @param literal Literal string to escape
     * @return Escaped regex pattern
     */
    public static String escapeRegex(String literal) {
        // Wraps the text in \Q...\E so every character matches literally.
        return Pattern.quote(literal);
    }
}
