/*
 * Runs a two-page stele menu whose panel, title and rows are drawn with alpha values worked out
 * each frame from a millisecond clock. Clicking an Entry runs its action. The action either starts
 * a page switch or starts a close through beginClose. A page switch goes through switchPhase 1 and
 * then 2, and contentAlpha moves it on while drawing. For a close, m_86600_ waits out
 * closeDuration, runs afterClose and then clears the screen. Actions reach the server through
 * send, which wraps steleEntityId into a SteleActionPacket. While either kind of transition is
 * running, busy() blocks hover and clicks.
 */
package net.jh.EssenceMod.entity.stele;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.jh.EssenceMod.network.ModNetworking;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/**
 * Stele control panel: a main page (Teleport / Deactivate / Close) and a Teleport
 * sub-page listing the stele structures.
 *
 * The panel fades in on open and out on close; switching pages cross-fades the entry
 * labels. Choosing a teleport target starts {@link SteleFade} and only sends the action
 * once the close fade has finished.
 */
public class SteleScreen extends Screen {

    private enum Page { MAIN, TELEPORT }

    /**
     * One clickable row. A disabled entry is drawn grey, gets no hover highlight and ignores
     * clicks, but it still takes up its row slot.
     */
    private record Entry(Component label, boolean enabled, Runnable action) {
    }

    private static final ResourceLocation SHADOW =
            new ResourceLocation("essence", "textures/gui/hud_message_shadow.png");
    private static final ResourceLocation UNDERBAR =
            new ResourceLocation("essence", "textures/gui/title_underbar.png");
    private static final int UNDERBAR_TEX_W = 100;
    private static final int UNDERBAR_TEX_H = 1;
    private static final int UNDERBAR_HEIGHT = 2;
    private static final int SHADOW_TEX_W = 1000;
    private static final int SHADOW_TEX_H = 500;
    /**
     * The shadow strip's on-screen width is panelWidth times this factor, e.g. 180 * 2.4 = 432
     * pixels, so the strip reaches well past the panel.
     */
    private static final float SHADOW_SCALE = 2.4F;
    private static final int FADE_IN_MS = 250;
    private static final int FADE_OUT_MS = 200;
    /**
     * Each half of a page switch lasts this long, so a full switch takes about 280 ms.
     */
    private static final int PAGE_FADE_MS = 140;

    private static final int PAD = 16;
    private static final int TOP = 24;
    private static final float TITLE_SCALE = 1.6F;
    private static final float ENTRY_SCALE = 1.2F;
    /**
     * Row i spans menuTop + i*26 up to menuTop + (i+1)*26. Drawing and hit-testing both rely on
     * this.
     */
    private static final int ROW_HEIGHT = 26;

    /**
     * Carried in every SteleActionPacket built by send.
     */
    private final int steleEntityId;
    private final SteleStructure structure;

    private Page page = Page.MAIN;
    private final List<Entry> entries = new ArrayList<>();
    private List<FormattedCharSequence> titleLines = List.of();
    private int panelWidth;
    private int menuTop;

    /**
     * Captured at construction, so the fade-in is timed from when the object is created, not from
     * the first frame drawn.
     */
    private final long openTime = Util.m_137550_();
    /**
     * -1 means no close has started. Any value of 0 or more is the start time; it also makes
     * busy() true and turns beginClose into a no-op.
     */
    private long closeStart = -1L;
    private int closeDuration;
    private Runnable afterClose;
    /**
     * Makes sure m_86600_ runs afterClose and clears the screen only once, even if the hook fires
     * again before the screen is gone.
     */
    private boolean closeFinished = false;

    /** 0 = idle, 1 = fading out the old page, 2 = fading in the new page. */
    private int switchPhase = 0;
    private long switchStart;
    private Page pendingPage;

    public SteleScreen(int steleEntityId, SteleStructure structure) {
        super(structure.getDisplayName());
        this.steleEntityId = steleEntityId;
        this.structure = structure;
    }

    /**
     * Builds a translatable component under the gui.essence.stele prefix, e.g. text("back") uses
     * the key gui.essence.stele.back.
     */
    public static Component text(String key) {
        return Component.m_237115_("gui.essence.stele." + key);
    }

    @Override
    protected void m_7856_() {
        // The panel is a third of the screen width but never narrower than 180, e.g. a width of
        // 480 gives 180 and a width of 900 gives 300.
        this.panelWidth = Math.max(180, this.f_96543_ / 3);
        // The wrap width is divided by TITLE_SCALE because the lines are later drawn under a 1.6x
        // scale. With panelWidth 300 the text wraps at (300-32)/1.6 = 167 unscaled pixels.
        this.titleLines = this.f_96547_.m_92923_(this.f_96539_, (int) ((this.panelWidth - PAD * 2) / TITLE_SCALE));
        // Counts 9 + 2 unscaled pixels per title line, times the scale, e.g. two lines give
        // (int)(2*11*1.6) = 35. This matches the 2-pixel gap that render adds only if the font
        // line is 9 pixels.
        int titleHeight = (int) (this.titleLines.size() * (9 + 2) * TITLE_SCALE);
        // The menu starts 20 pixels below the title, and the underbar is drawn in that gap at
        // menuTop - 10.
        this.menuTop = TOP + titleHeight + 20;
        buildEntries();
    }

