package com.bd0518.clangor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Turns the .ogg files under config/clangor/assets/clangor/sounds into that folder's sounds.json.
 */
public class SoundFolderManager {

    /**
     * A file's event is its folder path and its name less trailing digits, joined by dots, so
     * sword/iron/strong1.ogg and strong2.ogg both play as sword.iron.strong.
     */
    public static void scan() {
        Path assets = FMLPaths.CONFIGDIR.get().resolve("clangor/assets/clangor");
        Path sounds = assets.resolve("sounds");
        if (!Files.isDirectory(sounds)) return;

        Map<String, JsonArray> events = new TreeMap<>();
        try (Stream<Path> files = Files.walk(sounds)) {
            files.filter(file -> file.toString().endsWith(".ogg")).sorted().forEach(file -> {
                String path = sounds.relativize(file).toString().replace('\\', '/');
                path = path.substring(0, path.length() - ".ogg".length());
                String event = path.replaceAll("\\d+$", "").replace('/', '.');
                events.computeIfAbsent(event, e -> new JsonArray()).add("clangor:" + path);
            });
            JsonObject json = new JsonObject();
            events.forEach((event, list) -> {
                JsonObject entry = new JsonObject();
                entry.add("sounds", list);
                json.add(event, entry);
            });
            Files.writeString(assets.resolve("sounds.json"), ClangorConfig.GSON.toJson(json));
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to scan the sounds folder", e);
        }
    }
}
