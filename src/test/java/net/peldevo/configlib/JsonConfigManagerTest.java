/*
 * Drives JsonConfigManager against files in a JUnit temp directory. One manager writes and changes
 * the file, and a second manager reads it back, which shows that the changes reach the disk.
 * Outside edits are seen once through reloadIfChanged, which needs the file time to move. A
 * malformed file leaves the defaults in force and a backup beside it.
 */
package net.peldevo.configlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonConfigManagerTest {

    /**
     * The field initializers are the defaults, which Settings::new supplies to the manager.
     */
    static class Settings {
        int volume = 5;
        String name = "default";
    }

    @TempDir
    Path dir;

    private JsonConfigManager<Settings> manager(Path file) {
        return new JsonConfigManager<>(file, Settings.class, Settings::new, null);
    }

    @Test
    void initWritesDefaultsAndModifyPersists() {
        // The mods folder does not exist yet, so init must create the parent directories.
        Path file = dir.resolve("mods/settings.json");
        JsonConfigManager<Settings> first = manager(file);
        first.init();
        assertTrue(Files.exists(file));
        assertEquals(5, first.get().volume);

        first.modify(settings -> settings.volume = 9);
        JsonConfigManager<Settings> second = manager(file);
        second.init();
        assertEquals(9, second.get().volume);
        // Reading the raw JSON shows that the untouched field was written with its default.
        assertEquals("default", second.loadAsJson().get("name").getAsString());
    }

    @Test
    void reloadIfChangedPicksUpAnOutsideEditOnly() throws Exception {
        Path file = dir.resolve("settings.json");
        JsonConfigManager<Settings> config = manager(file);
        config.init();
        // Right after init the file time is already recorded, so nothing counts as changed.
        assertFalse(config.reloadIfChanged());

        Files.writeString(file, "{\"volume\": 7}");
        // The edit can land in the same timestamp tick as init's write, so the time is pushed 10 s
        // ahead to make the change visible.
        Files.setLastModifiedTime(file, FileTime.fromMillis(Files.getLastModifiedTime(file).toMillis() + 10_000));
        assertTrue(config.reloadIfChanged());
        assertEquals(7, config.get().volume);
        // The second call finds the new time already recorded.
        assertFalse(config.reloadIfChanged());
    }

    @Test
    void malformedFileGivesDefaultsAndIsBackedUp() throws Exception {
        Path file = dir.resolve("settings.json");
        // The trailing comma leaves the JSON unfinished.
        Files.writeString(file, "{\"volume\": 7,");
        JsonConfigManager<Settings> config = manager(file);
        config.init();
        assertEquals(5, config.get().volume);
        assertFalse(config.reloadIfChanged());
        try (Stream<Path> files = Files.list(dir)) {
            // Only the prefix is checked, since the part after ".corrupted." is not fixed here.
            assertTrue(files.anyMatch(path -> path.getFileName().toString().startsWith("settings.json.corrupted.")));
        }
    }
}
