// Stands in for kabeja's Point entity.
package org.kabeja.entities;

import org.kabeja.math.Point3D;

public class Point extends Entity {
    private Point3D point = new Point3D(0, 0, 0);

    public Point3D getPoint() { return point; }
    public void setPoint(Point3D p) { point = p; }
}
