// Stand-in for Minecraft's Component: literal text, or a key looked up in the loaded language files.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public record Component(String text, boolean translatable) {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    /** Reads assets/<namespace>/lang/en_us.json of each namespace from the class path. */
    public static void loadLanguage(String... namespaces) throws IOException {
        for (String namespace : namespaces) {
            URL url = ClassLoader.getSystemResource("assets/" + namespace + "/lang/en_us.json");
            if (url == null) continue;
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
                // Later namespaces overwrite equal keys; Minecraft reads en_us.json from the
                // enabled resource packs, not the class path.
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }
    public static Component empty() { return literal(""); }

    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }
}
