// Stand-in for BiomeBeats (io.github.maki99999.biomebeats): met while the game plays no music of its own, that is in a
// world (outside one the game's menu music plays).
package io.github.maki99999.biomebeats.condition;

public class NoOtherMusicCondition extends Condition {
    public NoOtherMusicCondition() {
        super("other:no_other_music", ConditionType.OTHER, "No other music");
    }
}
