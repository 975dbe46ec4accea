/*
 * Simulates and draws a small cube particle that shows a block state's face textures. Construction
 * picks a random orientation and spin and takes a sprite and tint for each face from the block's
 * baked model. Each tick applies gravity, drag and spin until the cube lands on a block's
 * collision top or its lifetime ends, and either event starts a fixed shrink-and-fade. Rendering
 * interpolates position and angles between the previous and current tick, builds each face's four
 * corners from the shared axis table, rotates them, and writes camera-relative quads through
 * CUBE_RENDER_TYPE, which binds the block atlas and enables blending.
 */
package net.jh.EssenceMod.particle.Blockcube;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * 블록 파편 입자 — 회전하며 떨어지다가 지면에 닿으면 그 자리에 멈추고 5틱 동안 줄어들며 사라진다.
 * 수명이 다해도 같은 페이드를 거친 뒤 제거된다.
 *
 * <p>자체 렌더 타입이 각 면을 <b>블록 텍스처 아틀라스</b>로 그린다. 면별로
 * 스프라이트(그 면 방향의 베이크드 쿼드에서 추출)와 틴트(잔디·나뭇잎 색)를 미리 묶어두고,
 * 회전한 면 축(로컬 좌표)으로 꼭짓점을 계산해 카메라 기준 위치로 직접 쓴다.
 * 위를 향한 면일수록 밝게 정점색에 간단한 쉐이딩을 곱한다.</p>
 */
@OnlyIn(Dist.CLIENT)
public class BlockCubeParticle extends Particle {
    /**
     * Airborne velocity is multiplied by these each tick after moving, so horizontal speed keeps
     * 98.5% and vertical speed 98% per tick.
     */
    private static final float DRAG_XZ = 0.985F;
    private static final float DRAG_Y = 0.980F;
    /**
     * Scales the 0.04 per-tick fall added to vertical speed; from rest the first tick gives -0.04,
     * which drag turns into -0.0392.
     */
    private static final float GRAVITY = 1.0F;
    /**
     * Length of the fade; rendering maps the fade counter over this span to shrink and fade from
     * full size to nothing.
     */
    private static final int DYING_TICKS = 5;
    /**
     * In radians per tick; each axis draws a rate in [-0.18, 0.18).
     */
    private static final float SPIN_MAX = 0.18F; // 최대 회전 속도 (부호 랜덤)

    // 면 축 세트: 면 중심(법선) + u축 + v축, 단위 길이 (렌더 시 half로 스케일).
    // 순서는 Direction.values()와 같다.
    private static final float[][] AXES = {
            // DOWN (-Y) 면 (u=+X, v=+Z)
            {0.0F, -1.0F, 0.0F,  1.0F, 0.0F, 0.0F,   0.0F, 0.0F, 1.0F},
            // UP (+Y) 면 (u=+X, v=-Z)
            {0.0F, 1.0F, 0.0F,   1.0F, 0.0F, 0.0F,   0.0F, 0.0F, -1.0F},
            // NORTH (-Z) 면 (u=-X, v=+Y)
            {0.0F, 0.0F, -1.0F,  -1.0F, 0.0F, 0.0F,  0.0F, 1.0F, 0.0F},
            // SOUTH (+Z) 면 (u=+X, v=+Y)
            {0.0F, 0.0F, 1.0F,   1.0F, 0.0F, 0.0F,   0.0F, 1.0F, 0.0F},
            // WEST (-X) 면 (u=+Z, v=+Y)
            {-1.0F, 0.0F, 0.0F,  0.0F, 0.0F, 1.0F,   0.0F, 1.0F, 0.0F},
            // EAST (+X) 면 (u=-Z, v=+Y)
            {1.0F, 0.0F, 0.0F,   0.0F, 0.0F, -1.0F,  0.0F, 1.0F, 0.0F}
    };
    // 면 네 모서리의 (u부호, v부호) — 한 쪽 방향으로 둘러싼다.
    private static final float[] SX = {-1, 1, 1, -1};
    /**
     * Corner v pairs SX[v] and SY[v] as (-,-), (+,-), (+,+), (-,+), going around the face in one
     * direction so QUADS mode gets a non-crossing quad.
     */
    private static final float[] SY = {-1, -1, 1, 1};

