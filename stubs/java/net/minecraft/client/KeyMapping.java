// Stand-in for Minecraft's KeyMapping: counts presses until they are consumed.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    public static final Map<String, KeyMapping> ALL = new HashMap<>();
    private final String name;
    private int clickCount;

    /**
     * Unlike Minecraft's, this ignores the key code and category and never adds itself to ALL.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
    }

    public static void click(String name) {
        KeyMapping mapping = ALL.get(name);
        if (mapping != null) mapping.clickCount++;
    }

    public String getName() {
        return name;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
