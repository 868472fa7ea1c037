// Stands in for kabeja's MathUtils: the point a + v*t on a straight line.
package org.kabeja.math;

public class MathUtils {
    public static Point3D getPointOfStraightLine(Point3D a, Vector v, double t) {
        return new Point3D(a.getX() + v.x * t, a.getY() + v.y * t, a.getZ() + v.z * t);
    }
}
