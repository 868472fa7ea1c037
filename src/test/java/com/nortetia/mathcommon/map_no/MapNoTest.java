package com.nortetia.mathcommon.map_no;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** Sheet numbers worked by hand from the national grid of 4° by 6° sheets. */
public class MapNoTest {

    @Test
    public void everyScaleWithItsSouthWestCorner() {
        // 114°33′45″ E, 39°22′30″ N
        ArrayList<ResMapNo> list = new MapNo().getList(114.5625, 39.375);
        assertEquals(8, list.size());
        assertEquals("1:5万地形图编号", list.get(4).name);
        String[] no = {"J50", "J50B001001", "J50C001001", "J50D002002", "J50E004003", "J50F008005",
                "J50G015010", "J50H030019"};
        // corner longitude (B) and latitude (L), as ResMapNo names them
        double[][] corner = {{114, 36}, {114, 38}, {114, 39}, {114.5, 39 + 1 / 3.0}, {114.5, 39 + 1 / 3.0},
                {114.5, 39 + 1 / 3.0}, {114.5625, 39.375}, {114.5625, 39.375}};
        for (int i = 0; i < 8; i++) {
            assertEquals(no[i], list.get(i).No);
            assertEquals(corner[i][0], list.get(i).B, 1e-12);
            assertEquals(corner[i][1], list.get(i).L, 1e-12);
        }
        // last row and column of a sheet: just north of 40° N, just west of 78° E (K43: 40..44, 72..78)
        list = new MapNo().getList(77.99, 40.01);
        assertEquals("K43", list.get(0).No);
        assertEquals("K43E024024", list.get(4).No);
        assertEquals("K43H192192", list.get(7).No);
        // the sheet at 0° N 0° E: row A (0..4° N), column 31 (0..6° E), 1:10万 row 12 column 1
        assertEquals("A31D012001", new MapNo().getList(0.1, 0.1).get(3).No);
    }
}
