// Stand-in for the Minecraft client: player, sounds, packs, screen, client tick and resource reload.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    public final Font font = new Font();
    /**
     * The player here always exists; in Minecraft it is null outside a world.
     */
    public final LocalPlayer player = new LocalPlayer();
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();
    private final PackRepository resourcePackRepository = new PackRepository();
    private int width = 640;
    private int height = 360;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
    }

    public static Minecraft getInstance() { return instance; }
    public SoundManager getSoundManager() { return soundManager; }
    public PackRepository getResourcePackRepository() { return resourcePackRepository; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public void resizeDisplay(int width, int height) {
        this.width = width;
        this.height = height;
        if (screen != null) screen.resize(this, width, height);
    }

    public void tick() {
        player.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Reloads the packs and their sounds, then runs the listeners that AddReloadListenerEvent collects. */
    public void reloadResourcePacks() {
        resourcePackRepository.reload();
        soundManager.reload(resourcePackRepository.getSelectedPacks());
        List<PreparableReloadListener> listeners = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners();
        CompletableFuture<Void> allPrepared = new CompletableFuture<>();
        AtomicInteger preparing = new AtomicInteger(listeners.size());
        PreparableReloadListener.PreparationBarrier barrier = new PreparableReloadListener.PreparationBarrier() {
            @Override
            public <T> CompletableFuture<T> wait(T result) {
                if (preparing.decrementAndGet() == 0) allPrepared.complete(null);
                return allPrepared.thenApply(v -> result);
            }
        };
        ProfilerFiller profiler = new ProfilerFiller() {};
        ResourceManager resources = new ResourceManager() {};
        List<CompletableFuture<Void>> reloads = new ArrayList<>();
        for (PreparableReloadListener listener : listeners) {
            // Every listener runs on the calling thread, where Minecraft passes background and
            // main-thread executors.
            reloads.add(listener.reload(barrier, resources, profiler, profiler, Runnable::run, Runnable::run));
        }
        // The reload finishes before the method returns, unlike Minecraft's, which returns a
        // future.
        CompletableFuture.allOf(reloads.toArray(CompletableFuture[]::new)).join();
    }
}
