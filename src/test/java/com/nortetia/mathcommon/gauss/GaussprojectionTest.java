package com.nortetia.mathcommon.gauss;

import static org.junit.Assert.assertEquals;

import com.nortetia.mathcommon.gauss.beans.ParamFansuan;
import com.nortetia.mathcommon.gauss.beans.ParamHuandai;
import com.nortetia.mathcommon.gauss.beans.ParamZhengsuan;
import com.nortetia.mathcommon.gauss.result.ResultFansuan;
import com.nortetia.mathcommon.gauss.result.ResultHuandai;
import com.nortetia.mathcommon.gauss.result.ResultZhengsuan;

import org.junit.Test;

/**
 * Expected grid values were worked independently with Krüger's n-series of the transverse
 * Mercator (scale 1, sixth order) on each named ellipsoid, the ellipsoid enlarged by the
 * projection height; convergence from the image of the meridian.
 */
public class GaussprojectionTest {
    private static final double MM = 0.001, ANGLE = 1e-8;

    private static ResultZhengsuan forward(int sys, int nType, double L0, double H, double yp, double B, double L) {
        ParamZhengsuan p = new ParamZhengsuan();
        p.coorSys = sys; p.n_type = nType; p.L0 = L0; p.H = H; p.yp = yp; p.B = B; p.L = L;
        Gaussprojection g = new Gaussprojection();
        g.setParam(p);
        g.gaussZhengsuan();
        return (ResultZhengsuan) g.getResult();
    }

    private static ResultFansuan inverse(int sys, int nType, int n, double L0, double H, double yp, double x, double y) {
        ParamFansuan p = new ParamFansuan();
        p.coorSys = sys; p.n_type = nType; p.n = n; p.L0 = L0; p.H = H; p.yp = yp; p.x = x; p.y = y;
        Gaussprojection g = new Gaussprojection();
        g.setParam(p);
        g.gaussFansuan();
        return (ResultFansuan) g.getResult();
    }

    @Test
    public void forwardThenInverseReturnsLatitudeAndLongitude() {
        ResultZhengsuan xy = forward(80, 0, 0, 0, 500000, 30, 117.4);
        assertEquals(3320182.3061, xy.x, MM);
        assertEquals(538594.6882, xy.y, MM);
        assertEquals(0.200002474, xy.r, ANGLE);
        ResultFansuan bl = inverse(80, 0, 39, 0, 0, 500000, xy.x, xy.y);
        assertEquals(30, bl.B, 1e-8);
        assertEquals(117.4, bl.L, 1e-8);
        assertEquals(0.200002474, bl.r, ANGLE);
    }

    @Test
    public void zoneFromLongitudeEllipsoidHeightAndOffsets() {
        // 6° zones: 114.5 lies in zone 20 (114..120, L0 117), not the zone whose meridian is nearest
        ResultZhengsuan r = forward(80, 1, 0, 0, 500000, 30, 114.5);
        assertEquals(3322747.6774, r.x, MM);
        assertEquals(258745.6293, r.y, MM);
        assertEquals(-1.250604332, r.r, 1e-7);
        // Krassowsky 1954, 6° zone 20
        r = forward(54, 1, 0, 0, 500000, 45.5, 119.9);
        assertEquals(5044694.6385, r.x, MM);
        assertEquals(726660.5976, r.y, MM);
        assertEquals(2.069302896, r.r, ANGLE);
        // CGCS2000, 3° zone 38 (L0 114), the zone number in the false easting
        r = forward(2, 0, 0, 0, 38500000, 23.2, 113.3);
        assertEquals(2566859.1149, r.x, MM);
        assertEquals(38428339.1541, r.y, MM);
        assertEquals(-0.275771127, r.r, ANGLE);
        // WGS-84, given meridian 120, projection surface 500 m up
        r = forward(84, 2, 120, 500, 500000, 36.1, 120.9);
        assertEquals(3997327.0606, r.x, MM);
        assertEquals(581052.1295, r.y, MM);

        // and back: 6° zone number 20, the false easting removed, the given meridian with height
        ResultFansuan b = inverse(54, 1, 20, 0, 0, 500000, 5044694.6385, 726660.5976);
        assertEquals(45.5, b.B, 1e-8);
        assertEquals(119.9, b.L, 1e-8);
        b = inverse(2, 0, 38, 0, 0, 38500000, 2566859.1149, 38428339.1541);
        assertEquals(23.2, b.B, 1e-8);
        assertEquals(113.3, b.L, 1e-8);
        b = inverse(84, 2, 0, 120, 500, 500000, 3997327.0606, 581052.1295);
        assertEquals(36.1, b.B, 1e-8);
        assertEquals(120.9, b.L, 1e-8);
    }

    @Test
    public void zoneChange() {
        ParamHuandai p = new ParamHuandai();
        p.coorSys = 80; p.n_type = 2; p.L0 = 117; p.L0_2 = 120;
        p.x = 3320182.3061; p.y = 538594.6882;
        Gaussprojection g = new Gaussprojection();
        g.setParam(p);
        g.gaussHuandai();
        ResultHuandai r = (ResultHuandai) g.getResult();
        assertEquals(30, r.B, 1e-8);
        assertEquals(117.4, r.L, 1e-8);
        assertEquals(3322962.6387, r.x, MM);
        assertEquals(249092.1828, r.y, MM);
        assertEquals(0.200002474, r.r_src, ANGLE);
        assertEquals(-1.300679813, r.r, 1e-7);

        // target surface 1000 m up: the point lifted along its normal, on the enlarged ellipsoid
        p.H_2 = 1000;
        g.setParam(p);
        g.gaussHuandai();
        r = (ResultHuandai) g.getResult();
        assertEquals(3323486.5362, r.x, 0.01);
        assertEquals(249052.9100, r.y, 0.01);

        // 3° zones by number: the source read in its zone 39 lands in the zone of L0_2, as a
        // forward projection of the same point about L0_2 gives it
        p = new ParamHuandai();
        p.coorSys = 80; p.n_type = 0; p.n = 39; p.L0_2 = 120;
        p.x = 3320182.3061; p.y = 538594.6882;
        g.setParam(p);
        g.gaussHuandai();
        r = (ResultHuandai) g.getResult();
        ResultZhengsuan there = forward(80, 2, 120, 0, 500000, 30, 117.4);
        assertEquals(117.4, r.L, 1e-8);
        assertEquals(there.x, r.x, MM);
        assertEquals(there.y, r.y, MM);
    }
}
