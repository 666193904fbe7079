// Stand-in for Minecraft's SoundInstance: a sound to play, by event ID, and where.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    double getX();
    double getY();
    double getZ();
}
