// Stand-in for Epic Fight's Armatures: only what the essence mod calls, written from those calls.
package yesman.epicfight.gameasset;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.model.armature.HumanoidArmature;

/**
 * Maps entity types to armature accessors; forType gives the registered accessor's armature, or
 * null for an unregistered type, and re-registering a type replaces it.
 */
public class Armatures {
    private static final Map<EntityType<?>, ArmatureAccessor<?>> BY_TYPE = new HashMap<>();

    public static final ArmatureAccessor<HumanoidArmature> BIPED = new ArmatureAccessor<>(new ResourceLocation("epicfight", "entity/biped"), new HumanoidArmature());
    public static final ArmatureAccessor<HumanoidArmature> SKELETON = new ArmatureAccessor<>(new ResourceLocation("epicfight", "entity/skeleton"), new HumanoidArmature());

    public static void registerEntityTypeArmature(EntityType<?> type, ArmatureAccessor<?> armature) {
        BY_TYPE.put(type, armature);
    }

    /** The armature registered for the type, or null. */
    public static Armature forType(EntityType<?> type) {
        ArmatureAccessor<?> a = BY_TYPE.get(type);
        return a == null ? null : a.get();
    }

    public record ArmatureAccessor<A extends Armature>(ResourceLocation id, A armature) implements AssetAccessor<A> {
        @Override
        public A get() {
            return this.armature;
        }
    }
}
