// Stand-in for Minecraft's sound manager: knows the events that the enabled packs' sounds.json define.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;

public class SoundManager {
    private final SoundEngine soundEngine = new SoundEngine();
    private Set<ResourceLocation> sounds = Set.of();

    public void reload(Collection<Pack> packs) {
        Set<ResourceLocation> loaded = new HashSet<>();
        for (Pack pack : packs) {
            Path assets = pack.getRoot().resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path namespace : namespaces.toList()) {
                    Path json = namespace.resolve("sounds.json");
                    if (!Files.exists(json)) continue;
                    for (String event : JsonParser.parseString(Files.readString(json)).getAsJsonObject().keySet()) {
                        loaded.add(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(), event));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        sounds = loaded;
    }

    public Collection<ResourceLocation> getAvailableSounds() {
        return sounds;
    }

    public void play(SoundInstance sound) {
        // Every sound is passed on here; Minecraft skips, with a warning, a sound whose event no
        // loaded sounds.json defines.
        soundEngine.play(sound);
    }
}
