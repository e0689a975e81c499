/*
 * Static plane-geometry helpers over PointF: a pair of points on either side of a centre along a
 * slope, the distance between two points, which quadrant one point lies in relative to another,
 * and angle conversions.
 */
package com.u51.android.uikit.widget.badgeview;

import android.graphics.PointF;

import java.util.List;

public class GeometryUtils {

    /**
     * Adds two points at distance r from o, in opposite directions along slope k; a null k means
     * horizontal. For k = 1 and r = √2 the offset is (1, 1), so o+(1,1) is added first and then
     * o-(1,1).
     */
    public static void addSymmetricPoints(PointF o, float r, Double k, List<PointF> rst) {
        float ox = r;
        float oy = 0;

        if (null != k) {
            double radian = (float) Math.atan(k);
            double cosRadian = Math.cos(radian);
            double sinRadian = Math.sin(radian);
            ox = (float) (cosRadian * r);
            oy = (float) (sinRadian * r);
        }

        PointF p1 = new PointF(o.x + ox, o.y + oy);
        PointF p2 = new PointF(o.x - ox, o.y - oy);

        rst.add(p1);
        rst.add(p2);
    }

    public static float distance(PointF a, PointF b) {
        return (float) Math.sqrt(Math.pow((a.x - b.x), 2) + Math.pow((a.y - b.y), 2));
    }

    /**
     * Returns -1 when the two points share an x or a y value.
     */
    public static int quadrant(PointF src, PointF dst) {
        int result = -1;

        if (src.x > dst.x && src.y > dst.y) {
            result = 4;
        } else if (src.x > dst.x && src.y < dst.y) {
            result = 1;
        } else if (src.x < dst.x && src.y > dst.y) {
            result = 3;
        } else if (src.x < dst.x && src.y < dst.y) {
            result = 2;
        }

        return result;
    }

    /**
     * A negative radian is shifted up by π/2 before the quadrant's base angle is added. For
     * example, -π/4 in quadrant 2 becomes π/4 + π/2 = 3π/4.
     */
    public static double angle(double radian, int quadrantIndex) {
        if (radian < 0) {
            radian += (Math.PI / 2);
        }

        return radian + (quadrantIndex - 1) * (Math.PI / 2);
    }

    public static double radiansToDegrees(double radians) {
        return (radians / (2 * Math.PI) * 360.0D);
    }

}
