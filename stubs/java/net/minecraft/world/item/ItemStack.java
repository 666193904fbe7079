// Stand-in for Minecraft's ItemStack: one item; minecraft:air is the empty stack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    private static final Item AIR = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("air"));
    public static final ItemStack EMPTY = new ItemStack(AIR);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Only air counts as empty; Minecraft also treats a zero count as empty.
     */
    public boolean isEmpty() {
        return item == AIR;
    }
}
