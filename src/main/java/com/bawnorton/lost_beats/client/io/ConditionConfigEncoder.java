/*
 * Converts ConditionConfig to and from a JSON object with a priority number and a
 * yield_to_lower_priority flag. The flag is reached through the ConditionExtension that
 * ConditionConfigMixin adds to the config. ConfigIOMixin registers the shared SERIALISER and
 * DESERIALISER instances on the config ObjectMapper.
 */
package com.bawnorton.lost_beats.client.io;

import com.bawnorton.lost_beats.client.extensions.ConditionExtension;

import io.github.maki99999.biomebeats.com.fasterxml.jackson.core.JsonGenerator;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.core.JsonParser;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.DeserializationContext;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.JsonDeserializer;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.JsonNode;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.JsonSerializer;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.SerializerProvider;
import io.github.maki99999.biomebeats.config.ConditionConfig;

import java.io.IOException;

public class ConditionConfigEncoder {
    public static final Serialiser SERIALISER = new Serialiser();
    public static final Deserialiser DESERIALISER = new Deserialiser();

    private ConditionConfigEncoder() {}

    public static class Serialiser extends JsonSerializer<ConditionConfig> {
        @Override
        public void serialize(
                ConditionConfig conditionConfig,
                JsonGenerator jsonGenerator,
                SerializerProvider serializerProvider
        ) throws IOException {
            jsonGenerator.writeStartObject();

            jsonGenerator.writeNumberField("priority", conditionConfig.getPriority());

            boolean yieldToLowerPriority = ((ConditionExtension) conditionConfig).lostbeats$getYieldToLowerPriority();
            // The flag is written as the string "true" or "false", not as a JSON boolean. The
            // deserialiser reads either form through asText.
            jsonGenerator.writeStringField("yield_to_lower_priority", Boolean.toString(yieldToLowerPriority));

            jsonGenerator.writeEndObject();
        }
    }

    public static class Deserialiser extends JsonDeserializer<ConditionConfig> {
        @Override
        public ConditionConfig deserialize(
                JsonParser jsonParser,
                DeserializationContext deserializationContext
        ) throws IOException {
            // Reads the whole object as a tree, so each field can be tested for presence
            // regardless of its order in the file.
            JsonNode node = jsonParser.getCodec().readTree(jsonParser);
            // Starts from a fresh config, so a missing or null field keeps its starting value; for
            // the yield flag that is false.
            ConditionConfig conditionConfig = new ConditionConfig();

            if (node.hasNonNull("priority")) {
                // asInt coerces the node: numeric text is parsed, and other text gives 0.
                conditionConfig.setPriority(node.get("priority").asInt());
            }

            if (node.hasNonNull("yield_to_lower_priority")) {
                // Boolean.parseBoolean ignores case and treats anything other than "true" as
                // false. For example, "TRUE" gives true and "yes" gives false.
                String yieldToLowerPriorityStr = node.get("yield_to_lower_priority").asText();
                ((ConditionExtension) conditionConfig).lostbeats$setYieldToLowerPriority(Boolean.parseBoolean(yieldToLowerPriorityStr));
            }

            return conditionConfig;
        }
    }
}
