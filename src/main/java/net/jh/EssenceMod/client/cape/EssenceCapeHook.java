package net.jh.EssenceMod.client.cape;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.client.physics.cloth.ClothSimulator;
import yesman.epicfight.client.online.EpicSkins;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

/**
 * 에센스 망토 적용 훅(클라).
 *
 * 첫 적용은 일정 틱 뒤에 하고, 이후 패치의 스킨 정보가 다른 값으로
 * 덮어씌워지면 다시 적용한다.
 */
@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EssenceCapeHook {

	/** 첫 적용까지 기다리는 틱 */
	private static final int DELAY_TICKS = 40;

	/**
	 * px/py/pz are meaningful only once hasPos is true. ticks counts only until the first apply.
	 */
	private static final class State {
		int ticks;
		EpicSkins mine;
		double px, py, pz;
		boolean hasPos;
		int idle;
		int healthTimer;
	}

	/**
	 * Each State's skins hold its patch, so weak keys alone never let a patch go: patches of
	 * players no longer in the level are dropped each tick. Leaving the level clears everything,
	 * so the 40-tick delay starts over on rejoin.
	 */
	private static final Map<AbstractClientPlayerPatch<?>, State> STATES = new WeakHashMap<>();

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		net.minecraft.client.multiplayer.ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null) {
			STATES.clear();
			return;
		}
		STATES.keySet().removeIf(patch -> !level.m_6907_().contains(patch.getOriginal()));
		for (net.minecraft.world.entity.player.Player player : level.m_6907_()) {
			EpicFightCapabilities.getPlayerPatchAsOptional(player).ifPresent(pp -> {
				if (!(pp instanceof AbstractClientPlayerPatch<?> patch)) return;
				State s = STATES.computeIfAbsent(patch, k -> new State());
				if (s.mine == null) {
					// 적용 전: 지연 후 적용
					if (++s.ticks >= DELAY_TICKS) {
						s.mine = EssenceCape.apply(patch);
					}
				} else if (patch.getEpicSkinsInformation() != s.mine) {
					// 적용됐다가 이후 덮어씌워진 경우 → 다시 적용
					s.mine = EssenceCape.apply(patch);
				}
				// Still inside the delay: skip watch so the position and counters stay untouched
				// until the cape exists.
				if (s.mine == null) return;
				watch(patch, s);
			});
		}
	}

	/**
	 * 천 건전성 검사 주기(틱).
	 *
	 * watch() 의 안정성 감시 순서는 텔레포트 → 오염 → 유휴 재적용:
	 * - 틱 사이 이동 거리 제곱이 TELEPORT_DIST_SQ 를 넘으면 시뮬레이션 재시작.
	 * - 천의 입자 좌표가 NaN/Infinity 거나 폭주(>1e8)면 재시작.
	 * - 가슴갑 착용 중(투명·겉날개 아님)인데 시뮬이 IDLE_RESTART_TICKS 동안
	 *   멈춰 있으면 망토를 다시 적용한다.
	 */
	private static final int HEALTH_CHECK_TICKS = 5;

	private static void watch(AbstractClientPlayerPatch<?> patch, State s) {
		net.minecraft.world.entity.player.Player p = patch.getOriginal();
		ClothSimulator sim = patch.getClothSimulator();
		double dx = p.m_20185_() - s.px, dy = p.m_20186_() - s.py, dz = p.m_20189_() - s.pz;
		// On the first watch there is no previous position, so hasPos prevents a false teleport
		// measured from 0,0,0.
		boolean jumped = s.hasPos && (dx * dx + dy * dy + dz * dz) > EssenceCape.TELEPORT_DIST_SQ;
		s.px = p.m_20185_();
		s.py = p.m_20186_();
		s.pz = p.m_20189_();
		s.hasPos = true;
		boolean running = sim.isRunning(ClothSimulator.PLAYER_CLOAK);
		if (jumped && running) {
			sim.restart(ClothSimulator.PLAYER_CLOAK);
			// Marked as stopped so the health check is skipped this tick and the idle counter can
			// start counting.
			running = false;
		}
		// 천이 살아 있을 때만 주기적으로 건전성 검사
		if (running && ++s.healthTimer >= HEALTH_CHECK_TICKS) {
			s.healthTimer = 0;
			java.util.Optional<ClothSimulator.ClothObject> obj =
					sim.getRunningObject(ClothSimulator.PLAYER_CLOAK);
			if (obj.isPresent() && ClothHealth.isCorrupted(obj.get())) {
				sim.restart(ClothSimulator.PLAYER_CLOAK);
				running = false;
			}
		}
		// Same three conditions as the cloak run condition in EssenceCape.apply, but without the
		// grace wrapper.
		boolean shouldRun = EssenceCape.wearsEssenceChestplate(p)
				&& !p.m_20145_()
				&& p.m_6844_(EquipmentSlot.CHEST).m_41720_() != Items.f_42741_;
		if (shouldRun && !running) {
			// Re-apply only after 20 consecutive ticks of being wanted but not running. Any tick
			// that is running or not wanted resets the count.
			if (++s.idle >= EssenceCape.IDLE_RESTART_TICKS) {
				s.mine = EssenceCape.apply(patch);
				s.idle = 0;
			}
		} else {
			s.idle = 0;
		}
	}
}
