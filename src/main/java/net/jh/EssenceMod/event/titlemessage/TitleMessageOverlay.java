/*
 * Draws a timed, client-side full-screen title animation. start stores the type and the level's
 * game time in static fields and re-arms the bells. render, called every frame, turns elapsed
 * ticks minus the type's startDelay into a timeline value t. It then draws a dark backdrop, a
 * band, two converging ghost titles, additive glow and pulse copies, the solid title and two text
 * lines, all scaled by a closing fade. render clears current when the timeline ends or the level
 * is gone.
 */
package net.jh.EssenceMod.event.titlemessage;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.jh.EssenceMod.sound.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * 全屏标题消息界面渲染器 — 通用版。
 *
 * <p>根据 {@link TitleMessageType} 加载对应贴图和排版参数，
 * 并播放钟声音效，从而一套代码服务多个崇拜者。
 */
public class TitleMessageOverlay {

    // ─────────────────── 时序（游戏刻） ───────────────────
    private static final float BG_IN_START      = 0f;
    /**
     * Times are values of t, already past the start delay. Each START/END pair feeds progress to
     * get a 0 to 1 ramp, and TOTAL is where render stops and clears current.
     */
    private static final float BG_IN_END        = 20f;
    private static final float BAND_IN_START    = 20f;
    private static final float BAND_IN_END      = 40f;
    private static final float SPLIT_START      = 40f;
    private static final float SPLIT_END        = 65f;
    private static final float SOLID_START      = 70f;
    private static final float SOLID_END        = SOLID_START + 4f;
    private static final float PULSE_START      = SOLID_START;
    private static final float PULSE_END        = SOLID_START + 60f;
    private static final float SUB_IN_START     = 90f;
    private static final float SUB_IN_END       = 110f;
    private static final float FADE_OUT_START   = 150f;
    private static final float TOTAL            = 170f;

    // ─────────────────── 视觉参数 ───────────────────
    private static final float BG_ALPHA           = 0.55f;
    private static final float BAND_HEIGHT_SCALE  = 1.0f;

    private static final float SPLIT_ALPHA        = 0.30f;
    private static final float SPLIT_DISTANCE     = 12f;

    private static final float PULSE_ALPHA        = 0.5f;
    private static final float PULSE_MAX_GROW     = 0.6f;

    private static final int SUBTITLE_OFFSET_Y    = 35;
    private static final int DESC_OFFSET_Y        = 180;
    private static final int DESC_COLOR           = 0xAAAAAA;
    private static final float DESC_IN_START      = 110f;
    private static final float DESC_IN_END        = 130f;
    private static final boolean ENABLE_GLOW          = true;
    private static final float   GLOW_ALPHA           = 0.25f;
    private static final float   GLOW_SCALE_MIN       = 1.0f;
    private static final float   GLOW_SCALE_MAX       = 1.4f;
    private static final float   GLOW_PULSE_SPEED     = 0.01f;

    // ─────────────────── 音效 ───────────────────
    private static final SoundEvent PULSE_SOUND =
            ModSounds.BELL.get();
    /**
     * Bell i plays once when t reaches SOLID_START + BELL_DELAYS[i], at volume BELL_VOLUMES[i], so
     * t is 70, 110 and 150. The loop is bounded by BELL_VOLUMES, so both arrays need the same
     * length.
     */
    private static final float[] BELL_DELAYS  = {0f, 40f, 80f};
    private static final float[]  BELL_VOLUMES = {2.5f, 1.3f, 0.4f};
    private static final float  PULSE_SOUND_PITCH = 0.8f;

    // ─────────────────── 运行时状态 ───────────────────
    private static TitleMessageType current = null;
    private static long startGameTime;
    private static int  bellsPlayed;

