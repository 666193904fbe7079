// Stand-in for Minecraft's client player: an inventory and a tick, at the origin of its level.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final Inventory inventory = new Inventory();

    public LocalPlayer() {
        super(new Level(), 0, 0, 0);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    public void tick() {
    }
}
