// Stand-in for Minecraft's Level: the players in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class Level {
    private final List<Player> players = new ArrayList<>();

    public List<Player> players() {
        return players;
    }

    /**
     * Distance and creativePlayers are ignored; Minecraft filters by both.
     */
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        return players.stream().min(Comparator.comparingDouble(player -> player.distanceToSqr(x, y, z))).orElse(null);
    }
}
