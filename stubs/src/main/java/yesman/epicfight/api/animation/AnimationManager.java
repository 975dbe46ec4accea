// Stand-in for Epic Fight's AnimationManager: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import host.Out;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Armatures;

/** Animations by id. Their files are never loaded: an animation is what its builder says of it. */
public class AnimationManager {
    private static final Map<ResourceLocation, AnimationAccessor<?>> BY_ID = new LinkedHashMap<>();

    /** Makes the accessor and then its animation, which may name the accessor. */
    public static <A extends StaticAnimation> AnimationAccessor<A> register(ResourceLocation id, Function<AnimationAccessor<A>, A> factory) {
        AnimationAccessor<A> accessor = new AnimationAccessor<>(id);
        BY_ID.put(id, accessor);
        accessor.animation = factory.apply(accessor);
        return accessor;
    }

    // Another pack's animations: the id, and what the mod's use shows of each (a motion, an attack, a hit).

    public static AnimationAccessor<StaticAnimation> motion(String id) {
        return register(new ResourceLocation(id), a -> new StaticAnimation(0.15F, false, a, Armatures.BIPED));
    }

    /**
     * Its timing is not known here: one phase of one second, hurting from 0.3 s to its recovery, so
     * a hit the mod times after a dash still lands.
     */
    public static AnimationAccessor<AttackAnimation> attack(String id) {
        return register(new ResourceLocation(id), a -> new AttackAnimation(0.15F, 0.2F, 0.3F, 1.0F, 1.0F, null, Armatures.BIPED.get().toolR, a, Armatures.BIPED));
    }

    /** A hit animation; its hurt level is the level of the stun it answers. */
    public static AnimationAccessor<StaticAnimation> hit(String id, int hurtLevel) {
        return register(new ResourceLocation(id), a -> new StaticAnimation(0.15F, false, a, Armatures.BIPED).addState(EntityState.HURT_LEVEL, hurtLevel));
    }

    public static class AnimationAccessor<A extends DynamicAnimation> implements AssetAccessor<A> {
        private final ResourceLocation id;
        private A animation;

        private AnimationAccessor(ResourceLocation id) {
            this.id = id;
        }

        @Override
        public A get() {
            return this.animation;
        }

        @Override
        public ResourceLocation id() {
            return this.id;
        }

        @Override
        public String toString() {
            return this.id.toString();
        }
    }

    /** Builds one namespace's animations. */
    public static class AnimationBuilder {
        private final String namespace;
        private final List<ResourceLocation> built = new ArrayList<>();

        private AnimationBuilder(String namespace) {
            this.namespace = namespace;
        }

        public <A extends StaticAnimation> AnimationAccessor<A> nextAccessor(String path, Function<AnimationAccessor<A>, A> factory) {
            AnimationAccessor<A> accessor = register(new ResourceLocation(this.namespace, path), factory);
            this.built.add(accessor.id());
            return accessor;
        }
    }

    /** Fired on the mod bus while loading; each mod builds its animations through it. */
    public static class AnimationRegistryEvent extends Event {
        public void newBuilder(String namespace, Consumer<AnimationBuilder> build) {
            AnimationBuilder builder = new AnimationBuilder(namespace);
            build.accept(builder);
            Out.line("load", "animations: " + String.join(", ", builder.built.stream().map(ResourceLocation::toString).toList()));
        }
    }
}
