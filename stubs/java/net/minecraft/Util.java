// Stand-in for Minecraft's Util: opening a file prints its path.
package net.minecraft;

import java.io.File;

public class Util {
    public static OS getPlatform() {
        return OS.UNKNOWN;
    }

    public enum OS {
        UNKNOWN;

        public void openFile(File file) {
            System.out.println("open " + file);
        }
    }
}
