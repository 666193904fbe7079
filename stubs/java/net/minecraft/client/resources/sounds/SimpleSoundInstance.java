// Stand-in for Minecraft's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record SimpleSoundInstance(ResourceLocation getLocation, double getX, double getY, double getZ) implements SoundInstance {
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        // The pitch is ignored here; Minecraft keeps it in the instance.
        return new SimpleSoundInstance(sound.getLocation(), 0, 0, 0);
    }
}
