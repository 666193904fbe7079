/*
 * Plays a selection sound on the client each time the local player's selected hotbar slot changes
 * to a non-empty stack, checked once per tick at the start of the player's tick.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public class ClangorSelectMixin {
    @Unique
    private int clangor$lastSelectedSlot = -1;

    @Inject(method = "tick", at = @At("HEAD"))
    private void clangor$onTick(CallbackInfo ci) {
        LocalPlayer player = (LocalPlayer) (Object) this;
        int currentSlot = player.getInventory().selected;

        if (currentSlot != clangor$lastSelectedSlot) {
            clangor$lastSelectedSlot = currentSlot;

            ItemStack stack = player.getInventory().getItem(currentSlot);
            // 切换到空手时不触发
            if (!stack.isEmpty()) {
                ClangorUtils.playSelectSound(player, stack);
            }
        }
    }
}
