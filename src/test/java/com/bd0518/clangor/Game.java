package com.bd0518.clangor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Starts the stand-in game with the mod in a new game directory, once per test class. */
final class Game {
    static Path dir;

    static void start(String... soundFiles) throws Exception {
        dir = Files.createTempDirectory("clangor");
        for (String file : soundFiles) {
            Path sound = dir.resolve("config/clangor/assets/clangor/sounds/" + file);
            Files.createDirectories(sound.getParent());
            Files.writeString(sound, "ogg");
        }
        Main.start(Clangor.class.getName(), dir);
    }

    /** Plays the actions and returns what the game printed. */
    static String play(String... actions) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String action : actions) Main.act(action);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Clicks where the open screen draws the text, with the left button unless another is given. */
    static void click(String text, int... button) {
        for (String line : play("screen").split("\n")) {
            if (line.substring(line.indexOf(' ') + 1).equals(text)) {
                play("click " + line.substring(0, line.indexOf(' ')).replace(',', ' ') + " " + (button.length > 0 ? button[0] : 0));
                return;
            }
        }
        throw new AssertionError("not on screen: " + text);
    }
}
