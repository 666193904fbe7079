package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts every sound the client engine plays, so only the local player's attack sounds are
 * replaced and all others pass through untouched.
 */
@Mixin(SoundEngine.class)
public class ClangorHitInterceptor {

    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void clangor$onPlay(SoundInstance soundInstance, CallbackInfo ci) {
        String path = soundInstance.getLocation().getPath();
        if (path.startsWith("entity.player.attack.")) {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;
            // The sound plays where the attacker stands: another player's attack passes through.
            if (player.level().getNearestPlayer(soundInstance.getX(), soundInstance.getY(),
                    soundInstance.getZ(), -1.0, false) != player) return;
            String customEventId = ClangorUtils.getCustomHitEvent(player, path);
            if (customEventId != null) {
                ClangorUtils.playSound(player, customEventId);
                // Cancelling at HEAD stops the vanilla attack sound, so only the custom event is
                // heard; without a custom id the vanilla sound plays.
                ci.cancel();
            }
        }
    }
}
