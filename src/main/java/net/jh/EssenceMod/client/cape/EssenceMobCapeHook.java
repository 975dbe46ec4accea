/*
 * Drives mob capes at the end of each client tick. With no level loaded it drops all mob cloth
 * state. Otherwise it resolves the configured entity types once, and every 20th tick it attaches
 * an EssenceMobCapeLayer to each type's patched renderer that has not received one yet. Every tick
 * it steps the cloth of each living entity of those types that has a patch, creating cloth only
 * for entities wearing the essence chestplate. Once created, cloth keeps ticking whether or not
 * the chestplate stays on, and stale cloth is cleaned up on the slow ticks.
 */
package net.jh.EssenceMod.client.cape;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.jh.EssenceMod.entity.ECEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * 클라이언트: CAPE_ENTITY_TYPES 몹의 렌더러에 망토 레이어를 부착하고,
 * 가슴갑을 입은 몹의 천 시뮬레이션을 매 틱 진행한다.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EssenceMobCapeHook {

	private static final List<Supplier<? extends EntityType<?>>> CAPE_ENTITY_TYPES = List.of(
			ECEntities.CE6, ECEntities.CE6_CLONE
	);

	private static final Set<EntityType<?>> RESOLVED = new HashSet<>();
	/**
	 * Remembers, by identity, the renderer instance each type was given a layer on, so a replaced
	 * renderer gets a new layer and the same renderer is never layered twice.
	 */
	private static final java.util.Map<EntityType<?>, Object> LAYERED_RENDERERS = new HashMap<>();
	private static int tickCounter = 0;

	/**
	 * 레이어 등록 확인과 정리를 수행하는 주기(틱). 시뮬레이션은 매 틱 진행한다.
	 */
	private static final int CLIENT_TICK_REGISTER_INTERVAL = 20;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null) {
			EssenceMobCloth.clear();
			return;
		}
		// 최초 1회: CAPE_ENTITY_TYPES 의 Supplier 값을 실제 EntityType 으로 확정
		if (RESOLVED.isEmpty()) {
			for (Supplier<? extends EntityType<?>> supplier : CAPE_ENTITY_TYPES) {
				RESOLVED.add(supplier.get());
			}
		}
		// 렌더러 레이어 등록(스로틀). 렌더러가 바뀌었으면 새 렌더러에 다시 부착.
		boolean slowTick = (tickCounter++ % CLIENT_TICK_REGISTER_INTERVAL) == 0;
		// tickCounter starts at 0, so ticks 0, 20, 40 and so on are slow ticks and the nineteen
		// ticks between them are skipped.
		if (slowTick) {
			for (EntityType<?> type : RESOLVED) {
				yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer renderer =
						yesman.epicfight.client.ClientEngine.getInstance().renderEngine.getEntityRenderer(type);
				if (renderer instanceof PatchedLivingEntityRenderer livingRenderer
						&& LAYERED_RENDERERS.get(type) != livingRenderer) {
					livingRenderer.addCustomLayer(new EssenceMobCapeLayer(livingRenderer));
					LAYERED_RENDERERS.put(type, livingRenderer);
				}
			}
		}
		for (Entity entity : level.m_104735_()) {
			if (!(entity instanceof net.minecraft.world.entity.LivingEntity living)
					|| !RESOLVED.contains(entity.m_6095_())) continue;
			LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
			if (patch == null) continue;
			EssenceMobCloth cloth = EssenceMobCloth.get(patch);
			if (cloth == null) {
				if (!EssenceCape.wearsEssenceChestplate(living)) continue;
				cloth = EssenceMobCloth.getOrCreate(patch);
			}
			cloth.tick();
		}
		// Cleanup runs after this tick's cloth has been stepped, on the same slow ticks as layer
		// registration.
		if (slowTick) {
			// 주기적 정리
			EssenceMobCloth.cleanup();
		}
	}
}
