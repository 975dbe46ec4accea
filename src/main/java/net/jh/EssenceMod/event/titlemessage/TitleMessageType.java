/*
 * Defines the title styles. Each constant passes an id, the text and band texture sizes and a text
 * scale. From the id the constructor builds the text texture location and the subtitle and
 * description translation keys that the overlay reads, while every type shares one band texture.
 */
package net.jh.EssenceMod.event.titlemessage;

import net.minecraft.resources.ResourceLocation;

/**
 * 全屏标题消息类型枚举 —— 为每位崇拜者定义独特的标题视觉效果。
 */
public enum TitleMessageType {

    BLOOD(
            "blood",
            512, 45,       // 字体贴图 512×45 (px)
            1600, 800,     // 横带贴图 1600×800 (px)
            1.0f           // 字体绘制时的缩放倍率
    ),
    /**
     * At scale 0.22 the 2048-pixel text is drawn about 451 pixels wide, against 512 for BLOOD at
     * 1.0.
     */
    ENLIGHTENED_ONE(
            "enlightened_one",
            2048, 150,
            1600, 800,     // 横带比例：1:0.5，贴图 1600×800
            0.22f
    ),
    STELE(
            "stele",
            2048, 150,     // 与 enlightened_one 相同，使用 assets/essence/textures/gui/death_message/stele_text.png
            1600, 800,
            0.22f
    );

    /** 实体字体贴图 */
    public final ResourceLocation textTexture;
    /** 横带贴图（所有类型共用） */
    public final ResourceLocation bandTexture;

    public final String subtitleKey;
    public final String descriptionKey;

    public final int textW, textH;
    public final int bandW, bandH;

    /** 实体字体绘制时的缩放系数 */
    public final float textScale;

    TitleMessageType(String id, int textW, int textH, int bandW, int bandH, float textScale) {
        this.textTexture  = new ResourceLocation(
                "essence", "textures/gui/death_message/" + id + "_text.png");
        this.bandTexture  = new ResourceLocation(
                "essence", "textures/gui/death_message/band.png");
        this.subtitleKey  = "death_message.essence." + id + ".subtitle";
        this.descriptionKey = "death_message.essence." + id + ".description";
        this.textW     = textW;
        this.textH     = textH;
        this.bandW     = bandW;
        this.bandH     = bandH;
        this.textScale = textScale;
    }

    /** 基础延迟（tick） */
    public float startDelay() {
        // STELE starts at once. The others wait 160 ticks, which render subtracts from the elapsed
        // time.
        return this == STELE ? 0f : 160f;
    }

    /** 副标题颜色（RGB，不含 alpha） */
    public int subtitleColor() {
        // RGB only, since drawText keeps the low 24 bits and adds its own alpha.
        return switch (this) {
            case BLOOD -> 0x8B0000;   // 暗红
            case ENLIGHTENED_ONE -> 0xC9A200;  // 金色
            case STELE -> 0xFFB347;    // 橙色
        };
    }
}
