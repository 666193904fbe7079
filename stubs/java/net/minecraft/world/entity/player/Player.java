// Stand-in for Minecraft's Player: a position in a level, and sounds played there.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final double x, y, z;

    public Player(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        // The player joins the level on construction, unlike in Minecraft.
        level.players().add(this);
    }

    public Level level() {
        return level;
    }

    public double distanceToSqr(double x, double y, double z) {
        return Math.pow(this.x - x, 2) + Math.pow(this.y - y, 2) + Math.pow(this.z - z, 2);
    }

    /**
     * Volume and pitch are ignored here, unlike in Minecraft.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound.getLocation(), x, y, z));
    }
}
