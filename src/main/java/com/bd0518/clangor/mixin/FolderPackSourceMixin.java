/*
 * Adds a client resource pack backed by the clangor folder in the config directory, and rescans
 * sound folders at the start of each reload. After construction, the repository's source set is
 * replaced with a copy holding one extra source. On each discovery, that source does nothing while
 * the builtin pack setting is off. Otherwise it writes a default pack.mcmeta if none exists and
 * offers the folder as a required, top-positioned built-in pack.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.Clangor;
import com.bd0518.clangor.ClangorConfig;
import com.bd0518.clangor.SoundFolderManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.neoforged.fml.loading.FMLPaths;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PackRepository.class)
public class FolderPackSourceMixin {

    @Shadow
    @Final
    @Mutable
    private Set<RepositorySource> sources;

    // 重载资源包时，触发文件夹扫描
    @Inject(method = "reload", at = @At("HEAD"))
    private void clangor$onReload(CallbackInfo ci) {
        SoundFolderManager.scan();
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void clangor$injectCustomSource(CallbackInfo ci) {
        RepositorySource clangorSource = consumer -> {
            // Read on every discovery, so toggling the setting takes effect at the next reload
            // without rebuilding the repository.
            if (!ClangorConfig.INSTANCE.builtinPackEnabled) {
                return;
            }
            Path configPath = FMLPaths.CONFIGDIR.get().resolve("clangor");
            Path mcmetaPath = configPath.resolve("pack.mcmeta");

            if (!Files.exists(mcmetaPath)) {
                try {
                    Files.createDirectories(configPath);
                    // Written only when missing, so an edited pack.mcmeta is kept.
                    Files.writeString(mcmetaPath, "{\n  \"pack\": {\n    \"description\": \"Clangor Addon\",\n    \"pack_format\": 34,\n    \"min_format\": 34,\n    \"max_format\": 2147483647,\n    \"supported_formats\": [34, 65535]\n  }\n}");
                } catch (Exception e) {
                    Clangor.LOGGER.error("Failed to create initial pack.mcmeta", e);
                }
            }

            // Checked again because the write above can fail, and in that case no pack is offered.
            if (Files.exists(mcmetaPath)) {
                PackLocationInfo packLocationInfo = new PackLocationInfo(
                        "clangor_external",
                        Component.literal("Clangor Default"),
                        PackSource.BUILT_IN,
                        Optional.empty()
                );

                // Marked required and placed at the top of the list, so its resources take
                // precedence over lower packs; a null result adds nothing.
                Pack pack = Pack.readMetaAndCreate(
                        packLocationInfo,
                        new PathPackResources.PathResourcesSupplier(configPath),
                        PackType.CLIENT_RESOURCES,
                        new PackSelectionConfig(true, Pack.Position.TOP, false)
                );

                if (pack != null) {
                    consumer.accept(pack);
                }
            }
        };

        // Copies the constructor's sources and adds this one, leaving the original set object
        // unchanged.
        Set<RepositorySource> newSources = new HashSet<>(this.sources);
        newSources.add(clangorSource);
        this.sources = newSources;

        Clangor.LOGGER.info("Successfully injected external resource path via Mixin.");
    }
}
