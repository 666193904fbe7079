/*
 * Checks which sound an attack or a hotbar selection plays. The game starts with five sound files
 * under config/clangor: two numbered iron-sword strong variants, an iron-sword select sound, a
 * generic sword strong sound and a big_blade dark_steel strong sound. attackWith puts an item in
 * slot 3, selects it, and returns the sound printed for a strong attack.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoundTest {
    private static final String VANILLA = "sound minecraft:entity.player.attack.strong";

    @BeforeAll
    static void start() throws Exception {
        Game.start("sword/iron/strong1.ogg", "sword/iron/strong2.ogg", "sword/iron/select.ogg", "sword/strong.ogg",
                "big_blade/dark_steel/strong.ogg");
    }

    private static String attackWith(String itemId) {
        Game.play("give 3 " + itemId, "select 3");
        return Game.play("attack strong").trim();
    }

    @Test
    void attackSoundIsReplacedOnlyWhereDefined() {
        assertEquals("sound clangor:sword.iron.strong", attackWith("minecraft:iron_sword"));
        assertEquals("sound minecraft:entity.player.attack.crit", Game.play("attack crit").trim());
        assertEquals(VANILLA, Game.play("attack strong 5").trim());
    }

    @Test
    void selectSoundPlaysOncePerChangeToAnItem() {
        Game.play("select 0", "give 1 minecraft:iron_sword");
        // Only the first selection of slot 1 plays a sound. Selecting it again and moving to slot
        // 2 print nothing.
        assertEquals("sound clangor:sword.iron.select\n", Game.play("select 1", "select 1", "select 2"));
        assertEquals("sound clangor:sword.iron.select\n", Game.play("select 1"));
    }

    @Test
    void eventFollowsMappingBlacklistAndFallback() {
        // There is no golden folder, so the event falls back to the category's own
        // clangor:sword.strong.
        assertEquals("sound clangor:sword.strong", attackWith("minecraft:golden_sword"));
        // A stick has no category, so the vanilla sound stays.
        assertEquals(VANILLA, attackWith("minecraft:stick"));
        WeaponMappingManager.addLocalMapping("minecraft:stick", "big_blade", true, "dark_steel");
        assertEquals("sound clangor:big_blade.dark_steel.strong", attackWith("minecraft:stick"));
        WeaponMappingManager.addBlacklist("minecraft:stick");
        // The blacklist wins over the mapping added above.
        assertEquals(VANILLA, attackWith("minecraft:stick"));
        WeaponMappingManager.removeBlacklist("minecraft:stick");
    }

    @Test
    void disabledPackLeavesVanillaSounds() {
        for (boolean enabled : new boolean[] {false, true}) {
            ClangorConfig.INSTANCE.builtinPackEnabled = enabled;
            ClangorConfig.INSTANCE.save();
            Game.play("reload");
            // With the pack off, the vanilla sound is expected. The loop ends with the pack on
            // again for later tests.
            assertEquals(enabled ? "sound clangor:sword.iron.strong" : VANILLA, attackWith("minecraft:iron_sword"));
        }
    }

    @Test
    void categoryIsDetectedFromTheId() {
        // A stick matches no category, and the empty ID gives null.
        assertEquals(Arrays.asList("empty_hand", "pickaxe", "axe", "rods", "mace", null, null),
                Stream.of("minecraft:air", "minecraft:iron_pickaxe", "minecraft:wooden_axe", "minecraft:carrot_on_a_stick",
                        "minecraft:mace", "minecraft:stick", "").map(ClangorUtils::getSwingCategory).toList());
    }
}
