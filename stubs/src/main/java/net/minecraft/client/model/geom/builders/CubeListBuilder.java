// Stand-in for Minecraft's CubeListBuilder: only what the essence mod calls, written from those calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import net.minecraft.client.model.geom.ModelPart;

/** A part's boxes, each with the texture offset set before it. */
public class CubeListBuilder {
    final List<Box> boxes = new ArrayList<>();
    private int u, v;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** addBox: the corner nearest the origin and the size, in model pixels */
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        this.boxes.add(new Box(this.u, this.v, x, y, z, width, height, depth, deformation.grow()));
        return this;
    }

    record Box(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {
        /**
         * In blocks; the texture unfolds the box from (u, v): a d+w+d+w wide strip of height h
         * under a d-high row holding the two w-by-d ends.
         */
        ModelPart.Cube bake(int texWidth, int texHeight) {
            float g = this.grow;
            Vector3f min = new Vector3f(this.x - g, this.y - g, this.z - g).div(16.0F);
            Vector3f max = new Vector3f(this.x + this.w + g, this.y + this.h + g, this.z + this.d + g).div(16.0F);
            float[][] rects = {
                    {this.u + this.d, this.v, this.w, this.d}, {this.u + this.d + this.w, this.v, this.w, this.d},
                    {this.u + this.d + this.w, this.v + this.d, this.d, this.h}, {this.u, this.v + this.d, this.d, this.h},
                    {this.u + this.d, this.v + this.d, this.w, this.h}, {this.u + 2 * this.d + this.w, this.v + this.d, this.w, this.h}};
            float[][] uv = new float[6][];
            for (int i = 0; i < 6; i++) {
                float[] r = rects[i];
                uv[i] = new float[]{r[0] / texWidth, r[1] / texHeight, (r[0] + r[2]) / texWidth, (r[1] + r[3]) / texHeight};
            }
            return new ModelPart.Cube(min, max, uv);
        }
    }
}
