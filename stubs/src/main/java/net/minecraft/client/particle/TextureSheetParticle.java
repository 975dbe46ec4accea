// Stand-in for Minecraft's TextureSheetParticle: a particle drawn as one camera-facing square with a sprite.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class TextureSheetParticle extends Particle {
    private static final TextureAtlasSprite MISSING = new TextureAtlasSprite(new ResourceLocation("missingno"));
    private static final float[] CORNER_X = {-1, -1, 1, 1}, CORNER_Y = {-1, 1, 1, -1};

    /** quadSize: half the square's side */
    protected float f_107663_;
    /**
     * The sprite starts as a "missingno" one here, so the UV getters work before any sprite is
     * set; in Minecraft the field starts null until a sprite is picked or set.
     */
    private TextureAtlasSprite sprite = MISSING;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1F + this.f_107223_.m_188501_() * 0.1F;
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        this.f_107663_ = 0.1F + this.f_107223_.m_188501_() * 0.1F;
    }

    /** pickSprite: a random one of the set */
    protected void m_108335_(SpriteSet sprites) {
        m_108337_(sprites.m_213979_(this.f_107223_));
    }

    /** setSprite */
    protected void m_108337_(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /** getU0 */
    protected float m_5970_() {
        return this.sprite.m_118409_();
    }

    /** getU1 */
    protected float m_5952_() {
        return this.sprite.m_118410_();
    }

    /** getV0 */
    protected float m_5951_() {
        return this.sprite.m_118411_();
    }

    /** getV1 */
    protected float m_5950_() {
        return this.sprite.m_118412_();
    }

    /** getQuadSize */
    public float m_5902_(float partialTicks) {
        return this.f_107663_;
    }

    /** render: four vertices of a square of side 2 × quadSize around the interpolated position, turned to face the camera */
    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vec3 cam = camera.m_90583_();
        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.f_82479_);
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.f_82480_);
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.f_82481_);
        // Only the camera's turn is applied to the square here; Minecraft also spins it about its
        // facing axis by the particle's roll, interpolated between ticks.
        Quaternionf rotation = camera.m_253121_();
        float size = m_5902_(partialTicks);
        int light = m_6355_(partialTicks);
        for (int i = 0; i < 4; i++) {
            Vector3f v = new Vector3f(CORNER_X[i], CORNER_Y[i], 0.0F).rotate(rotation).mul(size).add(x, y, z);
            buffer.m_5483_(v.x, v.y, v.z)
                    .m_7421_(CORNER_X[i] < 0 ? m_5952_() : m_5970_(), CORNER_Y[i] < 0 ? m_5950_() : m_5951_())
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                    .m_85969_(light)
                    .m_5752_();
        }
    }
}
