package watch.richface.shared.settings.enums;

/**
 * Colour presets of the face: the accent colour, two text colours, the dark border colour, and
 * the hue (degrees), saturation (factor) and brightness (offset) that tint the grey artwork.
 */
public enum PresetColor {
    PRESET_COLOR_1(0xFFFF9800, 0xFFFFFFFF, 0xFFFFCC80, 0xFF000000, 30f, 1.5f, 0f),
    PRESET_COLOR_2(0xFF03A9F4, 0xFFFFFFFF, 0xFF81D4FA, 0xFF000814, 200f, 1.5f, 0f),
    PRESET_COLOR_3(0xFF8BC34A, 0xFFFFFFFF, 0xFFC5E1A5, 0xFF000A00, 90f, 1.5f, 0f),
    PRESET_COLOR_4(0xFFE91E63, 0xFFFFFFFF, 0xFFF48FB1, 0xFF0A0004, 340f, 1.5f, 0f),
    PRESET_COLOR_5(0xFFFFEB3B, 0xFFFFFFFF, 0xFFFFF59D, 0xFF0A0A00, 55f, 1.5f, 20f),
    PRESET_COLOR_6(0xFF9C27B0, 0xFFFFFFFF, 0xFFCE93D8, 0xFF06000A, 290f, 1.5f, -20f);

    private final int colorId;
    private final int textColor;
    private final int textColor2;
    private final int bgColor;
    private final float hueValue;
    private final float satValue;
    private final float brightnessValue;

    PresetColor(int colorId, int textColor, int textColor2, int bgColor, float hueValue, float satValue, float brightnessValue) {
        this.colorId = colorId;
        this.textColor = textColor;
        this.textColor2 = textColor2;
        this.bgColor = bgColor;
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
    }

    /**
     * Returns the preset with that ordinal, PRESET_COLOR_1 for an unknown id.
     */
    public static PresetColor getPresetColorById(int id) {
        return id >= 0 && id < values().length ? values()[id] : PRESET_COLOR_1;
    }

    public int getColorId() {
        return colorId;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getBgColor() {
        return bgColor;
    }

    public float getHueValue() {
        return hueValue;
    }

    public float getSatValue() {
        return satValue;
    }

    public float getBrightnessValue() {
        return brightnessValue;
    }
}
