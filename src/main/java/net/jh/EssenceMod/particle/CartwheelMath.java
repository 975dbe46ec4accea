package net.jh.EssenceMod.particle;

public final class CartwheelMath {

    public static final float FRICTION = 0.92f;

    private CartwheelMath() {
    }

    // initial speed that covers the given distance while slowing down by FRICTION each tick
    public static double speedForDistance(double distance) {
        // Total travel is speed / (1 - FRICTION), so distance 10 gives a launch speed of about
        // 0.8.
        return distance * (1.0 - FRICTION);
    }
}
