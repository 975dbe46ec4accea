// Stand-in for Epic Fight's AbstractClientPlayerPatch: only what the essence mod calls, written from those calls.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import java.util.Optional;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.client.physics.cloth.ClothSimulatable;
import yesman.epicfight.api.client.physics.cloth.ClothSimulator;
import yesman.epicfight.api.physics.PhysicsSimulator;
import yesman.epicfight.api.physics.SimulationTypes;
import yesman.epicfight.client.online.EpicSkins;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** A client player's patch: its cloth, ticked with it, and its skin information. */
public class AbstractClientPlayerPatch<T extends AbstractClientPlayer> extends PlayerPatch<T> implements ClothSimulatable {
    private final ClothSimulator clothSimulator = new ClothSimulator();
    private EpicSkins epicSkins;

    public EpicSkins getEpicSkinsInformation() {
        return this.epicSkins;
    }

    public void setEpicSkinsInformation(EpicSkins skins) {
        this.epicSkins = skins;
    }

    @Override
    public void tick(LivingEvent.LivingTickEvent event) {
        super.tick(event);
        this.clothSimulator.tick(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <SIM extends PhysicsSimulator<?, ?, ?, ?, ?>> Optional<SIM> getSimulator(SimulationTypes<?, ?, ?, ?, ?, SIM> type) {
        return type == SimulationTypes.CLOTH ? (Optional<SIM>) Optional.of(this.clothSimulator) : Optional.empty();
    }

    @Override
    public ClothSimulator getClothSimulator() {
        return this.clothSimulator;
    }

    @Override
    public Animator getSimulatableAnimator() {
        return getAnimator();
    }

    @Override
    public boolean invalid() {
        return this.original.m_213877_();
    }

    @Override
    public Vec3 getObjectVelocity() {
        return new Vec3(this.original.m_20185_() - this.original.f_19790_, this.original.m_20186_() - this.original.f_19791_, this.original.m_20189_() - this.original.f_19792_);
    }

    @Override
    public Vec3 getAccurateCloakLocation(float partialTick) {
        return getAccuratePartialLocation(partialTick);
    }

    @Override
    public Vec3 getAccuratePartialLocation(float partialTick) {
        return this.original.m_20318_(partialTick);
    }

    @Override
    public float getAccurateYRot(float partialTick) {
        return getYRotO() + (getYRot() - getYRotO()) * partialTick;
    }

    @Override
    public float getYRotDelta(float partialTick) {
        return getAccurateYRot(partialTick) - getYRotO();
    }

    @Override
    public float getScale() {
        return this.original.m_6134_();
    }

    @Override
    public float getGravity() {
        return this.original.m_5842_() ? 0.98F : 9.8F;
    }
}
