// Stand-in for Lost Cities (mcjty.lostcities): the mod; it reads its city from the game directory when the server starts.
package mcjty.lostcities;

import mcjty.lostcities.api.ILostCityInformation;
import mcjty.lostcities.worldgen.lost.LostCityInformation;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("lostcities")
public class LostCities {
    public static LostCities lostCitiesImp;
    private ILostCityInformation info;

    public LostCities() {
        lostCitiesImp = this;
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        info = new LostCityInformation(FMLPaths.GAMEDIR.get().resolve("lostcities"));
    }

    public ILostCityInformation getLostInfo(Level level) {
        // Ignores the level, so all levels share one info, unlike Lost Cities, which answers per
        // level.
        return info;
    }
}
