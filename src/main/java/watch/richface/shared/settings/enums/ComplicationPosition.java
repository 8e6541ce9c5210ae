package watch.richface.shared.settings.enums;

import watch.richface.shared.settings.constants.ComplicationConstants;

/**
 * Complication slots. The ordinal is the complication id, and the key value is the slot's
 * settings key.
 */
public enum ComplicationPosition {
    TOP(ComplicationConstants.KEY_TOP_COMPLICATION),
    RIGHT(ComplicationConstants.KEY_RIGHT_COMPLICATION),
    BOTTOM(ComplicationConstants.KEY_BOTTOM_COMPLICATION),
    LEFT(ComplicationConstants.KEY_LEFT_COMPLICATION);

    private final String keyValue;

    ComplicationPosition(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
