/*
 * Tests WeaponMappingManager against the real config file without starting the game. FMLPaths is
 * pointed at a new temporary directory, so clangor.json is written there. Results are checked
 * after ClangorConfig.load replaces INSTANCE, which shows the changes reached the file and not
 * only memory.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.WeaponMappingManager.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WeaponMappingManagerTest {
    @BeforeAll
    static void configDir() throws Exception {
        FMLPaths.loadAbsolutePaths(Files.createTempDirectory("clangor"));
    }

    @Test
    void presetsSplitByMaterialOrNot() {
        assertTrue(isPresetMaterialSupported("spear") && !isPresetMaterialSupported("bow") && !isPresetMaterialSupported("big_blade"));
        assertTrue(isCustomCategory("big_blade") && !isCustomCategory("sword"));
    }

    @Test
    void changesSurviveAFreshLoad() {
        addLocalMapping("minecraft:stick", "big_blade", true, "oak");
        addBlacklist("minecraft:bow");
        ClangorConfig.load();
        assertEquals("oak", getMappingMaterialName("minecraft:stick"));
        assertEquals(Map.of("minecraft:stick", "big_blade"), getMaterialEnabledMappings());
        assertTrue(getAllCategories().contains("big_blade") && getLocalBlacklist().contains("minecraft:bow"));

        removeLocalMapping("minecraft:stick");
        removeBlacklist("minecraft:bow");
        ClangorConfig.load();
        // Both removals also save, so the reload finds no mapping and an empty blacklist.
        assertTrue(!hasLocalMapping("minecraft:stick") && getLocalBlacklist().isEmpty());
    }

    @Test
    void unreadableFileLeavesDefaults() throws Exception {
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        // The JSON breaks off inside blacklist, so parsing fails and the false value that came
        // before it is not kept.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("clangor.json"), "{\"builtinPackEnabled\": false, \"blacklist\": {");
        ClangorConfig.load();
        assertTrue(ClangorConfig.INSTANCE.builtinPackEnabled);
    }
}
