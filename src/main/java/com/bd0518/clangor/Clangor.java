/*
 * Sets up the client side of the mod. The constructor loads the saved config, registers the
 * external resource hook, and subscribes two listeners. The key mapping is registered on the mod
 * bus. The tick listener on the game bus drains presses of that key and opens MappingEditScreen
 * for the item in the main hand.
 */
package com.bd0518.clangor;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Clangor.MODID)
public class Clangor {
    public static final String MODID = "clangor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    private static final KeyMapping EDIT_MAPPING_KEY = new KeyMapping("key.clangor.edit_mapping", GLFW.GLFW_KEY_K, "key.categories.clangor");

    public Clangor(IEventBus modEventBus, ModContainer container) {
        ClangorConfig.load();
        ExternalResourceLoader.register();
        modEventBus.addListener(Clangor::onRegisterKeyMappings);
        NeoForge.EVENT_BUS.addListener(Clangor::onClientTick);
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(EDIT_MAPPING_KEY);
    }

    // Each press of the key opens the editor for the held item; an empty hand is minecraft:air.
    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // A press is consumed only while a player exists, because the && stops before
        // consumeClick. Presses made with no player stay queued until one appears.
        while (mc.player != null && EDIT_MAPPING_KEY.consumeClick()) {
            mc.setScreen(new MappingEditScreen(BuiltInRegistries.ITEM.getKey(mc.player.getMainHandItem().getItem()).toString()));
        }
    }
}
