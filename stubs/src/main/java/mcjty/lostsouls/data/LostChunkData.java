// Stand-in for Lost Souls (mcjty.lostsouls): the haunting of one chunk.
package mcjty.lostsouls.data;

public record LostChunkData(boolean haunted, int totalMobs, int numberKilled) {
    public boolean isHaunted() {
        return haunted;
    }

    public int getTotalMobs() {
        return totalMobs;
    }

    public int getNumberKilled() {
        return numberKilled;
    }
}
