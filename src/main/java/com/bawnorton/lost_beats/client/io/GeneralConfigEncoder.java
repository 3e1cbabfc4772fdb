/*
 * Converts GeneralConfig to and from JSON with fadeTime, breakTime and a songRegexes string array.
 * The array comes from the GeneralConfigExtension that the config is cast to. ConfigIOMixin
 * registers these instances on the config ObjectMapper, so this layout replaces the default one
 * for GeneralConfig.
 */
package com.bawnorton.lost_beats.client.io;

import com.bawnorton.lost_beats.client.extensions.GeneralConfigExtension;

import io.github.maki99999.biomebeats.com.fasterxml.jackson.core.JsonGenerator;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.core.JsonParser;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.DeserializationContext;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.JsonDeserializer;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.JsonNode;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.JsonSerializer;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.SerializerProvider;
import io.github.maki99999.biomebeats.config.GeneralConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeneralConfigEncoder {
    public static final Serialiser SERIALISER = new Serialiser();
    public static final Deserialiser DESERIALISER = new Deserialiser();

    public static class Serialiser extends JsonSerializer<GeneralConfig> {
        @Override
        public void serialize(
                GeneralConfig generalConfig,
                JsonGenerator jsonGenerator,
                SerializerProvider serializerProvider
        ) throws IOException {
            jsonGenerator.writeStartObject();

            // Fields are written in a fixed order, for example
            // {"fadeTime":2,"breakTime":5,"songRegexes":["a.*"]}.
            jsonGenerator.writeNumberField("fadeTime", generalConfig.getFadeTime());
            jsonGenerator.writeNumberField("breakTime", generalConfig.getBreakTime());

            // The cast throws ClassCastException unless the config implements
            // GeneralConfigExtension. The list is iterated, so it must not be null.
            List<String> songRegexes = ((GeneralConfigExtension) generalConfig).lostbeats$getSongRegexes();
            jsonGenerator.writeArrayFieldStart("songRegexes");
            for (String regex : songRegexes) {
                jsonGenerator.writeString(regex);
            }
            jsonGenerator.writeEndArray();

            jsonGenerator.writeEndObject();
        }
    }

    public static class Deserialiser extends JsonDeserializer<GeneralConfig> {
        @Override
        public GeneralConfig deserialize(
                JsonParser jsonParser,
                DeserializationContext deserializationContext
        ) throws IOException {
            JsonNode node = jsonParser.getCodec().readTree(jsonParser);
            // Fields that are absent or null keep the values a new GeneralConfig starts with.
            GeneralConfig generalConfig = new GeneralConfig();

            if (node.hasNonNull("fadeTime")) {
                generalConfig.setFadeTime(node.get("fadeTime").asInt());
            }
            if (node.hasNonNull("breakTime")) {
                generalConfig.setBreakTime(node.get("breakTime").asInt());
            }
            // A present songRegexes replaces the list wholly, even when it is empty. Entries are
            // read with asText, so a number such as 5 becomes "5".
            if (node.hasNonNull("songRegexes")) {
                List<String> songRegexes = new ArrayList<>();
                // Iterating an object node visits its values, and a scalar node visits nothing. A
                // non-array value therefore yields those values or an empty list.
                for (JsonNode regexNode : node.get("songRegexes")) {
                    songRegexes.add(regexNode.asText());
                }
                ((GeneralConfigExtension) generalConfig).lostbeats$setSongRegexes(songRegexes);
            }
            return generalConfig;
        }
    }
}
