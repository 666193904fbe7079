/*
 * Hooks into the resource reload cycle so that on each reload a cache held by ClangorUtils is
 * cleared and WeaponMappingManager is refreshed. register puts a handler on the NeoForge event
 * bus, and that handler adds a new instance whenever AddReloadListenerEvent fires. That instance's
 * reload logs on the background executor, waits at the preparation barrier, then runs the clear
 * and refresh on the game executor.
 */
package com.bd0518.clangor;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.jetbrains.annotations.NotNull;

public class ExternalResourceLoader implements PreparableReloadListener {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("clangor", "external_loader");

    @Override
    public @NotNull CompletableFuture<Void> reload(PreparationBarrier preparationBarrier,
                                                   ResourceManager resourceManager,
                                                   ProfilerFiller preparationsProfiler,
                                                   ProfilerFiller reloadProfiler,
                                                   Executor backgroundExecutor,
                                                   Executor gameExecutor) {
        // Only a log line runs before the barrier, so the clear and refresh wait until the barrier
        // completes and are then handed to the game executor.
        return CompletableFuture.runAsync(() -> {
            Clangor.LOGGER.info("Reload signal detected, performing pre-scan...");
        }, backgroundExecutor)
        .thenCompose(preparationBarrier::wait)
        .thenRunAsync(() -> {
            // 我们的逻辑核心：重新扫描映射
            ClangorUtils.clearResourceManagerCache();
            WeaponMappingManager.refresh();
            Clangor.LOGGER.info("Pre-scan completed.");
        }, gameExecutor);
    }

    /**
     * Each call adds one more handler, and every handler adds its own listener, so calling this
     * twice would run the refresh twice on each reload.
     */
    public static void register() {
        // 使用 NeoForge 标准事件注册我们的 Listener
        NeoForge.EVENT_BUS.addListener(ExternalResourceLoader::onAddReloadListener);
    }

    private static void onAddReloadListener(AddReloadListenerEvent event) {
        // 当 NeoForge 开始汇总所有重载监听者时，我们也把自己加进去
        event.addListener(new ExternalResourceLoader());
    }
}
