/*
 * Keeps one typed config object in memory and mirrors it to a pretty-printed JSON file through
 * Gson. init() creates the parent directory and, if needed, a default file, then calls load().
 * load() uses the supplier's default when the file is missing, holds null, has a syntax error or
 * cannot be read, and it copies a file with bad syntax aside first. save(), save(T) and modify()
 * write the in-memory object back. reloadIfChanged() compares the file's modification time with
 * the one recorded by the last load or save.
 */
package net.peldevo.configlib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.slf4j.Logger;

public class JsonConfigManager<T> {
    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create();

    private final Logger logger;
    private final Path configFile;
    private final Class<T> configClass;
    private final Supplier<T> defaultSupplier;
    /**
     * Stays null until init, load, createDefault, save(T) or set assigns it, so get() returns null
     * before then.
     */
    private T currentConfig;
    /**
     * Millisecond modification time from the last file read by load or written by save. Starting
     * at 0 means any existing file counts as newer on the first check.
     */
    private long lastModified = 0;

    public JsonConfigManager(String configFileName, Class<T> configClass,
                             Supplier<T> defaultSupplier, Logger logger) {
        // The relative "config" path is made absolute against the working directory by the other
        // constructor, so "mymod.json" becomes <cwd>/config/mymod.json.
        this(Path.of("config").resolve(configFileName), configClass, defaultSupplier, logger);
    }

    public JsonConfigManager(Path configFile, Class<T> configClass,
                             Supplier<T> defaultSupplier, Logger logger) {
        // Making the path absolute gives a bare file name a parent directory, which init and
        // backupCorruptedConfig both resolve against.
        this.configFile = configFile.toAbsolutePath().normalize();
        this.configClass = configClass;
        this.defaultSupplier = defaultSupplier;
        this.logger = logger != null ? logger : LogUtils.getLogger();
    }

    /**
     * Initialize the config manager - creates directory and default config if needed
     */
    public void init() {
        try {
            if (!Files.exists(configFile.getParent())) {
                Files.createDirectories(configFile.getParent());
            }

            if (!Files.exists(configFile)) {
                logger.info("Config file not found, creating default: {}", configFile.getFileName());
                // load() then re-reads the file just written, which also records lastModified. If
                // createDefault failed, load finds no file and falls back to defaults.
                createDefault();
            }

            load();
        } catch (Exception e) {
            // The broad catch also covers runtime failures, such as the supplier throwing, so init
            // always leaves some config in memory unless the supplier itself fails here.
            logger.error("Failed to initialize config, using defaults", e);
            currentConfig = defaultSupplier.get();
        }
    }

    /**
     * Create the default config file from the default supplier
     */
    public void createDefault() {
        try {
            T defaultConfig = defaultSupplier.get();
            // Overwrites any existing file. If an IOException is thrown, currentConfig keeps its
            // previous value and lastModified is not touched.
            try (FileWriter writer = new FileWriter(configFile.toFile())) {
                GSON.toJson(defaultConfig, writer);
            }
            currentConfig = defaultConfig;
            logger.info("Created default config at: {}", configFile.getFileName());
        } catch (IOException e) {
            logger.error("Failed to create default config", e);
        }
    }

    /**
     * Load config from file
     */
    public void load() {
        try {
            if (!Files.exists(configFile)) {
                logger.warn("Config file does not exist: {}", configFile);
                currentConfig = defaultSupplier.get();
                return;
            }

            // The timestamp is taken before reading, so an edit that lands during the read has a
            // later time and is picked up by the next reloadIfChanged.
            lastModified = Files.getLastModifiedTime(configFile).toMillis();
            try (FileReader reader = new FileReader(configFile.toFile())) {
                // Gson returns null for an empty file, which is handled by the else branch below.
                T loaded = GSON.fromJson(reader, configClass);
                if (loaded != null) {
                    currentConfig = loaded;
                    logger.info("Loaded config from: {}", configFile.getFileName());
                } else {
                    logger.warn("Config file contains null data, using defaults");
                    currentConfig = defaultSupplier.get();
                }
            }
        } catch (JsonSyntaxException e) {
            logger.error("JSON syntax error in config file: {}", e.getMessage());
            // The backup is a copy, and the bad file stays in place, so every load repeats this
            // error and makes another backup until the file is fixed or saved over.
            backupCorruptedConfig();
            currentConfig = defaultSupplier.get();
        } catch (IOException e) {
            logger.error("Failed to load config", e);
            currentConfig = defaultSupplier.get();
        }
    }

    /**
     * Save current config to file
     */
    public void save() {
        try {
            try (FileWriter writer = new FileWriter(configFile.toFile())) {
                GSON.toJson(currentConfig, writer);
            }
            // Recording the time of this write stops reloadIfChanged from treating the app's own
            // save as an outside edit.
            lastModified = Files.getLastModifiedTime(configFile).toMillis();
            logger.info("Saved config to: {}", configFile.getFileName());
        } catch (IOException e) {
            logger.error("Failed to save config", e);
        }
    }

    /**
     * Save provided config to file
     */
    public void save(T config) {
        // Memory is replaced before writing, so if the write fails, get() still returns the new
        // object.
        this.currentConfig = config;
        save();
    }

    /**
     * Reload config from file (forces reload)
     */
    public void reload() {
        logger.info("Reloading config: {}", configFile.getFileName());
        load();
    }

    /**
     * Reload config only if file has been modified since last load
     * @return true if config was reloaded, false if no changes detected
     */
    public boolean reloadIfChanged() {
        try {
            if (!Files.exists(configFile)) {
                return false;
            }
            long currentModified = Files.getLastModifiedTime(configFile).toMillis();
            // Only a strictly newer time triggers a reload. An edit with the same timestamp, or a
            // file replaced by one with an older time, is reported as unchanged.
            if (currentModified > lastModified) {
                reload();
                return true;
            }
            return false;
        } catch (IOException e) {
            logger.error("Failed to check config file modification time", e);
            return false;
        }
    }

    /**
     * Get the current loaded config
     */
    public T get() {
        return currentConfig;
    }

    /**
     * Set the current config (in-memory only, call save() to persist)
     */
    public void set(T config) {
        this.currentConfig = config;
    }

    /**
     * Load config as raw JsonObject
     */
    public JsonObject loadAsJson() {
        try {
            try (FileReader reader = new FileReader(configFile.toFile())) {
                // Reads the file directly, ignoring currentConfig. It returns null when the file
                // is missing, cannot be parsed, or has a root that is not an object.
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            logger.error("Failed to load config as JSON", e);
            return null;
        }
    }

    /**
     * Modify config using a consumer and save
     */
    public void modify(Consumer<T> transformer) {
        // The transformer gets the live object, not a copy, so its changes stay in memory even if
        // the save fails.
        transformer.accept(currentConfig);
        save();
    }

    /**
     * Get the config file path
     */
    public Path getConfigPath() {
        return configFile;
    }

    /**
     * Backup corrupted config file
     */
    private void backupCorruptedConfig() {
        try {
            // Stamps to the second, so settings.json becomes
            // settings.json.corrupted.<yyyyMMdd_HHmmss>. Two failures within one second replace a
            // single backup because of REPLACE_EXISTING.
            String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"));
            Path backupPath = configFile.getParent().resolve(configFile.getFileName() + ".corrupted." + timestamp);
            Files.copy(configFile, backupPath, StandardCopyOption.REPLACE_EXISTING);
            logger.info("Backed up corrupted config to: {}", backupPath.getFileName());
        } catch (IOException e) {
            logger.error("Failed to backup corrupted config", e);
        }
    }
}
