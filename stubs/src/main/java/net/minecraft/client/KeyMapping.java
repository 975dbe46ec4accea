// Stand-in for Minecraft's KeyMapping: a named key, held down or not, with its queued presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /** A key press: held down, one more queued click. */
    public void press() {
        this.down = true;
        this.clickCount++;
    }

    public boolean isDown() {
        return this.down;
    }

    /** setDown */
    public void m_7249_(boolean down) {
        this.down = down;
    }

    /** consumeClick: takes one queued press, false when none is left */
    public boolean m_90859_() {
        if (this.clickCount == 0) return false;
        this.clickCount--;
        return true;
    }
}
