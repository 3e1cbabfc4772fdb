/*
 * Tests how BuildingManager finds the building at a block position and whom it tells of changes.
 * cityOf makes every chunk of a city the same chunk, so a lookup depends only on the position's
 * height and that chunk's building. The last test ticks a bare server level holding two players
 * and records messages instead of sending them.
 */
package com.bawnorton.lost_beats.compat.lostcities.building;

import com.bawnorton.lost_beats.TestGame;

import java.util.ArrayList;
import java.util.List;

import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.api.ILostCityAssetRegistry;
import mcjty.lostcities.api.ILostCityBuilding;
import mcjty.lostcities.api.ILostCityCityStyle;
import mcjty.lostcities.api.ILostCityInformation;
import mcjty.lostcities.api.ILostCityMultiBuilding;
import mcjty.lostcities.worldgen.lost.BuildingInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class BuildingManagerTest {
    private static final ResourceLocation HOUSE = new ResourceLocation("lostcities:house");

    /**
     * Every chunk coordinate yields the given chunk, and each asset registry returns null.
     */
    private static ILostCityInformation cityOf(ILostChunkInfo chunk) {
        return new ILostCityInformation() {
            @Override
            public ILostChunkInfo getChunkInfo(int chunkX, int chunkZ) {
                return chunk;
            }

            @Override
            public ILostCityAssetRegistry<ILostCityBuilding> getBuildings() {
                return null;
            }

            @Override
            public ILostCityAssetRegistry<ILostCityMultiBuilding> getMultiBuildings() {
                return null;
            }

            @Override
            public ILostCityAssetRegistry<ILostCityCityStyle> getCityStyles() {
                return null;
            }
        };
    }

    @Test
    void aBuildingCountsFromItsBottomToItsTopInclusive() {
        // The house spans heights 64 to 80.
        ILostCityInformation city = cityOf(new BuildingInfo(true, null, HOUSE, "house", null, 64, 80));
        BuildingManager manager = new BuildingManager();
        // Heights 63 and 81 lie just outside the span and give null, while both ends, 64 and 80,
        // count as inside.
        assertNull(manager.extractAssetFromPosition(city, null, new BlockPos(8, 63, 8)));
        assertEquals(HOUSE, manager.extractAssetFromPosition(city, null, new BlockPos(8, 64, 8)));
        assertEquals(HOUSE, manager.extractAssetFromPosition(city, null, new BlockPos(8, 80, 8)));
        assertNull(manager.extractAssetFromPosition(city, null, new BlockPos(8, 81, 8)));
    }

    @Test
    void aChunkOfAMultiBuildingGivesNoSingleBuilding() {
        ILostChunkInfo tower = new BuildingInfo(true, null, HOUSE, "tower",
                new ILostChunkInfo.MultiBuildingInfo(new ResourceLocation("lostcities:twin_towers")), 64, 120);
        // Height 70 is inside the span of 64 to 120, yet a chunk belonging to the twin towers
        // multi-building gives null.
        assertNull(new BuildingManager().extractAssetFromPosition(cityOf(tower), null, new BlockPos(8, 70, 8)));
    }

    @Test
    void eachPlayerIsToldOnceOfTheirOwnBuilding() throws Exception {
        TestGame.get();
        ServerLevel level = new ServerLevel(new MinecraftServer());
        List<String> sent = new ArrayList<>();
        // Records each message as the player's index in the list from m_6907_ together with the
        // asset, instead of sending a packet.
        BuildingManager manager = new BuildingManager() {
            @Override
            protected void sendChangedPacket(ServerPlayer player, ResourceLocation asset) {
                sent.add("player " + level.m_6907_().indexOf(player) + ": " + asset);
            }
        };
        // Two players stand in the house at 8,70,8.
        for (int i = 0; i < 2; i++) {
            ServerPlayer player = new ServerPlayer(level);
            player.teleportTo(8, 70, 8);
            level.m_6907_().add(player);
        }
        // One server-side end-of-tick event for the level, reused for every tick.
        TickEvent.LevelTickEvent tick = new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level);
        manager.tick(tick);
        // The first tick tells each player of the house once, in list order.
        assertEquals(List.of("player 0: lostcities:house", "player 1: lostcities:house"), sent);
        sent.clear();
        level.m_6907_().get(1).teleportTo(100, 70, 100);
        manager.tick(tick);
        manager.tick(tick);
        // After player 1 moves to open land, two ticks send one null message to player 1 and
        // nothing to player 0. A message goes out only when a player's building changes.
        assertEquals(List.of("player 1: null"), sent);
    }
}
