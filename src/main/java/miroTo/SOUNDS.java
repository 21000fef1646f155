package miroTo;

import java.util.Locale;

/**
 * The sound effects, in the order that GameData loads them and pse plays them by.
 */
public enum SOUNDS {
    DODON, DECIDE, FAIL, CANCEL, CUR, SEIKAI, BOO, FUESTART, FUE, PON;

    /** The file name's part: sfx/se_<sname>.ogg, or .wav. */
    public String sname() {
        return name().toLowerCase(Locale.ROOT);
    }
}
