// Stands in for kabeja's Text entity: one line of text, rotation in degrees.
package org.kabeja.entities;

import org.kabeja.math.Point3D;

public class Text extends Entity {
    private Point3D insert = new Point3D(0, 0, 0);
    private double height = 1, rotation;
    private String text = "";

    public Point3D getInsertPoint() { return insert; }
    public void setInsertPoint(Point3D p) { insert = p; }
    public double getHeight() { return height; }
    public void setHeight(double h) { height = h; }
    public double getRotation() { return rotation; }
    public void setRotation(double r) { rotation = r; }
    public String getText() { return text; }
    public void setText(String t) { text = t; }
}
