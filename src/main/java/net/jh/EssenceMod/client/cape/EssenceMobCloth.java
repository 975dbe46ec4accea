/*
 * Keeps one cape cloth simulation per living-entity patch in a static map and drives an Epic Fight
 * ClothSimulator for each mob. getOrCreate builds an instance. The constructor registers it in
 * SoftBodyTranslatable.TRACKING_SIMULATION_SUBJECTS and arms the simulator to run the essence cape
 * mesh on the biped torso whenever its run condition holds. tick is meant to be called once per
 * game tick: it shifts the stored position and yaw history, steps the simulator, and restarts the
 * cloth after large jumps, detected corruption or a long idle stretch. The ClothSimulatable
 * getters read that two-tick history to place the cloth between ticks, and cleanup and clear
 * remove instances from both the map and the tracking set.
 */
package net.jh.EssenceMod.client.cape;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.client.model.SoftBodyTranslatable;
import yesman.epicfight.api.client.physics.cloth.ClothColliderPresets;
import yesman.epicfight.api.client.physics.cloth.ClothSimulatable;
import yesman.epicfight.api.client.physics.cloth.ClothSimulator;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.physics.PhysicsSimulator;
import yesman.epicfight.api.physics.SimulationTypes;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class EssenceMobCloth implements ClothSimulatable {

    // per-mob instance cache
    private static final Map<LivingEntityPatch<?>, EssenceMobCloth> INSTANCES = new HashMap<>();

    /**
     * Returns null for a patch that has no instance yet; unlike getOrCreate it never creates one.
     */
    public static EssenceMobCloth get(LivingEntityPatch<?> patch) {
        return INSTANCES.get(patch);
    }

    public static EssenceMobCloth getOrCreate(LivingEntityPatch<?> patch) {
        // computeIfAbsent runs the constructor only for the first request per patch, so
        // registration and runWhen setup happen once per patch.
        return INSTANCES.computeIfAbsent(patch, EssenceMobCloth::new);
    }

    public static void cleanup() {
        // Only instances whose invalid() is true are dropped, and each is also taken out of the
        // tracking set so nothing keeps simulating it.
        INSTANCES.values().removeIf(c -> {
            if (c.invalid()) {
                SoftBodyTranslatable.TRACKING_SIMULATION_SUBJECTS.remove(c);
                return true;
            }
            return false;
        });
    }

    public static void clear() {
        // Every instance leaves the tracking set before the map is emptied, so no tracked subject
        // outlives its map entry.
        INSTANCES.values().forEach(c -> SoftBodyTranslatable.TRACKING_SIMULATION_SUBJECTS.remove(c));
        INSTANCES.clear();
    }

    private final LivingEntityPatch<?> patch;
    private final ClothSimulator simulator = new ClothSimulator();
    private final Function<Float, OpenMatrix4f> colliderProvider;

    /**
     * Two-tick history: last* holds the f_1979x value read at the latest tick and *o2 holds the
     * value from the tick before; negative partial ticks read the older slot.
     */
    private double xo2, yo2, zo2;
    private double lastX, lastY, lastZ;
    private float yRotO2, lastYRotO;
    /**
     * Coordinates read at the previous tick, used for the jump check; hasPrevPos stops the very
     * first tick from counting as a jump.
     */
    private double px, py, pz;
    private boolean hasPrevPos;
    /** Ticks the cape should be running but is not; triggers a restart after a while. */
    private int idleTicks;
    /** Tick counter for periodic health checks while cape is running. */
    private int healthTimer;

    private EssenceMobCloth(LivingEntityPatch<?> patch) {
        this.patch = patch;
        LivingEntity e = patch.getOriginal();
        // Both history slots start at the same value, so early negative-partial-tick lookups stay
        // at the spawn point.
        this.xo2 = this.lastX = e.f_19790_;
        this.yo2 = this.lastY = e.f_19791_;
        this.zo2 = this.lastZ = e.f_19792_;
        this.yRotO2 = this.lastYRotO = patch.getYRotO();
        // The collider transform translates to m_20318_ at the partial tick, then rotates about Y
        // by 180 minus the blended yaw, e.g. a yaw of 90 gives a 90 degree turn.
        this.colliderProvider = partialTick -> {
            LivingEntity ent = this.patch.getOriginal();
            Vec3 pos = ent.m_20318_(partialTick);
            float yRotLerp = Mth.m_14189_(partialTick, this.patch.getYRotO(), this.patch.getYRot());
            return OpenMatrix4f.createTranslation(
                            (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                    .rotateDeg(180.0F - yRotLerp, Vec3f.Y_AXIS);
        };

        // The contains check keeps the shared tracking collection free of duplicates.
        if (!SoftBodyTranslatable.TRACKING_SIMULATION_SUBJECTS.contains(this)) {
            SoftBodyTranslatable.TRACKING_SIMULATION_SUBJECTS.add(this);
        }

        // The run condition needs the entity not m_213877_, m_6084_ true, and the chestplate check
        // passed through EssenceCape.graceful with GRACE_TICKS.
        BooleanSupplier wearing = EssenceCape.graceful(
                () -> EssenceCape.wearsEssenceChestplate(patch.getOriginal()), EssenceCape.GRACE_TICKS);
        simulator.runWhen(
                ClothSimulator.PLAYER_CLOAK,
                EssenceCape.ESSENCE_CAPE_MESH,
                ClothSimulator.ClothObjectBuilder.create()
                        .parentJoint(Armatures.BIPED.get().torso)
                        .putAll(ClothColliderPresets.BIPED),
                () -> {
                    LivingEntity ent = patch.getOriginal();
                    return !ent.m_213877_() && ent.m_6084_() && wearing.getAsBoolean();
                });
    }

    public LivingEntityPatch<?> getPatch() { return patch; }
    public Function<Float, OpenMatrix4f> getColliderProvider() { return colliderProvider; }

    // ==== tick ====

    public void tick() {
        LivingEntity e = patch.getOriginal();

        // teleport detection: restart the cloth on large position jumps
        double dx = e.m_20185_() - px, dy = e.m_20186_() - py, dz = e.m_20189_() - pz;
        boolean jumped = hasPrevPos && (dx * dx + dy * dy + dz * dz) > EssenceCape.TELEPORT_DIST_SQ;
        px = e.m_20185_(); py = e.m_20186_(); pz = e.m_20189_(); hasPrevPos = true;

        // The history must shift before simulator.tick so the step sees this tick's values;
        // swapping these two lines would lose the older slot.
        xo2 = lastX; yo2 = lastY; zo2 = lastZ;
        lastX = e.f_19790_; lastY = e.f_19791_; lastZ = e.f_19792_;
        yRotO2 = lastYRotO; lastYRotO = patch.getYRotO();

        simulator.tick(this);

        boolean running = simulator.isRunning(ClothSimulator.PLAYER_CLOAK);
        // After a restart the simulator is stepped once more so the fresh cloth still advances
        // this tick, and running is re-read because the restart may change it.
        if (jumped && running) {
            simulator.restart(ClothSimulator.PLAYER_CLOAK);
            simulator.tick(this);
            running = simulator.isRunning(ClothSimulator.PLAYER_CLOAK);
        }

        // periodic health check every 5 ticks: restart if the cloth is corrupted
        if (running && ++healthTimer >= 5) {
            healthTimer = 0;
            Optional<ClothSimulator.ClothObject> obj = simulator.getRunningObject(ClothSimulator.PLAYER_CLOAK);
            if (obj.isPresent() && ClothHealth.isCorrupted(obj.get())) {
                simulator.restart(ClothSimulator.PLAYER_CLOAK);
                simulator.tick(this);
                running = simulator.isRunning(ClothSimulator.PLAYER_CLOAK);
            }
        }

        // shouldRun uses the plain chestplate check without the grace wrapper. idleTicks counts
        // consecutive ticks that should run but do not, and at IDLE_RESTART_TICKS it forces a
        // restart; any other tick resets the count.
        boolean shouldRun = !e.m_213877_() && e.m_6084_()
                && EssenceCape.wearsEssenceChestplate(e);
        if (shouldRun && !running) {
            if (++idleTicks >= EssenceCape.IDLE_RESTART_TICKS) {
                simulator.restart(ClothSimulator.PLAYER_CLOAK);
                idleTicks = 0;
            }
        } else {
            idleTicks = 0;
        }
    }

    // ==== PhysicsSimulatable implementation ====

    @Override
    @SuppressWarnings("unchecked")
    public <SIM extends PhysicsSimulator<?, ?, ?, ?, ?>> Optional<SIM> getSimulator(
            SimulationTypes<?, ?, ?, ?, ?, SIM> t) {
        // Only the CLOTH type yields the simulator; every other type gets an empty Optional.
        return t == SimulationTypes.CLOTH ? (Optional<SIM>) Optional.of(simulator) : Optional.empty();
    }

    @Override public ClothSimulator getClothSimulator() { return simulator; }

    @Override public Armature getArmature() { return patch.getArmature(); }

    @Override public Animator getSimulatableAnimator() { return patch.getAnimator(); }

    /**
     * cleanup uses this to decide which instances to discard.
     */
    @Override public boolean invalid() { return patch.getOriginal().m_213877_(); }

    @Override public Vec3 getObjectVelocity() {
        LivingEntity e = patch.getOriginal();
        // Velocity is the per-tick difference between the current coordinates and the f_1979x
        // fields.
        return new Vec3(e.m_20185_() - e.f_19790_, e.m_20186_() - e.f_19791_, e.m_20189_() - e.f_19792_);
    }

    @Override public float getYRot() { return patch.getYRot(); }

    @Override public float getYRotO() { return patch.getYRotO(); }

    @Override public Vec3 getAccurateCloakLocation(float partialTick) { return Vec3.f_82478_; }

    @Override public Vec3 getAccuratePartialLocation(float partialTick) {
        LivingEntity e = patch.getOriginal();
        // A negative partial tick reaches one tick further back: −0.25 becomes 0.75 between xo2
        // and f_19790_. A non-negative one blends f_19790_ toward the current coordinates.
        if (partialTick < 0.0F) {
            partialTick = 1.0F + partialTick;
            return new Vec3(
                    Mth.m_14139_(partialTick, xo2, e.f_19790_),
                    Mth.m_14139_(partialTick, yo2, e.f_19791_),
                    Mth.m_14139_(partialTick, zo2, e.f_19792_));
        } else {
            return new Vec3(
                    Mth.m_14139_(partialTick, e.f_19790_, e.m_20185_()),
                    Mth.m_14139_(partialTick, e.f_19791_, e.m_20186_()),
                    Mth.m_14139_(partialTick, e.f_19792_, e.m_20189_()));
        }
    }

    @Override public float getAccurateYRot(float partialTick) {
        // Yaw uses the same scheme as positions, with yRotO2 as the older endpoint.
        return partialTick < 0.0F
                ? Mth.m_14189_(1.0F + partialTick, yRotO2, getYRotO())
                : Mth.m_14189_(partialTick, getYRotO(), getYRot());
    }

    @Override public float getYRotDelta(float partialTick) {
        // The delta is the blended yaw minus the start value of whichever interval the partial
        // tick selects.
        return partialTick < 0.0F
                ? Mth.m_14189_(1.0F + partialTick, yRotO2, getYRotO()) - yRotO2
                : Mth.m_14189_(partialTick, getYRotO(), getYRot()) - getYRotO();
    }

    @Override public float getScale() { return patch.getOriginal().m_6134_(); }

    @Override public float getGravity() {
        // Gravity is ten times lower when m_5842_ holds: 0.98 instead of 9.8.
        return patch.getOriginal().m_5842_() ? 0.98F : 9.8F;
    }
}
