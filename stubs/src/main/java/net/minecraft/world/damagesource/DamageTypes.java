// Stand-in for Minecraft's DamageTypes: the damage type keys the essence mod and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only seven damage type keys are declared, and the registry key sits here, where Minecraft keeps
 * it in Registries.
 */
public class DamageTypes {
    public static final ResourceKey<net.minecraft.core.Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));
    /** IN_WALL */
    public static final ResourceKey<DamageType> f_268612_ = key("in_wall");
    /** GENERIC_KILL, the /kill command */
    public static final ResourceKey<DamageType> f_286979_ = key("generic_kill");
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(name));
    }
}
