/*
 * Describes a closed four-corner path plus the start distance, vertical offset, per-tick speed and
 * lifetime that drive one arena fog particle. The constructor precomputes each edge's horizontal
 * length, their sum as the perimeter, and the corners' average xz center, so pointAt only has to
 * walk the edges when it is called. pointAt turns a distance along the path into a point and wraps
 * that distance around the perimeter. The two-argument form lowers the point by an offset, or for
 * a negative offset raises it and pulls it toward the center. Values travel through m_7711_ and
 * DESERIALIZER in one fixed field order and through CODEC as named fields, while text command
 * parsing is rejected.
 */
package net.jh.EssenceMod.particle.Arenafog;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

/**
 * 콜로세움 시작연출 안개 파티클의 옵션 — 꼭대기 면 네 모서리 경로 + 진행/애니메이션 파라미터.
 *
 * <p>corners(12) + start(이동거리 s0) + y_offset(하단 높이) + speed + lifetime으로 구성된다.
 * {@link #CORNER_COUNT}개 모서리를 순환하는 다각 경로를 만들고, 시작거리 s0에서 매 틱 speed만큼
 * 전진한 위치(+y_offset)를 계산한다. 이동거리는 둘레로 래핑된다.
 */
public class ECArenaFogParticleOptions implements ParticleOptions {

    /**
     * Each corner takes three floats (x, y, z), so every corner array here is CORNER_COUNT * 3 =
     * 12 long and corner i starts at index i * 3.
     */
    public static final int CORNER_COUNT = 4;

    /** 꼭대기 위로 이 높이만큼 올라가면 가장자리가 xz 중심으로 완전히 수렴한다. */
    public static final double HEIGHT_ABOVE = 8.0;

    public static final Deserializer<ECArenaFogParticleOptions> DESERIALIZER =
            new Deserializer<ECArenaFogParticleOptions>() {
                @Override
                public @NotNull ECArenaFogParticleOptions m_5739_(@NotNull ParticleType<ECArenaFogParticleOptions> type,
                                                                  @NotNull StringReader reader) throws CommandSyntaxException {
                    // Parsing from a command string always fails with this error, so the particle
                    // can only be created in code.
                    throw new SimpleCommandExceptionType(Component.m_237113_("arena_fog는 명령어로 소환할 수 없습니다.")).create();
                }

                @Override
                public @NotNull ECArenaFogParticleOptions m_6507_(@NotNull ParticleType<ECArenaFogParticleOptions> type,
                                                                  @NotNull FriendlyByteBuf buf) {
                    // Reads must mirror m_7711_: twelve corner floats, then start, y offset, speed
                    // and finally the lifetime written with m_130130_.
                    float[] corners = new float[CORNER_COUNT * 3];
                    for (int i = 0; i < corners.length; i++) corners[i] = buf.readFloat();
                    // Java evaluates these arguments left to right, so the three readFloat calls
                    // yield start, y offset and speed in write order.
                    return new ECArenaFogParticleOptions(corners,
                            buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.m_130242_());
                }
            };

