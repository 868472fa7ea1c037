// Stands in for kabeja's Arc entity: angles in degrees, counter-clockwise from start to end.
package org.kabeja.entities;

import org.kabeja.math.Point3D;

public class Arc extends Entity {
    private Point3D center = new Point3D(0, 0, 0);
    private double radius, startAngle, endAngle;

    public Point3D getCenterPoint() { return center; }
    public void setCenterPoint(Point3D p) { center = p; }
    public double getRadius() { return radius; }
    public void setRadius(double r) { radius = r; }
    public double getStartAngle() { return startAngle; }
    public void setStartAngle(double a) { startAngle = a; }
    public double getEndAngle() { return endAngle; }
    public void setEndAngle(double a) { endAngle = a; }
}
