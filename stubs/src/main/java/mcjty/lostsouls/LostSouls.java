// Stand-in for Lost Souls (mcjty.lostsouls): the mod; it reads its config and haunted chunks when the server starts.
package mcjty.lostsouls;

import java.nio.file.Path;

import mcjty.lostsouls.data.LostSoulData;
import mcjty.lostsouls.setup.Config;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("lostsouls")
public class LostSouls {
    public LostSouls() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        Path dir = FMLPaths.GAMEDIR.get().resolve("lostsouls");
        Config.load(dir.resolve("config.json"));
        LostSoulData.load(dir.resolve("haunted.json"));
    }
}
