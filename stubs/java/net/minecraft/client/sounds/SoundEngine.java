// Stand-in for Minecraft's sound engine: playing a sound prints its event ID.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    public void play(SoundInstance sound) {
        System.out.println("sound " + sound.getLocation());
    }
}
