// Stand-in for the game's launcher: loads the mod as NeoForge does, then plays actions from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class Main {
    /** Arguments: the mod class, then the game directory. */
    public static void main(String[] args) throws Exception {
        start(args[0], Path.of(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    public static Minecraft start(String modClass, Path gameDirectory) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDirectory);
        Minecraft minecraft = new Minecraft(gameDirectory.toFile());
        IEventBus modBus = BusBuilder.builder().build();
        Class<?> mod = Class.forName(modClass);
        // Only the constructor taking an IEventBus and a ModContainer is tried; NeoForge also
        // accepts mod constructors with other parameter sets, such as one with Dist.
        mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        Component.loadLanguage("minecraft", mod.getAnnotation(Mod.class).value());
        modBus.post(new RegisterKeyMappingsEvent());
        minecraft.reloadResourcePacks();
        return minecraft;
    }

    /** Plays one action, then one client tick. Hotbar slots are numbered 0 to 8. */
    public static void act(String line) {
        Minecraft minecraft = Minecraft.getInstance();
        Screen screen = minecraft.screen;
        String[] words = line.split(" ");
        switch (words[0]) {
            case "give" -> minecraft.player.getInventory().setItem(Integer.parseInt(words[1]),
                    new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[2]))));
            case "select" -> minecraft.player.getInventory().selected = Integer.parseInt(words[1]);
            // An attack is heard where the attacker stands: this player, or another one at x = <x>.
            case "attack" -> (words.length < 3 ? minecraft.player
                    : new Player(minecraft.player.level(), Double.parseDouble(words[2]), 0, 0)).playSound(
                    SoundEvent.createVariableRangeEvent(
                            ResourceLocation.withDefaultNamespace("entity.player.attack." + words[1])), 1.0F, 1.0F);
            case "reload" -> minecraft.reloadResourcePacks();
            case "key" -> KeyMapping.click(words[1]);
            case "resize" -> minecraft.resizeDisplay(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "click" -> {
                if (screen != null) screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        words.length > 3 ? Integer.parseInt(words[3]) : 0);
            }
            case "type" -> {
                if (screen != null) line.substring(5).chars().forEach(c -> screen.charTyped((char) c, 0));
            }
            case "screen" -> {
                GuiGraphics graphics = new GuiGraphics();
                if (screen != null) screen.render(graphics, 0, 0, 0);
                System.out.println(screen != null ? String.join("\n", graphics.lines) : "no screen");
            }
            default -> System.out.println("unknown action: " + line);
        }
        minecraft.tick();
    }
}
