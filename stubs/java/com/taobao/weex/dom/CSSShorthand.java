// Stand-in for the Weex SDK's CSSShorthand (com.taobao.weex.dom, not served): the four edges of a
// margin or padding, NaN when not set.
package com.taobao.weex.dom;

import java.util.Arrays;

public class CSSShorthand {
    public enum EDGE { TOP, BOTTOM, LEFT, RIGHT }

    private final float[] values = new float[4];

    public CSSShorthand() {
        Arrays.fill(values, Float.NaN);
    }

    public float get(EDGE edge) {
        return values[edge.ordinal()];
    }

    public void set(EDGE edge, float value) {
        values[edge.ordinal()] = value;
    }
}
