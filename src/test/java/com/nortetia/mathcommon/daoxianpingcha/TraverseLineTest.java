/*
 * Checks five traverse adjustment classes against small hand-worked networks. pts builds the known
 * Points from x,y pairs, and the angles are in degrees, left angles positive and right angles
 * negative. Each calculate takes those points and angles, the side lengths and the names of the
 * new points. The tests then read the angular closure, coordinate misclosure f, its length fside,
 * ratio close_k, total length mdist, mean side avg_side and adjusted outCoor. The demo test only
 * requires that the demo runs without throwing.
 */
package com.nortetia.mathcommon.daoxianpingcha;

import static org.junit.Assert.assertEquals;

import com.nortetia.java.bean.Point;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The five traverse adjustments against hand-worked figures (x north, y east, left angles +). */
public class TraverseLineTest {
    /**
     * One arc second in degrees.
     */
    private static final double S = 1 / 3600.0;

    private static List<Point> pts(double... xy) {
        List<Point> l = new ArrayList<>();
        // Consumes pairs, so an odd count of values throws on the missing y.
        for (int i = 0; i < xy.length; i += 2) l.add(new Point(xy[i], xy[i + 1]));
        return l;
    }

    private static void at(Point p, double x, double y) {
        // A tolerance of 1e-4 m is 0.1 mm per coordinate.
        assertEquals(x, p.x, 1e-4);
        assertEquals(y, p.y, 1e-4);
    }

    @Test
    public void closed() {
        // Square loop B-P1-P2-P3-B, every angle 4″ too large, sides with small errors.
        List<Double> sides = Arrays.asList(100.02, 100.0, 99.99, 100.01);
        List<String> names = Arrays.asList("P1", "P2", "P3");
        ClosedTraverseLine left = new ClosedTraverseLine();
        left.calculate(pts(900, 1000, 1000, 1000),
                Arrays.asList(180 + 4 * S, 270 + 4 * S, 270 + 4 * S, 270 + 4 * S, 90 + 4 * S), sides, names);
        // The same angles as negative right angles give the same result.
        ClosedTraverseLine right = new ClosedTraverseLine();
        right.calculate(pts(900, 1000, 1000, 1000),
                Arrays.asList(-(180 - 4 * S), -(90 - 4 * S), -(90 - 4 * S), -(90 - 4 * S), -(270 - 4 * S)), sides, names);
        for (ClosedTraverseLine t : new ClosedTraverseLine[]{left, right}) {
            // Five angles, each 4″ too large, sum to a 20″ closure; each angle's correction is
            // −4″.
            assertEquals(20 * S, t.ang_close, 1e-9);
            assertEquals(-4 * S, t.outAngle_c.get(0).x, 1e-9);
            // fside = √(0.03² + 0.01²) = √0.001 ≈ 0.031623, and 400.02 / 0.031623 ≈ 12649.7,
            // truncated to 12649.
            assertEquals(0.03, t.f.x, 1e-9);
            assertEquals(-0.01, t.f.y, 1e-9);
            assertEquals(Math.sqrt(0.001), t.fside, 1e-9);
            assertEquals(12649, (int) t.close_k);
            // 100.02 + 100 + 99.99 + 100.01 = 400.02, and divided by 4 this is 100.005.
            assertEquals(400.02, t.mdist, 1e-9);
            assertEquals(100.005, t.avg_side, 1e-9);
            assertEquals(7, t.outCoor.size());
            at(t.outCoor.get(2), 1100.0125, 1000.0025);
            at(t.outCoor.get(3), 1100.0050, 1100.0050);
            at(t.outCoor.get(4), 1000.0075, 1100.0075);
            // The loop returns to B at (1000, 1000) exactly, so the whole misclosure has been
            // spread over P1 to P3.
            at(t.outCoor.get(5), 1000, 1000);
            assertEquals("P3", t.outCoor.get(4).name);
        }
    }

    @Test
    public void connect() {
        // B-P1-P2-C, closing on C→D at bearing 0; every angle 3″ short (fβ = -12″, not 359°59′48″).
        ConnectTraverseLine t = new ConnectTraverseLine();
        t.calculate(pts(900, 1000, 1000, 1000, 1200, 1100, 1300, 1100),
                Arrays.asList(180 - 3 * S, 270 - 3 * S, 90 - 3 * S, 180 - 3 * S),
                Arrays.asList(100.01, 99.98, 100.03), Arrays.asList("P1", "P2"));
        assertEquals(-12 * S, t.ang_close, 1e-9);
        assertEquals(0.04, t.f.x, 1e-9);
        assertEquals(-0.02, t.f.y, 1e-9);
        // √(0.04² + 0.02²) = √0.002 ≈ 0.044721, and 300.02 / 0.044721 ≈ 6708.7, truncated to 6708.
        assertEquals(Math.sqrt(0.002), t.fside, 1e-9);
        assertEquals(6708, (int) t.close_k);
        assertEquals(300.02, t.mdist, 1e-9);
        assertEquals(6, t.outCoor.size());
        at(t.outCoor.get(2), 1099.9967, 1000.0067);
        at(t.outCoor.get(3), 1099.9833, 1099.9933);
        // The known end points C and D come back unchanged at indexes 4 and 5.
        at(t.outCoor.get(4), 1200, 1100);
        at(t.outCoor.get(5), 1300, 1100);
        assertEquals("P2", t.outCoor.get(3).name);
    }

