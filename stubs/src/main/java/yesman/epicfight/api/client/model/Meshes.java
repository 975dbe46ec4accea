// Stand-in for Epic Fight's Meshes: only what the essence mod calls, written from those calls.
package yesman.epicfight.api.client.model;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class Meshes {
    public static final MeshAccessor<SkinnedMesh> BIPED = MeshAccessor.create("epicfight", "entity/biped", loader -> loader.loadSkinnedMesh(SkinnedMesh::new));
    public static final MeshAccessor<SkinnedMesh> BIPED_OLD_TEX = MeshAccessor.create("epicfight", "entity/biped_old_texture", loader -> loader.loadSkinnedMesh(SkinnedMesh::new));
    public static final MeshAccessor<SkinnedMesh> SKELETON = MeshAccessor.create("epicfight", "entity/skeleton", loader -> loader.loadSkinnedMesh(SkinnedMesh::new));

    /** A mesh by id, made on first use by its maker. */
    public static final class MeshAccessor<M extends Mesh> {
        private final ResourceLocation id;
        private final Function<Loader, M> maker;
        private M mesh;

        private MeshAccessor(ResourceLocation id, Function<Loader, M> maker) {
            this.id = id;
            this.maker = maker;
        }

        public static <M extends Mesh> MeshAccessor<M> create(String namespace, String path, Function<Loader, M> maker) {
            return new MeshAccessor<>(new ResourceLocation(namespace, path), maker);
        }

        public M get() {
            if (this.mesh == null) this.mesh = this.maker.apply(new Loader(this.id));
            return this.mesh;
        }
    }

    /** Reads nothing: the mesh is made from its id alone. */
    public record Loader(ResourceLocation id) {
        public <M extends SkinnedMesh> M loadSkinnedMesh(Function<ResourceLocation, M> constructor) {
            return constructor.apply(this.id);
        }
    }
}
