/*
 * Holds the cape constants and checks shared by the player and mob cape code, and wires one player
 * patch to the cloth cape. apply registers the patch for simulation tracking and makes the
 * PLAYER_CLOAK slot run the essence cape mesh on the torso joint while the gated condition holds.
 * It also installs a skins object whose texture is CAPE_TEX only while the chestplate is worn.
 * EssenceCapeHook calls apply repeatedly and compares the returned skins by identity to notice
 * when another skins object has replaced it.
 */
package net.jh.EssenceMod.client.cape;

import java.util.function.BooleanSupplier;

import net.jh.EssenceMod.item.ModItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;

import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.client.model.SoftBodyTranslatable;
import yesman.epicfight.api.client.physics.cloth.ClothColliderPresets;
import yesman.epicfight.api.client.physics.cloth.ClothSimulator;
import yesman.epicfight.client.online.EpicSkins;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.gameasset.Armatures;

/**
 * 에센스 망토 등록 헬퍼 (망토는 가슴갑 장착 여부를 따른다).
 */
public class EssenceCape {

	/**
	 * A squared distance, so a move of more than 4 units between ticks counts as a jump in
	 * EssenceCapeHook.
	 */
	public static final double TELEPORT_DIST_SQ = 16.0;
	public static final int IDLE_RESTART_TICKS = 20;

	/** 가슴갑이 순간 깜빡여도 망토가 꺼지지 않도록 유예(틱) */
	public static final int GRACE_TICKS = 10;

	public static final ResourceLocation CAPE_TEX = new ResourceLocation("essence", "textures/entity/cape.png");

	public static final Meshes.MeshAccessor<SkinnedMesh> ESSENCE_CAPE_MESH = Meshes.MeshAccessor.create(
			"essence", "layer/essence_cape", loader -> loader.loadSkinnedMesh(SkinnedMesh::new));

	/** 에센스 가슴갑을 입었는지 */
	public static boolean wearsEssenceChestplate(LivingEntity e) {
		return e.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItem.ENLIGHTENED_CHESTPLATE.get());
	}

	/** 가슴갑 판정을 유예하는 래퍼 — raw 가 잠깐 false 여도 graceTicks 틱 동안 true 유지 */
	public static BooleanSupplier graceful(BooleanSupplier raw, int graceTicks) {
		// Example with graceTicks 10: after raw returns true, the next ten false results still
		// return true, and the eleventh returns false and clears the state. If raw was never true,
		// false comes back at once. The count is per call, so it means ticks only when the wrapper
		// is polled once per tick.
		return new BooleanSupplier() {
			private boolean active;
			private int miss;

			@Override
			public boolean getAsBoolean() {
				if (raw.getAsBoolean()) {
					active = true;
					miss = 0;
					return true;
				}
				if (active && ++miss <= graceTicks) {
					return true;
				}
				active = false;
				miss = 0;
				return false;
			}
		};
	}

	public static EpicSkins apply(AbstractClientPlayerPatch<?> pp) {
		// The contains check keeps repeated apply calls from adding the patch twice.
		if (!SoftBodyTranslatable.TRACKING_SIMULATION_SUBJECTS.contains(pp)) {
			SoftBodyTranslatable.TRACKING_SIMULATION_SUBJECTS.add(pp);
		}
		BooleanSupplier wearing = graceful(() -> wearsEssenceChestplate(pp.getOriginal()), GRACE_TICKS);
		pp.getClothSimulator().runWhen(ClothSimulator.PLAYER_CLOAK, ESSENCE_CAPE_MESH,
				ClothSimulator.ClothObjectBuilder.create()
						.parentJoint(Armatures.BIPED.get().torso)
						.putAll("default".equals(pp.getOriginal().m_108564_()) ? ClothColliderPresets.BIPED : ClothColliderPresets.BIPED_SLIM),
				() -> !pp.getOriginal().m_20145_()
						&& pp.getOriginal().m_6844_(EquipmentSlot.CHEST).m_41720_() != Items.f_42741_
						&& wearing.getAsBoolean());
		EpicSkins skins = new EpicSkins(
				() -> wearsEssenceChestplate(pp.getOriginal())
						? CAPE_TEX : pp.getOriginal().m_108561_(), 1.0f, 1.0f, 1.0f);
		pp.setEpicSkinsInformation(skins);
		return skins;
	}
}
