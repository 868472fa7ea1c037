// Stands in for kabeja's Line entity.
package org.kabeja.entities;

import org.kabeja.math.Point3D;

public class Line extends Entity {
    private Point3D start = new Point3D(0, 0, 0), end = new Point3D(0, 0, 0);

    public Point3D getStartPoint() { return start; }
    public void setStartPoint(Point3D p) { start = p; }
    public Point3D getEndPoint() { return end; }
    public void setEndPoint(Point3D p) { end = p; }
}
