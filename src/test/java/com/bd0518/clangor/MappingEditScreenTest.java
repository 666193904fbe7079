/*
 * Drives MappingEditScreen through the test game. Before each test, an iron sword is given to slot
 * 0, selected, and the edit key is pressed, so each test begins with the editor open on that
 * sword. Tests find controls by the text the screen prints and click them, then check results
 * through WeaponMappingManager and ClangorConfig. The game starts only once, so mappings saved by
 * one test remain for the next.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MappingEditScreenTest {
    private static final String SWORD = "minecraft:iron_sword";

    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    @BeforeEach
    void openEditorForHeldSword() {
        Game.play("give 0 " + SWORD, "select 0", "key key.clangor.edit_mapping");
    }

    private static List<String> screen() {
        // Each printed line begins with the text's position and a space; only the text after the
        // first space is kept.
        return Game.play("screen").lines().map(line -> line.substring(line.indexOf(' ') + 1)).toList();
    }

    @Test
    void savedPresetKeepsForcedMaterial() {
        assertTrue(screen().containsAll(List.of(SWORD, "Recognized", "iron")));
        Game.click("axe");
        Game.click("[x] Split sounds by material");
        Game.click("[Save]");
        assertEquals("axe", WeaponMappingManager.getMappingCategoryOnly(SWORD));
        assertTrue(WeaponMappingManager.isMappingMaterialEnabled(SWORD));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void customCategoryIsSanitisedAndDroppedWithItsLastMapping() {
        Game.click("Custom category...");
        Game.click("Category name; press F3+T to reload sounds");
        Game.play("type Big Blade");
        Game.click("[ ] Custom material");
        // The empty line is the material text box, which holds nothing yet.
        Game.click("");
        Game.play("type Dark Steel");
        Game.click("[Save]");
        // The typed names are saved lower-cased, with spaces turned into underscores.
        assertEquals("big_blade", WeaponMappingManager.getMappingCategoryOnly(SWORD));
        assertEquals("dark_steel", WeaponMappingManager.getMappingMaterialName(SWORD));
        assertTrue(ClangorConfig.INSTANCE.materialCategories.contains("big_blade"));

        openEditorForHeldSword();
        assertTrue(screen().contains("Manually mapped"));
        Game.click("[Delete]");
        assertFalse(WeaponMappingManager.hasLocalMapping(SWORD));
        assertFalse(ClangorConfig.INSTANCE.materialCategories.contains("big_blade"));
    }

    @Test
    void blacklistRowBlacklistsTheItem() {
        Game.click("Blacklist (vanilla sounds)");
        Game.click("[Save]");
        Game.play("key key.clangor.edit_mapping");
        assertTrue(screen().contains("Blacklisted"));
        Game.click("[Delete]");
        assertFalse(WeaponMappingManager.getLocalBlacklist().contains(SWORD));
    }

    @Test
    void rightClickClearsTheIdAndSaveWaitsForOne() {
        // Button 1 is the right mouse button; clicking the ID with it empties the field.
        Game.click(SWORD, 1);
        assertTrue(screen().containsAll(List.of("e.g. minecraft:iron_sword", "(Save)", "Unrecognized")));
        Game.click("[Cancel]");
    }
}
