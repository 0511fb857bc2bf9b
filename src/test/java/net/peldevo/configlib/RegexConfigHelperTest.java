/*
 * Checks RegexConfigHelper on JSON objects parsed from text. Name keys with the "regex:" prefix
 * become compiled patterns and the others stay exact. Lookup prefers an exact key and fills
 * capture groups from a matching pattern. String lists turn numbers into text, and the regex
 * checks and escaping are plain string utilities.
 */
package net.peldevo.configlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class RegexConfigHelperTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    void exactKeysWinThenPatternsFillCaptureGroups() {
        Map<String, String> exact = new HashMap<>();
        Map<Pattern, String> patterns = new LinkedHashMap<>();
        // The text block's "\\\\w" becomes "\\w" in the JSON and \w in the string, so the pattern
        // is (\w+):(\w+)_sword.
        int loaded = RegexConfigHelper.loadPatternMappings(json("""
            {"names": {"minecraft:stone": "Stone", "regex:minecraft:stone": "never",
                       "regex:([": "invalid", "regex:(\\\\w+):(\\\\w+)_sword": "$2 sword of $1"}}"""),
            "names", exact, patterns);
        // Four entries give three, because the invalid "([" is skipped.
        assertEquals(3, loaded);
        // A missing key loads nothing.
        assertEquals(0, RegexConfigHelper.loadPatternMappings(json("{}"), "names", exact, patterns));

        assertEquals("Stone", RegexConfigHelper.findMatch("minecraft:stone", exact, patterns).value);
        RegexConfigHelper.TranslationResult sword = RegexConfigHelper.findMatch("minecraft:iron_sword", exact, patterns);
        // $1 takes "minecraft" and $2 takes "iron", which gives "iron sword of minecraft".
        assertEquals("iron sword of minecraft", sword.applyToString(sword.value));
        assertNull(RegexConfigHelper.findMatch("minecraft:dirt", exact, patterns));
    }

    @Test
    void stringListsAndRegexChecks() {
        // The number 3 becomes "3" and the object {} is dropped.
        assertEquals(Set.of("a", "3"), RegexConfigHelper.loadStringList(json("{\"list\": [\"a\", 3, {}]}"), "list").keySet());
        assertTrue(RegexConfigHelper.loadStringList(json("{}"), "list").isEmpty());

        assertFalse(RegexConfigHelper.isValidRegex("(["));
        assertTrue(RegexConfigHelper.isValidRegex("a.b"));
        // The escaped dot matches only a literal dot, not any character.
        assertTrue(Pattern.matches(RegexConfigHelper.escapeRegex("a.b"), "a.b"));
        assertFalse(Pattern.matches(RegexConfigHelper.escapeRegex("a.b"), "axb"));
    }
}