    private void buildEntries() {
        // Clearing first means a rebuild never duplicates rows.
        this.entries.clear();
        if (this.page == Page.MAIN) {
            this.entries.add(new Entry(text("teleport"), true, () -> switchTo(Page.TELEPORT)));
            this.entries.add(new Entry(text("deactivate"), true, () -> {
                // The deactivate packet goes out at once, while the panel only starts its fade.
                send(SteleEntity.ACTION_DEACTIVATE, "");
                beginClose(FADE_OUT_MS, null);
            }));
            this.entries.add(new Entry(text("close"), true, () -> beginClose(FADE_OUT_MS, null)));
        } else {
            // Adds one row per catalog constant and then a Back row, so Back's index equals the
            // number of structures.
            for (SteleStructure s : SteleStructure.values()) {
                boolean here = s == this.structure;
                Component label = here
                        ? Component.m_237119_()
                        .m_7220_(s.getDisplayName())
                        .m_130946_(" (")
                        .m_7220_(text("current"))
                        .m_130946_(")")
                        : s.getDisplayName();
                // The stele's own structure is labelled as current and disabled, so it cannot be
                // chosen as a target.
                this.entries.add(new Entry(label, !here, () -> {
                    SteleFade.start();
                    // The teleport packet is deferred into afterClose. It goes out only once the
                    // 400 ms close has elapsed, while SteleFade plays over the screen.
                    beginClose(400, () -> send(SteleEntity.ACTION_TELEPORT, s.getId()));
                }));
            }
            this.entries.add(new Entry(text("back"), true, () -> switchTo(Page.MAIN)));
        }
    }

    /**
     * Only records the target. The page itself changes inside contentAlpha once the fade-out phase
     * has run its full time.
     */
    private void switchTo(Page target) {
        this.pendingPage = target;
        this.switchPhase = 1;
        this.switchStart = Util.m_137550_();
    }

    private void beginClose(int durationMs, Runnable after) {
        // The first close wins. A later call cannot change the duration or replace the callback of
        // a close already running.
        if (this.closeStart >= 0L) return;
        this.closeStart = Util.m_137550_();
        this.closeDuration = durationMs;
        this.afterClose = after;
    }

    private void send(byte action, String target) {
        ModNetworking.CHANNEL.sendToServer(new SteleActionPacket(this.steleEntityId, action, target));
    }

    private boolean busy() {
        return this.closeStart >= 0L || this.switchPhase != 0;
    }

    private float panelAlpha() {
        long now = Util.m_137550_();
        // Fade-in ramps from 0 to 1 over 250 ms, e.g. 125 ms after opening gives 0.5.
        float in = Mth.m_14036_((now - this.openTime) / (float) FADE_IN_MS, 0.0F, 1.0F);
        if (this.closeStart >= 0L) {
            float out = 1.0F - Mth.m_14036_((float) (now - this.closeStart) / this.closeDuration, 0.0F, 1.0F);
            // Taking the minimum means a close started during fade-in never brightens the panel.
            // For example, opened 100 ms ago (in 0.4) and 50 of 200 ms into the close (out 0.75)
            // gives 0.4.
            return Math.min(in, out);
        }
        return in;
    }

    /**
     * This method has side effects: it moves the page switch forward, so a switch only progresses
     * while the screen is being drawn.
     */
    private float contentAlpha() {
        if (this.switchPhase == 0) return 1.0F;
        long now = Util.m_137550_();
        float t = Mth.m_14036_((now - this.switchStart) / (float) PAGE_FADE_MS, 0.0F, 1.0F);
        if (this.switchPhase == 1) {
            // When phase 1 completes, the page and entries are swapped and phase 2 restarts from
            // now. Returning 0 means the rows stay invisible for this frame.
            if (t >= 1.0F) {
                this.page = this.pendingPage;
                buildEntries();
                this.switchPhase = 2;
                this.switchStart = now;
                return 0.0F;
            }
            return 1.0F - t;
        }
        // Once phase 2 reaches 1 the switch goes idle, and hover and clicks work again.
        if (t >= 1.0F) this.switchPhase = 0;
        return t;
    }

    private static int argb(int rgb, float alpha) {
        // Puts the clamped alpha in the top byte over the low 24 bits of rgb, e.g. argb(0xE8D9A8,
        // 0.5F) gives alpha 127 and so 0x7FE8D9A8.
        return (Mth.m_14045_((int) (alpha * 255.0F), 0, 255) << 24) | (rgb & 0xFFFFFF);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Close completion is checked here against the clock, not in render. afterClose runs
        // before the screen is cleared.
        if (this.closeStart >= 0L && !this.closeFinished
                && Util.m_137550_() - this.closeStart >= this.closeDuration) {
            this.closeFinished = true;
            if (this.afterClose != null) this.afterClose.run();
            this.f_96541_.m_91152_(null);
        }
    }