    /**
     * Does nothing without a level. Otherwise it restarts from the beginning, even mid-animation,
     * and all bells play again.
     */
    public static void start(TitleMessageType type) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        current     = type;
        startGameTime = mc.f_91073_.m_46467_();
        bellsPlayed   = 0;
    }

    // ════════════════════════════════════════
    //  渲染主方法
    // ════════════════════════════════════════
    public static void render(GuiGraphics g, float partialTick, int sw, int sh) {
        if (current == null) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            current = null;
            return;
        }
        // Example: with the 160-tick delay and a start 200 ticks ago, t is 40 plus partialTick.
        // For the first 160 ticks t is negative and nothing is drawn.
        float t = (float) (mc.f_91073_.m_46467_() - startGameTime)
                + partialTick - current.startDelay();
        if (t < 0) return;
        if (t >= TOTAL) { current = null; return; }

        final TitleMessageType type = current;

        // master stays at 1 until t is 150 and falls to 0 at 170, giving 0.5 at t 160. Every alpha
        // below is multiplied by it.
        float master = 1f - progress(t, FADE_OUT_START, TOTAL);
        int cx = sw / 2;
        int cy = sh / 2;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 1. 全屏背景
        float bgA = BG_ALPHA * progress(t, BG_IN_START, BG_IN_END) * master;
        // At t 10, bgA is 0.55 * 0.5 = 0.275, which gives an alpha byte of 70 on black.
        int bgAlpha8 = (int)(bgA * 255);
        if (bgAlpha8 > 0) {
            g.m_280509_(0, 0, sw, sh, (bgAlpha8 << 24) | 0x000000);
        }

        // 2. 横带
        float bandA = progress(t, BAND_IN_START, BAND_IN_END) * master;
        if (bandA > 0f) {
            // The band spans the screen width and keeps the texture's aspect. A 1600×800 texture
            // on an 854-wide screen is drawn 427 high, centred on cy.
            int bandDrawH = Math.round(sw * (float) type.bandH / type.bandW * BAND_HEIGHT_SCALE);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            g.m_280246_(1f, 1f, 1f, bandA);
            g.m_280411_(type.bandTexture,
                    0, cy - bandDrawH / 2, sw, bandDrawH,
                    0, 0, type.bandW, type.bandH,
                    type.bandW, type.bandH);
            g.m_280246_(1f, 1f, 1f, 1f);
        }

        // 3. 分裂残影
        if (t >= SPLIT_START && t < SOLID_END) {
            // Ghosts start SPLIT_DISTANCE above and below the centre and ease in: at t 52.5,
            // progress is 0.5, eased is 0.875 and offset is 1.5. Their alpha reaches 0.30 within 8
            // ticks, and they last until SOLID_END, so they overlap the solid fade-in.
            float prog   = progress(t, SPLIT_START, SPLIT_END);
            float eased  = easeOutCubic(prog);
            float offset = SPLIT_DISTANCE * (1f - eased);
            float ghostA = SPLIT_ALPHA * progress(t, SPLIT_START, SPLIT_START + 8f) * master;
            drawCentered(g, type.textTexture, cx, cy - offset,
                    type.textW, type.textH, type.textScale, ghostA);
            drawCentered(g, type.textTexture, cx, cy + offset,
                    type.textW, type.textH, type.textScale, ghostA);
        }

        // 4. 音效
        while (bellsPlayed < BELL_VOLUMES.length
                && t >= SOLID_START + BELL_DELAYS[bellsPlayed]) {
            mc.m_91106_().m_120367_(
                    SimpleSoundInstance
                            .m_119755_(PULSE_SOUND, PULSE_SOUND_PITCH, BELL_VOLUMES[bellsPlayed]));
            bellsPlayed++;
        }

        // 5. 实体 + Glow + Pulse
        if (t >= SOLID_START) {
            float solidA = progress(t, SOLID_START, SOLID_END) * master;

            // 5a. Glow
            if (ENABLE_GLOW) {
                // Additive blending (source alpha, one) brightens what lies below. For t from 70
                // to 170 the sine runs from about 0.64 to 0.99, so the glow grows from about 1.33
                // to 1.40 times textScale.
                float pulse      = (float) Math.sin(t * GLOW_PULSE_SPEED);
                float breathe    = 0.5f + 0.5f * pulse;
                float alphaPulse = 0.75f + 0.25f * pulse;
                float glowScale  = type.textScale * (GLOW_SCALE_MIN + (GLOW_SCALE_MAX - GLOW_SCALE_MIN) * breathe);
                float glowA      = GLOW_ALPHA * alphaPulse * solidA;
                RenderSystem.blendFunc(
                        GlStateManager.SourceFactor.SRC_ALPHA,
                        GlStateManager.DestFactor.ONE);
                drawCentered(g, type.textTexture, cx, cy,
                        type.textW, type.textH, glowScale, glowA);
                RenderSystem.defaultBlendFunc();
            }

            // 5b. 实体字体
            drawCentered(g, type.textTexture, cx, cy,
                    type.textW, type.textH, type.textScale, solidA);

            // 5c. Pulse
            float pt = progress(t, PULSE_START, PULSE_END);
            // Over the 60 ticks after SOLID_START, one copy grows to 1.6 times textScale while its
            // alpha falls from 0.5 to 0. After that pt is 1 and the copy is no longer drawn.
            if (pt < 1f) {
                float ease    = easeOutCubic(pt);
                float scale   = type.textScale * (1f + PULSE_MAX_GROW * ease);
                float pulseA  = PULSE_ALPHA * (1f - pt) * master;
                RenderSystem.blendFunc(
                        GlStateManager.SourceFactor.SRC_ALPHA,
                        GlStateManager.DestFactor.ONE);
                drawCentered(g, type.textTexture, cx, cy,
                        type.textW, type.textH, scale, pulseA);
                RenderSystem.defaultBlendFunc();
            }
        }

        // 6. 副标题
        Font font = mc.f_91062_;
        drawText(g, font, Component.m_237115_(type.subtitleKey),
                cx, cy + SUBTITLE_OFFSET_Y, type.subtitleColor(),
                progress(t, SUB_IN_START, SUB_IN_END) * master);

        // 7. 详细说明
        drawText(g, font, Component.m_237115_(type.descriptionKey),
                cx, cy + DESC_OFFSET_Y, DESC_COLOR,
                progress(t, DESC_IN_START, DESC_IN_END) * master);

        // Resets shader colour and blend function, so overlays drawn later are not tinted or
        // blended additively.
        g.m_280246_(1f, 1f, 1f, 1f);
        RenderSystem.defaultBlendFunc();
    }

    // ═══════════════════════════════════════
    //  工具方法
    // ═══════════════════════════════════════

    private static void drawCentered(GuiGraphics g, ResourceLocation tex,
                                     float cx, float cy, int texW, int texH,
                                     float scale, float alpha) {
        if (alpha <= 0f) return;
        RenderSystem.enableBlend();
        PoseStack pose = g.m_280168_();
        // Pushes the pose, translates, then scales, so drawing at minus half the texture size puts
        // the scaled centre at (cx, cy). The pop restores the caller's pose.
        pose.m_85836_();
        pose.m_252880_(cx, cy, 0f);
        pose.m_85841_(scale, scale, 1f);
        g.m_280246_(1f, 1f, 1f, Math.min(1f, alpha));
        g.m_280411_(tex, -texW / 2, -texH / 2, texW, texH, 0, 0, texW, texH, texW, texH);
        g.m_280246_(1f, 1f, 1f, 1f);
        pose.m_85849_();
    }

    private static void drawText(GuiGraphics g, Font font, Component text,
                                 int cx, int y, int rgb, float alpha) {
        // Alphas of 3 or less are skipped. Minecraft's font renderer treats a colour whose top six
        // alpha bits are zero as opaque, which would flash the text at full strength.
        int a = (int)(alpha * 255);
        if (a <= 3) return;
        int h = font.f_92715_;
        // Alpha byte 255 with 0x8B0000 gives 0xFF8B0000. The mask drops any alpha bits already in
        // rgb.
        g.m_280653_(font, text, cx, y - h / 2,
                (a << 24) | (rgb & 0x00FFFFFF));
    }

    /**
     * A clamped linear ramp: progress(10, 0, 20) is 0.5. When b is not above a, it becomes a step
     * that is 1 from t = b onward.
     */
    private static float progress(float t, float a, float b) {
        if (b <= a) return t >= b ? 1f : 0f;
        return Math.max(0f, Math.min(1f, (t - a) / (b - a)));
    }

    /**
     * Rises quickly and then levels off: 0 maps to 0, 0.5 to 0.875 and 1 to 1.
     */
    private static float easeOutCubic(float x) {
        float inv = 1f - x;
        return 1f - inv * inv * inv;
    }
}
