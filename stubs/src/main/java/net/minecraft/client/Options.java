// Stand-in for Minecraft's Options: the key mappings and the camera type.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward");
    public final KeyMapping keyLeft = new KeyMapping("key.left");
    public final KeyMapping keyDown = new KeyMapping("key.back");
    public final KeyMapping keyRight = new KeyMapping("key.right");
    public final KeyMapping keyJump = new KeyMapping("key.jump");
    public final KeyMapping keyShift = new KeyMapping("key.sneak");
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective");
    /** keyScreenshot */
    public final KeyMapping f_92102_ = new KeyMapping("key.screenshot");
    /** keyFullscreen */
    public final KeyMapping f_92105_ = new KeyMapping("key.fullscreen");
    /** keyMappings */
    public final KeyMapping[] f_92059_ = {keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keyTogglePerspective, f_92102_, f_92105_};
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** getCameraType */
    public CameraType m_92176_() {
        return this.cameraType;
    }

    public void setCameraType(CameraType type) {
        this.cameraType = type;
    }

    /** The mapping named "key.<name>", or null. */
    public KeyMapping key(String name) {
        // The "key." prefix is added here, so key("jump") finds keyJump; the game's Options has no
        // such lookup.
        for (KeyMapping k : this.f_92059_) if (k.getName().equals("key." + name)) return k;
        return null;
    }
}