    /**
     * The hit area starts at x 0 and covers the full panel width, which is wider than the hover
     * highlight that starts at x 8.
     */
    private boolean inRow(int i, double mx, double my) {
        int top = this.menuTop + i * ROW_HEIGHT;
        return mx >= 0 && mx < this.panelWidth && my >= top && my < top + ROW_HEIGHT;
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        float pa = panelAlpha();
        // Multiplying by the panel alpha makes the rows fade on open and close as well as during
        // page switches.
        float ca = contentAlpha() * pa;
        PoseStack ps = g.m_280168_();

        // Rotated shadow strip behind the panel.
        if (pa > 0.0F) {
            // The blit gets the screen height as its width and shadowW as its height, and is drawn
            // after a translate by shadowW and a 90-degree rotation, so the texture lies on its
            // side.
            int shadowW = (int) (this.panelWidth * SHADOW_SCALE);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Shader colour alpha fades the texture, and it is set back to opaque afterwards so
            // later draws are not dimmed.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, pa);
            ps.m_85836_();
            ps.m_252880_(shadowW, 0.0F, 0.0F);
            ps.m_252781_(Axis.f_252403_.m_252977_(90.0F));
            g.m_280411_(SHADOW, 0, 0, this.f_96544_, shadowW, 0.0F, 0.0F,
                    SHADOW_TEX_W, SHADOW_TEX_H, SHADOW_TEX_W, SHADOW_TEX_H);
            ps.m_85849_();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // Title + underbar.
        if (pa >= 0.05F) {
            ps.m_85836_();
            ps.m_252880_(PAD, TOP, 0.0F);
            ps.m_85841_(TITLE_SCALE, TITLE_SCALE, 1.0F);
            int y = 0;
            for (FormattedCharSequence line : this.titleLines) {
                g.m_280649_(this.f_96547_, line, 0, y, argb(0xE8D9A8, pa), true);
                y += this.f_96547_.f_92710_ + 2;
            }
            ps.m_85849_();

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, pa);
            // A 1-pixel-high texture stretched to the panel width minus both paddings and drawn 2
            // pixels high.
            g.m_280411_(UNDERBAR, PAD, this.menuTop - 10, this.panelWidth - PAD * 2, UNDERBAR_HEIGHT,
                    0.0F, 0.0F, UNDERBAR_TEX_W, UNDERBAR_TEX_H, UNDERBAR_TEX_W, UNDERBAR_TEX_H);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // Entry rows (cross-fade with the current page).
        if (ca >= 0.05F) {
            for (int i = 0; i < this.entries.size(); i++) {
                Entry e = this.entries.get(i);
                int rowTop = this.menuTop + i * ROW_HEIGHT;
                // Hover is blocked while busy, matching the click guard, so rows don't highlight
                // during a switch or a close.
                boolean hovered = !busy() && e.enabled() && inRow(i, mouseX, mouseY);
                if (hovered) {
                    g.m_280509_(8, rowTop, this.panelWidth - 8, rowTop + ROW_HEIGHT,
                            argb(0xFFFFFF, 0.18F * ca));
                }
                int rgb = !e.enabled() ? 0x6E6E6E : (hovered ? 0xFFFFFF : 0xC8C8C8);
                ps.m_85836_();
                // Centres the scaled text in the row. With a 9-pixel font line this gives (26 -
                // 10.8)/2 = 7.6 pixels below rowTop.
                ps.m_252880_(PAD, rowTop + (ROW_HEIGHT - this.f_96547_.f_92710_ * ENTRY_SCALE) / 2.0F, 0.0F);
                ps.m_85841_(ENTRY_SCALE, ENTRY_SCALE, 1.0F);
                g.m_280614_(this.f_96547_, e.label(), 0, 0, argb(rgb, ca), false);
                ps.m_85849_();
            }
        }

        // Drawn last so the overlay sits above the panel, whatever the panel alpha.
        SteleFade.render(g, this.f_96543_, this.f_96544_);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button (0) counts, and only when no transition is running. The first
        // enabled row under the cursor plays a click sound and runs its action.
        if (button == 0 && !busy()) {
            for (int i = 0; i < this.entries.size(); i++) {
                Entry e = this.entries.get(i);
                if (e.enabled() && inRow(i, mouseX, mouseY)) {
                    this.f_96541_.m_91106_().m_120367_(
                            SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                    e.action().run();
                    return true;
                }
            }
        }
        // Clicks not handled above, including those on disabled rows, fall through to the
        // superclass.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // Sends the close through the fade, so m_86600_ clears the screen later instead of at
        // once.
        beginClose(FADE_OUT_MS, null);
    }

    @Override
    public void m_7861_() {
        // Tell the server the screen is gone, whatever the close path.
        send(SteleEntity.ACTION_CLOSE, "");
        super.m_7861_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
