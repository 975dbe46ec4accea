// Stand-in for Minecraft's Input: the player's movement input of one tick, read from the held keys.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class Input {
    /** leftImpulse */
    public float f_108566_;
    /** forwardImpulse */
    public float f_108567_;
    /** up */
    public boolean f_108568_;
    /** down */
    public boolean f_108569_;
    /** left */
    public boolean f_108570_;
    /** right */
    public boolean f_108571_;
    /** jumping */
    public boolean f_108572_;
    /** shiftKeyDown */
    public boolean f_108573_;

    public void tick(Options options) {
        this.f_108568_ = options.keyUp.isDown();
        this.f_108569_ = options.keyDown.isDown();
        this.f_108570_ = options.keyLeft.isDown();
        this.f_108571_ = options.keyRight.isDown();
        this.f_108567_ = (this.f_108568_ ? 1.0F : 0.0F) - (this.f_108569_ ? 1.0F : 0.0F);
        this.f_108566_ = (this.f_108570_ ? 1.0F : 0.0F) - (this.f_108571_ ? 1.0F : 0.0F);
        this.f_108572_ = options.keyJump.isDown();
        this.f_108573_ = options.keyShift.isDown();
    }
}
