package net.jh.EssenceMod.client.cape;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.slf4j.Logger;

import yesman.epicfight.api.utils.math.Vec3f;

/**
 * 천의 입자가 비정상 값(NaN/Infinity/폭주)으로 오염됐는지 검사.
 * ClothSimulator.ClothObject 의 particles 맵 접근을 리플렉션으로 처리하고,
 * 필드 구조 가정이 틀릴 가능성에 대비해 최초 1회 실패 시 검사 전체를
 * 비활성화한다(false 반환 = "오염 아님"으로 처리).
 */
public final class ClothHealth {

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Both fields are cached from the first cloth object and particle seen. A later object of
	 * another class makes get() throw, which disables the check for the rest of the session.
	 */
	private static Field particlesField;
	private static Field positionField;
	private static boolean broken;

	private ClothHealth() {}

	/** true = 입자 중 하나라도 오염됨 */
	public static boolean isCorrupted(Object clothObject) {
		if (broken) return false;
		try {
			if (particlesField == null) {
				particlesField = clothObject.getClass().getDeclaredField("particles");
				particlesField.setAccessible(true);
			}
			Object value = particlesField.get(clothObject);
			// A non-Map value is treated as healthy rather than as a failure, so broken stays
			// false. An empty map also returns false.
			if (!(value instanceof Map<?, ?> map)) return false;
			for (Object particle : map.values()) {
				if (positionField == null) {
					positionField = particle.getClass().getDeclaredField("position");
					positionField.setAccessible(true);
				}
				Vec3f v = (Vec3f) positionField.get(particle);
				// Finite but huge values count as corrupted too. For example, x = 2e8 exceeds the
				// 1e8 limit on any one axis.
				if (!Float.isFinite(v.x) || !Float.isFinite(v.y) || !Float.isFinite(v.z)
					|| Math.abs(v.x) > 1.0e8f || Math.abs(v.y) > 1.0e8f || Math.abs(v.z) > 1.0e8f) {
					return true;
				}
			}
			return false;
		} catch (ReflectiveOperationException | RuntimeException e) {
			broken = true;
			LOGGER.warn("[EssenceCape] 천 상태 검사를 사용할 수 없어 비활성화합니다: {}", e.toString());
			return false;
		}
	}
}
