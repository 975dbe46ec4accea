// Stand-in for Epic Fight's EntitySnapshot: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.utils;

import java.util.Locale;

import host.Draw;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A patched entity's pose when captured: its type, facing, and the animation with its time. */
public class EntitySnapshot<T extends LivingEntity> {
    private final String type;
    private final float yRot, elapsed;
    private final AssetAccessor<? extends StaticAnimation> animation;

    public EntitySnapshot(LivingEntityPatch<T> patch) {
        T entity = patch.getOriginal();
        this.type = String.valueOf(entity.m_6095_());
        this.yRot = entity.m_146908_();
        AnimationPlayer player = patch.getAnimator().getPlayerFor(null);
        this.animation = player.getRealAnimation();
        this.elapsed = player.getElapsedTime();
    }

    /** Draws the captured pose at an offset from the camera, tinted; recorded as one "ghost". */
    public void draw(double dx, double dy, double dz, float r, float g, float b, float alpha) {
        Draw.add("ghost", String.format(Locale.ROOT, "%s yaw %.0f %s at %.2f, %.1f blocks away, tint %.1f %.1f %.1f alpha %.2f",
                this.type, this.yRot, this.animation == null ? "rest" : this.animation.id(), this.elapsed,
                Math.sqrt(dx * dx + dy * dy + dz * dz), r, g, b, alpha), 1);
    }
}
