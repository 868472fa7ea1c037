package com.nortetia.mathcommon.qiaotaizuipo;

import static org.junit.Assert.assertEquals;

import com.nortetia.java.bean.Point;
import com.nortetia.java.util.FaiMath;

import org.junit.Test;

public class BridgeAbutmentTest {

    @Test
    public void conePointsOnTheQuarterEllipse() {
        BridgeAbutment ab = new BridgeAbutment();
        ab.setAbutment("1", true);
        ab.setLevel(1, 2, 4, 3); // long radius 4, short 3, two parts
        ab.O_xy = new Point(100, 200);
        ab.bearing.set(0);
        ab.sita.set(90);
        ab.calculate();
        Cone c = ab.list.get(0);
        assertEquals(3, c.list.size());
        // b along the bearing (north), a at bearing + 90 (east); at 45° r = 12/√12.5, so 2.4 each way
        check(c.list.get(0), "1#L1-1", 103, 200);
        check(c.list.get(1), "1#L1-2", 102.4, 202.4);
        check(c.list.get(2), "1#L1-3", 100, 204);
    }

    @Test
    public void skewConeAndReversedRadii() {
        // a skew cone (60°) with b and a as conjugate radii: every point p = u·e1 + v·e2 with
        // (u/b)² + (v/a)² = 1, e1 along the bearing, e2 at bearing + sita
        BridgeAbutment ab = new BridgeAbutment();
        ab.setAbutment("2", false);
        ab.setLevel(1, 3, 6, 2);
        ab.setLevel(2, 4, 9, -3); // a negative short radius puts the long one on the bearing
        ab.O_xy = new Point(10, 20);
        ab.bearing.set(30);
        ab.sita.set(60);
        ab.calculate();
        double[][] axes = {{2, 6}, {9, 3}};
        for (int k = 0; k < 2; k++) {
            Cone c = ab.list.get(k);
            assertEquals(c.divide_no + 1, c.list.size());
            assertEquals("2#R" + (k + 1) + "-" + c.list.size(), c.list.get(c.list.size() - 1).name);
            for (Point p : c.list) {
                double dx = p.x - 10, dy = p.y - 20;
                // solve p - O = u·(cos30, sin30) + v·(cos90, sin90)
                double u = dx / FaiMath.cos(30), v = dy - u * FaiMath.sin(30);
                assertEquals(1, Math.pow(u / axes[k][0], 2) + Math.pow(v / axes[k][1], 2), 1e-9);
            }
            Point last = c.list.get(c.list.size() - 1);
            assertEquals(axes[k][1], Math.hypot(last.x - 10, last.y - 20), 1e-9);
        }
    }

    private static void check(Point p, String name, double x, double y) {
        assertEquals(name, p.name);
        assertEquals(x, p.x, 1e-9);
        assertEquals(y, p.y, 1e-9);
    }
}
