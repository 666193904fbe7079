/*
 * Answers category and mapping questions for ClangorUtils and the editor, and reads and writes the
 * maps held by ClangorConfig.INSTANCE. Preset categories come from a fixed static table. Every
 * other name counts as custom and is gathered from saved mappings and the config's
 * materialCategories. Each mutator edits the current INSTANCE and then saves the whole config
 * file, so ClangorConfig.load has to have run first.
 */
package com.bd0518.clangor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Categories and the local item mappings and blacklist; every change is saved at once.
 */
public class WeaponMappingManager {
    /** Preset categories in list order, with whether their sounds are split by material. */
    private static final Map<String, Boolean> PRESETS = new LinkedHashMap<>();

    static {
        // Insertion order into the LinkedHashMap fixes the list order: the six material-split
        // presets come first, then the six without material.
        for (String category : List.of("sword", "axe", "pickaxe", "shovel", "hoe", "spear")) PRESETS.put(category, true);
        for (String category : List.of("empty_hand", "rods", "trident", "mace", "bow", "crossbow")) PRESETS.put(category, false);
    }

    public static class MappingEntry {
        public String category;
        public boolean material;
        /** The custom material name, "" when none. */
        public String customMaterial;

        public MappingEntry(String category, boolean material, String customMaterial) {
            this.category = category;
            this.material = material;
            this.customMaterial = customMaterial;
        }
    }

    /**
     * INSTANCE is read on every call rather than kept, because ClangorConfig.load swaps in a new
     * object.
     */
    private static ClangorConfig config() {
        return ClangorConfig.INSTANCE;
    }

    private static MappingEntry entry(String itemId) {
        return config().weaponMappings.get(itemId);
    }

    public static List<String> getPresetCategories() {
        return new ArrayList<>(PRESETS.keySet());
    }

    public static boolean isPresetCategory(String category) {
        return PRESETS.containsKey(category);
    }

    public static boolean isPresetMaterialSupported(String category) {
        // Unknown and custom names give false.
        return PRESETS.getOrDefault(category, false);
    }

    /**
     * Any name missing from PRESETS counts as custom, including null and the empty string.
     */
    public static boolean isCustomCategory(String category) {
        return !isPresetCategory(category);
    }

    /**
     * The result holds presets first, then the categories of mappings, then the material
     * categories. The LinkedHashSet drops repeats and keeps each name at its first position.
     */
    public static Set<String> getAllCategories() {
        Set<String> all = new LinkedHashSet<>(PRESETS.keySet());
        for (MappingEntry entry : config().weaponMappings.values()) all.add(entry.category);
        all.addAll(config().materialCategories);
        return all;
    }

    public static boolean hasLocalMapping(String itemId) {
        return config().weaponMappings.containsKey(itemId);
    }

    public static String getMappingCategoryOnly(String itemId) {
        MappingEntry entry = entry(itemId);
        return entry != null ? entry.category : null;
    }

    public static boolean isMappingMaterialEnabled(String itemId) {
        MappingEntry entry = entry(itemId);
        return entry != null && entry.material;
    }

    public static String getMappingMaterialName(String itemId) {
        MappingEntry entry = entry(itemId);
        // A null customMaterial is returned as "", which getEvent treats as no custom material, so
        // it uses the material from the item ID.
        return entry != null && entry.customMaterial != null ? entry.customMaterial : "";
    }

    /** Item ID to category, for the mappings with material on. */
    public static Map<String, String> getMaterialEnabledMappings() {
        Map<String, String> result = new HashMap<>();
        config().weaponMappings.forEach((id, entry) -> {
            if (entry.material) result.put(id, entry.category);
        });
        return result;
    }

    public static void addLocalMapping(String itemId, String category, boolean material, String customMaterial) {
        // Replaces any earlier entry for the item. A failed save is only logged, and the change
        // stays in memory.
        config().weaponMappings.put(itemId, new MappingEntry(category, material, customMaterial));
        config().save();
    }

    public static void removeLocalMapping(String itemId) {
        config().weaponMappings.remove(itemId);
        config().save();
    }

    public static Set<String> getLocalBlacklist() {
        // This is the config's own set, so changes made through it are not saved.
        return config().blacklist;
    }

    public static void addBlacklist(String itemId) {
        config().blacklist.add(itemId);
        config().save();
    }

    public static void removeBlacklist(String itemId) {
        config().blacklist.remove(itemId);
        config().save();
    }

    /** Re-reads the config file, so a hand edit takes effect at the next reload. */
    public static void refresh() {
        ClangorConfig.load();
    }
}
