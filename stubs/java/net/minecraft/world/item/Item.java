// Stand-in for Minecraft's Item: its ID is its registry key.
package net.minecraft.world.item;

public class Item {
}
