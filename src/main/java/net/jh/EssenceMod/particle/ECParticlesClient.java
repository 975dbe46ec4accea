/*
 * Binds each particle type from ECParticles to the factory that builds its client particle when
 * the provider registration event fires on the client mod bus. Sprite-set types pass a constructor
 * reference that receives the loaded SpriteSet, while the block cube registers a ready provider
 * instance.
 */
package net.jh.EssenceMod.particle;

import net.jh.EssenceMod.particle.Arenafog.ECArenaFogParticle;
import net.jh.EssenceMod.particle.Blockcube.BlockCubeParticle;
import net.jh.EssenceMod.particle.dashring.ENDashRingParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Restricted to the client dist because the provider classes it references are client particles.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ECParticlesClient {

    @SubscribeEvent
    public static void registerProviders(RegisterParticleProvidersEvent event) {
        // Each provider's generic type must match the registered type: BLOOD_SMOKE is an
        // ECDirectionalParticleType, and ECBloodSmokeParticle.Provider accepts
        // ECDirectionalParticleOptions.
        event.registerSpriteSet(ECParticles.BLOOD_SMOKE.get(), ECBloodSmokeParticle.Provider::new);
        event.registerSpriteSet(ECParticles.BLOOD_SPARK.get(), ECBloodSparkParticle.Provider::new);
        event.registerSpriteSet(ECParticles.BLOOD_SHARD.get(), ECBloodShardParticle.Provider::new);
        event.registerSpriteSet(ECParticles.SUBTLE.get(), ECSubParticle.Provider::new);
        event.registerSpriteSet(ECParticles.SUBTLE_LIGHT.get(), ECSubLightParticle.Provider::new);
        // DASH_RING's ring-options type pairs with ENDashRingParticle's provider.
        event.registerSpriteSet(ECParticles.DASH_RING.get(), ENDashRingParticle.Provider::new);
        event.registerSpriteSet(ECParticles.BOOM.get(), ECBoomParticle.Provider::new);
        // Pairs the lightning bolt type with ECLightingBoltParticle's provider.
        event.registerSpriteSet(ECParticles.LIGHTNING_BOLT.get(), ECLightingBoltParticle.Provider::new);
        event.registerSpriteSet(ECParticles.LIGHTNING_SPARK.get(), ECLightingSparkParticle.Provider::new);
        event.registerSpriteSet(ECParticles.ARENA_FOG.get(), ECArenaFogParticle.Provider::new);
        // Block cubes don't use a sprite set.
        event.registerSpecial(ECParticles.BLOCK_CUBE.get(), new BlockCubeParticle.Provider());
        // CARTWHEEL is a SimpleParticleType, matching ECCartwheelParticle.Provider.
        event.registerSpriteSet(ECParticles.CARTWHEEL.get(), ECCartwheelParticle.Provider::new);

    }
}
