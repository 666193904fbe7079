package com.bd0518.clangor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.neoforged.fml.loading.FMLPaths;

/**
 * The mod's settings and local mappings, kept in config/clangor.json.
 */
public class ClangorConfig {
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static ClangorConfig INSTANCE = new ClangorConfig();

    public boolean builtinPackEnabled = true;
    public Map<String, WeaponMappingManager.MappingEntry> weaponMappings = new HashMap<>();
    public Set<String> blacklist = new HashSet<>();
    /** Custom categories saved with material on. */
    public Set<String> materialCategories = new HashSet<>();

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("clangor.json");
    }

    /**
     * Fields missing from the file keep their defaults; a file that can't be read leaves all
     * defaults in place.
     */
    public static void load() {
        INSTANCE = new ClangorConfig();
        if (!Files.exists(file())) return;
        try {
            ClangorConfig loaded = GSON.fromJson(Files.readString(file()), ClangorConfig.class);
            if (loaded != null) INSTANCE = loaded;
        } catch (IOException | JsonParseException e) {
            Clangor.LOGGER.error("Failed to read {}, using defaults", file(), e);
        }
    }

    public void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to save {}", file(), e);
        }
    }
}