    @Test
    public void oneDirection() {
        // A→B oriented, end C without orientation; β at B 36″ too large, sides 1/10000 too long.
        OneDirectionTraverseLine t = new OneDirectionTraverseLine();
        t.calculate(pts(900, 1000, 1000, 1000, 1100, 1100), Arrays.asList(180 + 0.01, 270.0),
                Arrays.asList(100.01, 100.01), Arrays.asList("P1"));
        // A scale of 1/1.0001 takes each 100.01 side to 100, and sita −0.01° cancels the 36″
        // (0.01°) excess at B.
        assertEquals(1 / 1.0001, t.k, 1e-9);
        assertEquals(-0.01, t.sita, 1e-9);
        assertEquals(-0.0074566, t.f.x, 1e-6);
        assertEquals(0.0274535, t.f.y, 1e-6);
        // √(0.0074566² + 0.0274535²) ≈ 0.0284474, the gap between the raw end point and C.
        assertEquals(0.0284474, t.fside, 1e-6);
        assertEquals(200.02, t.mdist, 1e-9);
        assertEquals(4, t.outCoor.size());
        at(t.outCoor.get(2), 1100, 1000);
        at(t.outCoor.get(3), 1100, 1100);
        assertEquals("P1", t.outCoor.get(2).name);
    }

    @Test
    public void doubleDirection() {
        // Only B and C known: laid out at bearing 0, then turned by 90° and scaled onto B→C.
        DoubleDirectionTraverseLine t = new DoubleDirectionTraverseLine();
        t.calculate(pts(1000, 1000, 1100, 1100), Arrays.asList(90.0),
                Arrays.asList(100.01, 100.01), Arrays.asList("P1"));
        assertEquals(1 / 1.0001, t.k, 1e-9);
        // sita is folded into 0..360 before comparing, since a turn of 90° may also come out as
        // −270 or 450.
        assertEquals(90, ((t.sita % 360) + 360) % 360, 1e-9);
        // The raw B→end chord is √2 × 100.01 against the known √2 × 100, a difference of √2 ×
        // 0.01.
        assertEquals(Math.sqrt(2) * 100 * 0.0001, t.fside, 1e-9);
        // 200.02 / 0.0141421 ≈ 14143.5, truncated to 14143.
        assertEquals(14143, (int) t.close_k);
        assertEquals(100.01, t.avg_side, 1e-9);
        assertEquals(3, t.outCoor.size());
        at(t.outCoor.get(1), 1000, 1100);
        at(t.outCoor.get(2), 1100, 1100);
        assertEquals("P1", t.outCoor.get(1).name);
    }

    @Test
    public void open() {
        // Left angle 270 at B, right angle 90 (entered -90) at P1.
        OpenTraverseLine t = new OpenTraverseLine();
        t.calculate(pts(900, 1000, 1000, 1000), Arrays.asList(270.0, -90.0),
                Arrays.asList(100.0, 50.0), Arrays.asList("P1", "P2"));
        assertEquals(150, t.mdist, 1e-9);
        assertEquals(75, t.avg_side, 1e-9);
        // From bearing 0 on A→B, the left angle 270 gives 0 + 270 − 180 = 90, and −90 (a left
        // angle of 270) gives 90 + 270 − 180 = 180.
        assertEquals(Arrays.asList(0.0, 90.0, 180.0), t.outlineAngle);
        at(t.outCoor.get(2), 1000, 1100);
        // P1 lies 100 east of B, and P2 lies 50 south of P1.
        at(t.outCoor.get(3), 950, 1100);
        assertEquals("P2", t.outCoor.get(3).name);
    }

    @Test
    public void demoRuns() {
        java.io.PrintStream saved = System.out;
        // The demo's printing goes to a discarded stream, and finally restores System.out even if
        // the demo throws.
        System.setOut(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
        try {
            com.nortetia.mathcommon.daoxianpingcha.demo.Demo_closed.main(new String[0]);
            com.nortetia.mathcommon.daoxianpingcha.demo.Demo_closed.demo_1();
        } finally {
            System.setOut(saved);
        }
    }
}
