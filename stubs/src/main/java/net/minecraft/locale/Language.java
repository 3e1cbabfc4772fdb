// Stand-in for Minecraft: the English translations of every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.minecraftforge.fml.ModList;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Map<String, String> translations;

    public static synchronized String translate(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            // Only en_us files are read, whatever language is set, where Minecraft also reads the
            // chosen language.
            for (String namespace : ModList.get().getModIds()) {
                load("assets/" + namespace + "/lang/en_us.json");
            }
            load("assets/minecraft/lang/en_us.json");
        }
        return translations.getOrDefault(key, key);
    }

    private static void load(String resource) {
        try {
            Enumeration<URL> urls = Language.class.getClassLoader().getResources(resource);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    translations.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read " + resource, e);
        }
    }
}
