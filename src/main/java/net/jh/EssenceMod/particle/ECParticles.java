/*
 * Declares the mod's particle types in a DeferredRegister under the "essence" namespace, one
 * RegistryObject for each of twelve types. Eight share ECDirectionalParticleType; the others use
 * the arena fog type, the block cube type, SimpleParticleType, and an anonymous ParticleType
 * carrying ring options. The objects are resolved with get() once the register has run, as
 * ECParticlesClient does when binding providers.
 */
package net.jh.EssenceMod.particle;

import com.mojang.serialization.Codec;

import net.jh.EssenceMod.particle.Arenafog.ECArenaFogParticleType;
import net.jh.EssenceMod.particle.Blockcube.BlockCubeParticleType;
import net.jh.EssenceMod.particle.dashring.ECRingParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

public class ECParticles {

    /**
     * The namespace must match the modid used by ECParticlesClient's subscriber, or the types and
     * providers would fall under different ids.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "essence");

    /* Blood Burst Cluster */
    public static final RegistryObject<ECDirectionalParticleType> BLOOD_SMOKE =
            PARTICLE_TYPES.register("blood_smoke", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> BLOOD_SPARK =
            PARTICLE_TYPES.register("blood_spark", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> BLOOD_SHARD =
            PARTICLE_TYPES.register("blood_shard", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> BOOM =
            PARTICLE_TYPES.register("boom", () -> new ECDirectionalParticleType(false));
    /**
     * The bolt particle reads only the speed from these options.
     */
    public static final RegistryObject<ECDirectionalParticleType> LIGHTNING_BOLT =
            PARTICLE_TYPES.register("lightning_bolt", () -> new ECDirectionalParticleType(false));
    public static final RegistryObject<ECDirectionalParticleType> LIGHTNING_SPARK =
            PARTICLE_TYPES.register("lightning_spark", () -> new ECDirectionalParticleType(false));
    // Subtle particles
    public static final RegistryObject<ECDirectionalParticleType> SUBTLE =
            PARTICLE_TYPES.register("subtle", () -> new ECDirectionalParticleType(false));
    /**
     * Each registered name must be unique in PARTICLE_TYPES; the name string is the id path under
     * "essence".
     */
    public static final RegistryObject<ECDirectionalParticleType> SUBTLE_LIGHT =
            PARTICLE_TYPES.register("subtle_light", () -> new ECDirectionalParticleType(false));

    // Arena fog
    public static final RegistryObject<ECArenaFogParticleType> ARENA_FOG =
            PARTICLE_TYPES.register("arena_fog", () -> new ECArenaFogParticleType(false));

    // Block cube particle
    public static final RegistryObject<BlockCubeParticleType> BLOCK_CUBE =
            PARTICLE_TYPES.register("block_cube", () -> new BlockCubeParticleType(false));

    /**
     * A SimpleParticleType carries no extra data, so a cartwheel's velocity comes only from the
     * spawn arguments, and ECCartwheelParticle.Provider is typed to match.
     */
    public static final RegistryObject<SimpleParticleType> CARTWHEEL =
            PARTICLE_TYPES.register("cartwheel", () -> new SimpleParticleType(false));

    /**
     * Ring options need their own type. The anonymous subclass supplies
     * ECRingParticleOptions.DESERIALIZER to the constructor and the codec through m_7652_.
     */
    public static final RegistryObject<ParticleType<ECRingParticleOptions>> DASH_RING =
            PARTICLE_TYPES.register("dash_ring", () -> new ParticleType<ECRingParticleOptions>(false, ECRingParticleOptions.DESERIALIZER) {
                // Returns the options' CODEC, so the type and its options share one definition.
                @Override public @NotNull Codec<ECRingParticleOptions> m_7652_() { return ECRingParticleOptions.CODEC; }
            });

}
