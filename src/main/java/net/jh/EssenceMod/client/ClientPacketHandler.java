/*
 * Spawns an afterimage particle for one entity on the client, given that entity's numeric id. It
 * resolves the id in the current client level, gets the entity's Epic Fight living patch and
 * captures a snapshot from it. It then hands an ECAfterimageParticle, built at the entity's
 * position, to the client's particle engine.
 */
package net.jh.EssenceMod.client;

import net.jh.EssenceMod.particle.ECAfterimageParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.utils.EntitySnapshot;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@OnlyIn(Dist.CLIENT)
public class ClientPacketHandler {
    public static void handleAfterimage(int entityId) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Each lookup below returns quietly on null: no level loaded, an unknown id, an entity
        // without a living patch, or no snapshot.
        if (level == null) return;
        
        Entity entity = level.m_6815_(entityId);
        if (entity == null) return;
        
        LivingEntityPatch<?> entityPatch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        if (entityPatch == null) return;
        
        EntitySnapshot<?> snapshot = entityPatch.captureEntitySnapshot();
        if (snapshot == null) return;
        
        ECAfterimageParticle afterimage = new ECAfterimageParticle(
            level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
            snapshot, 0.6F, 0.0F, 0.8F);
        afterimage.m_107257_(20);
        
        Minecraft.m_91087_().f_91061_.m_107344_(afterimage);
    }
}
