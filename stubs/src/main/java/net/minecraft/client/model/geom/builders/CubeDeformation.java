// Stand-in for Minecraft's CubeDeformation: only what the essence mod calls, written from those calls.
package net.minecraft.client.model.geom.builders;

/** How far a box grows out on every side, in model pixels; its texture keeps the box's own size. */
public record CubeDeformation(float grow) {
    public CubeDeformation extend(float more) {
        return new CubeDeformation(this.grow + more);
    }
}
