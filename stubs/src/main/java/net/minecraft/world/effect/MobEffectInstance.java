// Stand-in for Minecraft's MobEffectInstance: an effect with its remaining ticks and level.
package net.minecraft.world.effect;

/**
 * Holds an effect with its ticks and level; the six-argument constructor, reached by the others,
 * drops showIcon, which Minecraft keeps for showing the icon.
 */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return this.effect;
    }

    /** getDuration */
    public int getDuration() {
        return this.duration;
    }

    /** getAmplifier */
    public int getAmplifier() {
        return this.amplifier;
    }

    /** Counts one tick down; false once run out. */
    public boolean tickDown() {
        return --this.duration > 0;
    }
}
