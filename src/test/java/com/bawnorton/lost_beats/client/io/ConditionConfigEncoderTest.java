/*
 * Reads ConditionConfig JSON with a Jackson mapper whose only custom deserialiser is
 * ConditionConfigEncoder.DESERIALISER. It checks how the yield flag and the priority are parsed.
 */
package com.bawnorton.lost_beats.client.io;

import com.bawnorton.lost_beats.client.extensions.ConditionExtension;

import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.ObjectMapper;
import io.github.maki99999.biomebeats.com.fasterxml.jackson.databind.module.SimpleModule;
import io.github.maki99999.biomebeats.config.ConditionConfig;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConditionConfigEncoderTest {
    /**
     * Registering the deserialiser on a plain mapper lets these checks run without TestGame.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new SimpleModule()
            .addDeserializer(ConditionConfig.class, ConditionConfigEncoder.DESERIALISER));

    private static ConditionConfig read(String json) throws Exception {
        return MAPPER.readValue(json, ConditionConfig.class);
    }

    @Test
    void theYieldFlagReadsAsABooleanOrAStringAndMissingFieldsKeepTheirDefaults() throws Exception {
        // A JSON boolean true sets the flag.
        assertTrue(((ConditionExtension) read("{\"priority\": 3, \"yield_to_lower_priority\": true}")).lostbeats$getYieldToLowerPriority());
        // The string "TRUE" sets the flag too, even in upper case.
        assertTrue(((ConditionExtension) read("{\"yield_to_lower_priority\": \"TRUE\"}")).lostbeats$getYieldToLowerPriority());
        // An empty object leaves the flag false and keeps the priority a freshly constructed
        // ConditionConfig has.
        ConditionConfig missing = read("{}");
        assertFalse(((ConditionExtension) missing).lostbeats$getYieldToLowerPriority());
        assertEquals(new ConditionConfig().getPriority(), missing.getPriority());
    }
}
