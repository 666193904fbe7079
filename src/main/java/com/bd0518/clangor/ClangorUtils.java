/*
 * Decides which clangor sound event, if any, replaces a sound. getEvent combines
 * WeaponMappingManager's blacklist and local mappings with a category guessed from the item ID,
 * and builds candidate IDs such as clangor:sword.iron.strong. It keeps only candidates the sound
 * manager lists. Those availability checks are cached in KNOWN_EVENTS, so
 * clearResourceManagerCache has to run after each resource reload, or sounds added by the reload
 * stay unknown.
 */
package com.bd0518.clangor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;

/**
 * Picks the custom sound event for an item and an action, and plays it.
 */
public class ClangorUtils {
    private static final String ATTACK_PREFIX = "entity.player.attack.";
    private static final List<String> SUFFIX_CATEGORIES = List.of("sword", "pickaxe", "axe", "shovel", "hoe", "spear");
    private static final List<String> NAMED_CATEGORIES = List.of("trident", "mace", "bow", "crossbow");

    /** Whether the loaded packs define an event; emptied on every reload. */
    private static final Map<String, Boolean> KNOWN_EVENTS = new HashMap<>();

    /**
     * The namespace is dropped before matching, so minecraft:iron_pickaxe is tested as
     * iron_pickaxe and gives pickaxe. A null or empty ID gives null.
     */
    public static String getSwingCategory(String itemId) {
        if (itemId == null || itemId.isEmpty()) return null;
        // With no colon, indexOf gives -1 and the whole ID is used as the path.
        String path = itemId.substring(itemId.indexOf(':') + 1);
        if (path.equals("air")) return "empty_hand";
        for (String category : SUFFIX_CATEGORIES) {
            if (path.endsWith("_" + category)) return category;
        }
        if (path.equals("fishing_rod") || path.endsWith("_on_a_stick")) return "rods";
        // The named categories match only the exact path, so minecraft:stick gives null.
        return NAMED_CATEGORIES.contains(path) ? path : null;
    }

    /** The part of the item's ID path before its last "_", for example iron for iron_sword. */
    public static String getMaterial(ItemStack stack) {
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        int underscore = path.lastIndexOf('_');
        // A path with no underscore, such as mace, gives the material none.
        return underscore < 0 ? "none" : path.substring(0, underscore);
    }

    public static String getCustomHitEvent(LocalPlayer player, String path) {
        // Only the prefix's length is cut, so path must begin with entity.player.attack.; for
        // example, entity.player.attack.strong looks up the action strong.
        return getEvent(player.getMainHandItem(), path.substring(ATTACK_PREFIX.length()));
    }

    public static void playSound(LocalPlayer player, String eventId) {
        player.playSound(SoundEvent.createVariableRangeEvent(ResourceLocation.parse(eventId)), 1.0F, 1.0F);
    }

    public static void playSelectSound(LocalPlayer player, ItemStack stack) {
        String eventId = getEvent(stack, "select");
        if (eventId != null) playSound(player, eventId);
    }

    public static void clearResourceManagerCache() {
        KNOWN_EVENTS.clear();
    }

    /**
     * A local mapping wins over the detected category; with material on, the material event is
     * tried before the category's own, and only an event the packs define is returned.
     */
    private static String getEvent(ItemStack stack, String action) {
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (WeaponMappingManager.getLocalBlacklist().contains(itemId)) return null;
        boolean mapped = WeaponMappingManager.hasLocalMapping(itemId);
        String category = mapped ? WeaponMappingManager.getMappingCategoryOnly(itemId) : getSwingCategory(itemId);
        if (category == null) return null;

        boolean material = mapped ? WeaponMappingManager.isMappingMaterialEnabled(itemId) : WeaponMappingManager.isPresetMaterialSupported(category);
        if (material) {
            String customMaterial = WeaponMappingManager.getMappingMaterialName(itemId);
            // Example, iron_sword with no mapping: category sword, no custom material so
            // getMaterial gives iron, and action strong builds clangor:sword.iron.strong. If the
            // packs lack it, clangor:sword.strong is tried below.
            String eventId = "clangor:" + category + "." + (customMaterial.isEmpty() ? getMaterial(stack) : customMaterial) + "." + action;
            if (isKnown(eventId)) return eventId;
        }
        String eventId = "clangor:" + category + "." + action;
        return isKnown(eventId) ? eventId : null;
    }

    private static boolean isKnown(String eventId) {
        // computeIfAbsent stores false results as well as true ones, so a missing event is not
        // checked again until the cache is cleared.
        return KNOWN_EVENTS.computeIfAbsent(eventId,
                id -> Minecraft.getInstance().getSoundManager().getAvailableSounds().contains(ResourceLocation.parse(id)));
    }
}
