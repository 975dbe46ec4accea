// Stand-in for Minecraft's MobEffect: a registered effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** getCategory */
    public MobEffectCategory getCategory() {
        return this.category;
    }

    /** getColor */
    public int getColor() {
        return this.color;
    }
}
