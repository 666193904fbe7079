// Stand-in for Minecraft's Pack: a folder whose pack.mcmeta can be read.
package net.minecraft.server.packs.repository;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

public class Pack {
    private final PackLocationInfo location;
    private final Path root;

    private Pack(PackLocationInfo location, Path root) {
        this.location = location;
        this.root = root;
    }

    /** Null when the pack's metadata cannot be read. */
    public static Pack readMetaAndCreate(PackLocationInfo location, PathPackResources.PathResourcesSupplier resources,
                                        PackType type, PackSelectionConfig selectionConfig) {
        try {
            Path root = resources.content();
            // Only an integer pack_format is required here; Minecraft also reads the description
            // and logs a warning when the metadata is missing or bad.
            JsonParser.parseString(Files.readString(root.resolve("pack.mcmeta"))).getAsJsonObject().getAsJsonObject("pack").get("pack_format").getAsInt();
            return new Pack(location, root);
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return location.id();
    }

    public Path getRoot() {
        return root;
    }

    public enum Position {
        TOP, BOTTOM
    }
}
