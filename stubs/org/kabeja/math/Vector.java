// Stands in for kabeja's Vector.
package org.kabeja.math;

public class Vector {
    final double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
