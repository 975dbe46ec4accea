package net.jh.EssenceMod.entity.stele;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only entry points for the Stele: opening its screen and tracking
 * which Steles are active.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SteleClientHooks {
    /** Opens the Stele chooser for the given stele entity and structure id. */
    public static void openScreen(int entityId, String structureId) {
        SteleStructure structure = SteleStructure.byId(structureId);
        // An unknown structure id falls back to TEMPLE so the screen still opens.
        if (structure == null) structure = SteleStructure.TEMPLE;
        Minecraft.m_91087_().m_91152_(new SteleScreen(entityId, structure));
    }

    /** Updates the client's view of which Steles are active. */
    public static void setActive(List<UUID> ids) {
        // The whole set is replaced; ids missing from the list become inactive.
        SteleClientData.set(ids);
    }

    /** Clears the active-Stele snapshot and fade state when logging out. */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Keeps one server's active Steles from showing after joining another.
        SteleClientData.clear();
        SteleFade.reset();
    }
}