    public static final Codec<ECArenaFogParticleOptions> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.FLOAT.listOf().fieldOf("corners").forGetter(ECArenaFogParticleOptions::cornersAsList),
            Codec.FLOAT.fieldOf("start").forGetter(o -> o.startDist),
            Codec.FLOAT.fieldOf("y_offset").forGetter(o -> o.yOffset),
            Codec.FLOAT.fieldOf("speed").forGetter(o -> o.speed),
            Codec.INT.fieldOf("lifetime").forGetter(o -> o.lifetime)
    ).apply(inst, (list, start, yOffset, speed, lifetime) -> {
        float[] corners = new float[CORNER_COUNT * 3];
        // A list shorter than 12 leaves the rest at 0 and extra entries are dropped; with 9 values
        // the fourth corner becomes (0, 0, 0).
        for (int i = 0; i < corners.length && i < list.size(); i++) corners[i] = list.get(i);
        return new ECArenaFogParticleOptions(corners, start, yOffset, speed, lifetime);
    }));

    private final float[] corners;       // 12
    private final float startDist;       // 시작 이동거리 s0
    private final float yOffset;         // 꼭대기에서 아래로 내리는 높이 (블록)
    private final float speed;           // 틱당 전진 거리
    private final int lifetime;          // 수명 (틱)

    /**
     * Lengths use only x and z, so corner y never affects distance along the path.
     */
    private final double[] edgeLen = new double[CORNER_COUNT]; // edgeLen[i]: corner i→i+1 거리 (xz)
    private final double perimeter;
    private final double centerX, centerZ; // xz 중심 (가장자리를 안으로 미는 기준)

    public ECArenaFogParticleOptions(float[] corners, float startDist, float yOffset, float speed, int lifetime) {
        this.corners = corners;
        this.startDist = startDist;
        this.yOffset = yOffset;
        this.speed = speed;
        this.lifetime = lifetime;
        double total = 0;
        for (int i = 0; i < CORNER_COUNT; i++) {
            // The modulo closes the loop: for i = 3, j = 0, so the last edge runs from corner 3
            // back to corner 0.
            int j = (i + 1) % CORNER_COUNT;
            double dx = corners[j * 3] - corners[i * 3];
            double dz = corners[j * 3 + 2] - corners[i * 3 + 2];
            edgeLen[i] = Math.hypot(dx, dz);
            total += edgeLen[i];
        }
        // Example: corners at xz (0,0), (10,0), (10,10), (0,10) give four edges of 10 and a
        // perimeter of 40.
        this.perimeter = total;
        // 4 꼭짓점 평균 = 표면 xz 중심
        double cx = 0, cz = 0;
        for (int i = 0; i < CORNER_COUNT; i++) {
            cx += corners[i * 3];
            cz += corners[i * 3 + 2];
        }
        // For that square the center is (5, 5).
        this.centerX = cx / CORNER_COUNT;
        this.centerZ = cz / CORNER_COUNT;
    }

    /** 모서리 4개의 좌표를 corners 배열(12 float)로 펼친다. */
    public static float[] toCornerArray(List<Vec3> corners) {
        // The list needs at least four entries; only the first four are used, each narrowed from
        // double to float.
        float[] arr = new float[CORNER_COUNT * 3];
        for (int i = 0; i < CORNER_COUNT; i++) {
            Vec3 v = corners.get(i);
            arr[i * 3] = (float) v.f_82479_;
            arr[i * 3 + 1] = (float) v.f_82480_;
            arr[i * 3 + 2] = (float) v.f_82481_;
        }
        return arr;
    }

    /** 둘레 기준 이동거리 {@code dist} 위치 (yOffset 미적용). {@code dist}는 둘레로 래핑된다. */
    public Vec3 pointAt(double dist) {
        // A zero perimeter means all corners share one xz spot, so corner 0 is returned for any
        // distance.
        if (perimeter <= 0) return new Vec3(corners[0], corners[1], corners[2]);
        // Plain % keeps the sign of dist, so the perimeter is added and the modulo taken again:
        // with perimeter 40, -5 becomes 35 and 45 becomes 5.
        dist = ((dist % perimeter) + perimeter) % perimeter;
        // Edges are walked in order, subtracting each length until dist fits; in the square, 25
        // passes edges 0 and 1 (leaving 5), then lands halfway along edge 2 at xz (5, 10), with y
        // interpolated by the same fraction.
        for (int i = 0; i < CORNER_COUNT; i++) {
            if (dist <= edgeLen[i]) {
                // A zero-length edge yields t = 0 instead of dividing by zero.
                double t = edgeLen[i] <= 0 ? 0 : dist / edgeLen[i];
                int j = (i + 1) % CORNER_COUNT;
                return new Vec3(
                        corners[i * 3]     + (corners[j * 3]     - corners[i * 3])     * t,
                        corners[i * 3 + 1] + (corners[j * 3 + 1] - corners[i * 3 + 1]) * t,
                        corners[i * 3 + 2] + (corners[j * 3 + 2] - corners[i * 3 + 2]) * t);
            }
            dist -= edgeLen[i];
        }
        // Reached when rounding leaves dist slightly beyond the last edge; corner 0 is where that
        // edge ends.
        return new Vec3(corners[0], corners[1], corners[2]);
    }

    /** 둘레 기준 이동거리 {@code dist} 위치, y는 {@code yOff}만큼 아래 (양수면 아래, 음수면 위).
     * {@code yOff < 0}이면 xz가 높이에 비례해 중심 쪽으로 당겨진다. */
    public Vec3 pointAt(double dist, float yOff) {
        // A positive yOff only lowers the point and keeps xz on the edge.
        Vec3 p = pointAt(dist);
        double x = p.f_82479_, z = p.f_82481_;
        if (yOff < 0) { // 꼭대기보다 위 → 중심 방향으로 안으로 이끌기
            // With HEIGHT_ABOVE 8, yOff = -4 gives k = 0.5, so an edge point at x = 10 with
            // centerX 5 moves to 7.5 and rises 4 blocks; a yOff of -8 or lower clamps k to 0,
            // which is the center.
            double k = Math.max(0.0, 1.0 + yOff / HEIGHT_ABOVE); // yOff=-HEIGHT → k=0(중심), 0 → k=1(모서리)
            x = centerX + (p.f_82479_ - centerX) * k;
            z = centerZ + (p.f_82481_ - centerZ) * k;
        }
        return new Vec3(x, p.f_82480_ - yOff, z);
    }

    public double perimeter() { return perimeter; }
    public float startDist() { return startDist; }
    public float yOffset() { return yOffset; }
    public float speed() { return speed; }
    public int lifetime() { return lifetime; }

    /**
     * Boxes the corner floats so the codec can write them as a list field.
     */
    private List<Float> cornersAsList() {
        List<Float> list = new ArrayList<>(corners.length);
        for (float f : corners) list.add(f);
        return list;
    }

    @Override
    public @NotNull ParticleType<?> m_6012_() {
        return ECParticles.ARENA_FOG.get();
    }

    @Override
    public void m_7711_(@NotNull FriendlyByteBuf buf) {
        // This write order is the contract read back by DESERIALIZER.m_6507_.
        for (float f : corners) buf.writeFloat(f);
        buf.writeFloat(startDist);
        buf.writeFloat(yOffset);
        buf.writeFloat(speed);
        buf.m_130130_(lifetime);
    }

    @Override
    public @NotNull String m_5942_() {
        // String.valueOf yields "null" if the type has no registry key.
        return String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(this.m_6012_()));
    }
}
