package com.u51.loggerkit.microlog.loggerparams.type;

/**
 * The side that made a record (content.app.gap): the native app or an H5 page.
 */
public enum U51GapType {
    Native("native"),
    H5Web("h5");

    private final String gap;

    U51GapType(String gap) {
        this.gap = gap;
    }

    public String getGap() {
        return gap;
    }
}
