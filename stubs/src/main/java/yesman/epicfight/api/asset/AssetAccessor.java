// Stand-in for Epic Fight's AssetAccessor: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.asset;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A named handle to an asset (animation, armature); the asset files themselves are never loaded. */
public interface AssetAccessor<O> extends Supplier<O> {
    @Override
    O get();

    ResourceLocation id();
}