    // 자체 렌더 타입: 블록 아틀라스 텍스처를 블렌딩과 함께 그린다.
    public static final ParticleRenderType CUBE_RENDER_TYPE = new ParticleRenderType() {
        // Begin enables depth writes, blending and the block atlas, and disables culling so faces
        // show from both sides; vertices written in the render method must follow the vertex
        // format started here.
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            RenderSystem.depthMask(true);
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118259_);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull(); // 양면 렌더링
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            // Draws the batch, then turns culling back on after begin disabled it.
            tesselator.m_85914_();
            RenderSystem.enableCull();
        }

        @Override
        public String toString() {
            return "EC_BLOCK_CUBE";
        }
    };

    private final float size;
    /**
     * Both per-face arrays use Direction.values() order, the same order as AXES, so index f picks
     * matching axes, sprite and tint.
     */
    private final TextureAtlasSprite[] sprites = new TextureAtlasSprite[6];
    private final float[][] tints = new float[6][3];

    private float yaw, pitch, roll;
    /**
     * Angles from the previous tick, kept for interpolation during rendering.
     */
    private float oYaw, oPitch, oRoll;
    private final float spinYaw, spinPitch, spinRoll;

    /**
     * Stays -1 while alive; from 0 it counts fade ticks, and the particle is removed once the
     * count passes DYING_TICKS.
     */
    private int dyingTicks = -1; // 페이드 진행 카운터: 0 이상이면 dying
    private boolean landed = false;
    /**
     * Collision top of the block the cube landed on; rendering keeps the shrinking cube's bottom
     * on it.
     */
    private double groundTop;

    // 렌더 스크래치
    private final Quaternionf rotation = new Quaternionf();
    /**
     * Scratch values that are overwritten for every face and vertex during rendering.
     */
    private final Vector3f tmp = new Vector3f();
    private final Vector3f tmpNormal = new Vector3f();

    protected BlockCubeParticle(ClientLevel level, double x, double y, double z,
                                double xd, double yd, double zd, BlockCubeParticleOptions options) {
        super(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        // Size is kept at least 0.01 and lifetime at least 2 ticks.
        this.size = Math.max(0.01F, options.size);
        this.f_107225_ = Math.max(2, options.lifetime);
        this.f_107226_ = GRAVITY;
        this.f_107219_ = false;

        // Each angle starts uniformly in [0, 2π) and its previous value is set equal to it, so the
        // first frame does not interpolate from zero.
        this.yaw = this.oYaw = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        this.pitch = this.oPitch = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        this.roll = this.oRoll = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        this.spinYaw = (this.f_107223_.m_188501_() * 2F - 1F) * SPIN_MAX;
        this.spinPitch = (this.f_107223_.m_188501_() * 2F - 1F) * SPIN_MAX;
        this.spinRoll = (this.f_107223_.m_188501_() * 2F - 1F) * SPIN_MAX;

        // Sprites and tints are resolved once here, so rendering never queries the model.
        resolveSprites(options.state);
        updateBoundingBox();
    }

    /** 면별 스프라이트·틴트를 미리 묶는다 — 베이크드 모델에서 추출(블록 본연의 텍스처/색). */
    private void resolveSprites(BlockState state) {
        Minecraft mc = Minecraft.m_91087_();
        BakedModel model = mc.m_91289_().m_110910_(state);
        TextureAtlasSprite fallback = mc.m_91289_().m_110907_().m_110882_(state);
        // A fixed seed makes quad selection repeat for the same state on every particle.
        RandomSource rand = RandomSource.m_216335_(42L);
        Direction[] dirs = Direction.values(); // DOWN, UP, NORTH, SOUTH, WEST, EAST → AXES 순서와 동일
        for (int i = 0; i < 6; i++) {
            TextureAtlasSprite sprite = null;
            float[] tint = {1f, 1f, 1f};
            // 해당 방향의 쿼드가 없으면 방향 없는 쿼드를 쓴다
            List<BakedQuad> quads = model.m_213637_(state, dirs[i], rand);
            // When a face has no quads of its own, the quads without a cull direction are used
            // instead.
            if (quads.isEmpty()) quads = model.m_213637_(state, null, rand);
            if (!quads.isEmpty()) {
                // Only the first quad for the face supplies the sprite and the tint.
                BakedQuad quad = quads.get(0);
                sprite = quad.m_173410_();
                if (quad.m_111304_()) {
                    int c = mc.m_91298_().m_92577_(state, null, null, quad.m_111305_());
                    // A color of -1 leaves the tint white; otherwise the packed RGB is split into
                    // 0-1 channels, e.g. 0x80FF00 gives (0.502, 1.0, 0.0).
                    if (c != -1) {
                        tint[0] = ((c >> 16) & 0xFF) / 255f;
                        tint[1] = ((c >> 8) & 0xFF) / 255f;
                        tint[2] = (c & 0xFF) / 255f;
                    }
                }
            }
            // Uses the sprite taken from m_110907_ for this state when no quad supplied one.
            sprites[i] = sprite != null ? sprite : fallback;
            tints[i] = tint;
        }
    }

    private void updateBoundingBox() {
        // The half-width is 0.9 * size, which covers the rotated cube, whose farthest corner is
        // about 0.866 * size from its center.
        double r = this.size * 0.9;
        this.m_107259_(new AABB(this.f_107212_ - r, this.f_107213_ - r, this.f_107214_ - r,
                this.f_107212_ + r, this.f_107213_ + r, this.f_107214_ + r));
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        this.oYaw = this.yaw;
        this.oPitch = this.pitch;
        this.oRoll = this.roll;

        // The lifetime counter advances only while the particle is not fading, and reaching the
        // lifetime starts the fade.
        if (this.dyingTicks < 0 && ++this.f_107224_ >= this.f_107225_) {
            this.dyingTicks = 0; // 수명 만료 → 페이드 시작
        }
        // The post-increment lets the check pass with the counter at 0 through 4 and removes the
        // particle when it reads 5, so the fade lasts five ticks.
        if (this.dyingTicks >= 0 && this.dyingTicks++ >= DYING_TICKS) {
            this.m_107274_();
            return;
        }

        // Once landed, the cube stays put and stops spinning, and only the fade continues.
        if (!this.landed) {
            // Gravity is added before the move, and drag is applied after it.
            this.f_107216_ -= 0.04D * this.f_107226_;
            this.f_107212_ += this.f_107215_;
            this.f_107213_ += this.f_107216_;
            this.f_107214_ += this.f_107217_;
            this.f_107215_ *= DRAG_XZ;
            this.f_107216_ *= DRAG_Y;
            this.f_107217_ *= DRAG_XZ;
            this.yaw += this.spinYaw;
            this.pitch += this.spinPitch;
            this.roll += this.spinRoll;
            // Landing is tested only while moving down or level, so a cube moving upward is not
            // stopped by a block.
            if (this.f_107216_ <= 0.0D) checkLanding();
        }
        updateBoundingBox();
    }

    /** 지면 착지 — 큐브 아래면이 발밑 블록의 충돌 상단에 닿으면 정지한다. */
    private void checkLanding() {
        // The bottom is taken as center minus half the size, ignoring rotation, and only the block
        // directly under the center is checked.
        double half = this.size * 0.5;
        BlockPos pos = BlockPos.m_274561_(this.f_107212_, this.f_107213_ - half, this.f_107214_);
        BlockState below = this.f_107208_.m_8055_(pos);
        // Blocks with an empty collision shape, such as air, let the cube fall through.
        if (below.m_60812_(this.f_107208_, pos).m_83281_()) return; // 충돌 모양 없음 → 통과
        // Example: a block whose shape tops out at 0.5, at block y 64, gives a top of 64.5.
        double top = pos.m_123342_() + below.m_60812_(this.f_107208_, pos).m_83297_(Direction.Axis.Y);
        if (this.f_107213_ - half > top) return; // 아직 닿지 않음
        this.landed = true;
        this.groundTop = top;
        this.f_107216_ = this.f_107215_ = this.f_107217_ = 0.0D;
        // Snapping puts the bottom exactly on that top: a size of 0.5 on the 64.5 top gives a
        // center y of 64.75.
        this.f_107213_ = top + half; // 면이 지면 평면에 놓이도록 스냅
        // 착지하면 바로 페이드 시작
        if (this.dyingTicks < 0) this.dyingTicks = 0;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vec3 cam = camera.m_90583_();
        float cx = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.f_82479_);
        float cy = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.f_82480_);
        float cz = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.f_82481_);

        // With the counter at 1 the frame's progress runs from 0 to 0.2, and at 5 it runs from 0.8
        // to 1.0; a counter of 0 right after landing clamps to 0.
        float progress = this.dyingTicks < 0 ? 0F
                : Mth.m_14036_((this.dyingTicks - 1 + partialTicks) / (float) DYING_TICKS, 0F, 1F);
        float scale = 1F - progress;
        float alpha = 1F - progress;
        if (scale <= 0F || alpha <= 0F) return;

        this.rotation.rotationYXZ(
                Mth.m_14179_(partialTicks, this.oYaw, this.yaw),
                Mth.m_14179_(partialTicks, this.oPitch, this.pitch),
                Mth.m_14179_(partialTicks, this.oRoll, this.roll));
        float half = this.size * 0.5F * scale;
        // While landed, the center is rebuilt from groundTop and the shrunken half so the bottom
        // stays on the ground; a size of 0.5 at scale 0.4 gives a half of 0.1 and a center at
        // groundTop + 0.1.
        if (this.landed) cy = (float) (this.groundTop + half - cam.f_82480_); // 줄어드는 동안에도 지면 위에 놓이도록
        int light = this.m_6355_(partialTicks);

        for (int f = 0; f < 6; f++) {
            float[] axes = AXES[f];
            TextureAtlasSprite sprite = sprites[f];
            // 회전한 면 법선이 위를 향할수록 밝게
            this.tmpNormal.set(axes[0], axes[1], axes[2]);
            this.rotation.transform(this.tmpNormal);
            // A normal y of 1 gives 1.0, a y of 0 gives 0.75 and a y of -1 gives 0.5.
            float shade = 0.75F + 0.25F * this.tmpNormal.y; // 위 100%, 수평 75%, 아래 50%
            float r = tints[f][0] * shade, g = tints[f][1] * shade, b = tints[f][2] * shade;
            for (int v = 0; v < 4; v++) {
                // Each corner is the normal ± u ± v inside a unit cube spanning -1 to 1, and is
                // then scaled by half, so each edge is size * scale long.
                float lx = axes[0] + SX[v] * axes[3] + SY[v] * axes[6];
                float ly = axes[1] + SX[v] * axes[4] + SY[v] * axes[7];
                float lz = axes[2] + SX[v] * axes[5] + SY[v] * axes[8];
                this.tmp.set(lx, ly, lz);
                this.rotation.transform(this.tmp);
                // The sign of SX picks the sprite's u edge and the sign of SY its v edge, so the
                // four corners span the whole sprite.
                float u = SX[v] < 0 ? sprite.m_118409_() : sprite.m_118410_();
                float vv = SY[v] > 0 ? sprite.m_118411_() : sprite.m_118412_();
                // This call order must match the elements of the vertex format begun in
                // CUBE_RENDER_TYPE.
                buffer.m_5483_(cx + this.tmp.x * half, cy + this.tmp.y * half, cz + this.tmp.z * half)
                        .m_7421_(u, vv)
                        .m_85950_(r, g, b, alpha)
                        .m_85969_(light)
                        .m_5752_();
            }
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return CUBE_RENDER_TYPE;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<BlockCubeParticleOptions> {
        // 블록 텍스처를 직접 쓰니 스프라이트셋이 필요 없다.
        @Override
        public Particle m_6966_(BlockCubeParticleOptions options, ClientLevel level,
                                double x, double y, double z, double xd, double yd, double zd) {
            // No sprite set is passed because textures come from the block state in the options.
            return new BlockCubeParticle(level, x, y, z, xd, yd, zd, options);
        }
    }
}
