package com.nortetia.mathcommon.q2x9;

/**
 * One piece of a tunnel contour (right half, x out from the tunnel centre, y up from the design
 * height): an arc about (item1, item2) of radius item3 ending at (item4, item5); radius 0 is a
 * straight piece. The first piece starts on the axis at the arc's top; an end point (0, 100) ends
 * the contour on the axis below the centre.
 */
public class ContourItem {
    public double item1;
    public double item2;
    public double item3;
    public double item4;
    public double item5;

    public ContourItem() {
    }

    public ContourItem(double item1, double item2, double item3, double item4, double item5) {
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
    }
}
