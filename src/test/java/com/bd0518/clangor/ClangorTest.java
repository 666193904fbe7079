/*
 * Starts the game once for the class and checks the external resource pack. The pack must be
 * offered under the ID clangor_external, and its pack.mcmeta must be created in config/clangor. A
 * reload must also keep a pack.mcmeta that the user has edited.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClangorTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start();
    }

    @Test
    void modLoadsWithMixinsAppliedAndOffersFolderPack() {
        assertTrue(Minecraft.getInstance().getResourcePackRepository().getAvailableIds().contains("clangor_external"));
        assertTrue(Files.exists(Game.dir.resolve("config/clangor/pack.mcmeta")));
    }

    @Test
    void userPackMetaIsNeverOverwritten() throws Exception {
        Path mcmeta = Game.dir.resolve("config/clangor/pack.mcmeta");
        Files.writeString(mcmeta, "{\"pack\": {\"description\": \"mine\", \"pack_format\": 34}}");
        Game.play("reload");
        assertTrue(Files.readString(mcmeta).contains("mine"));
    }
}
