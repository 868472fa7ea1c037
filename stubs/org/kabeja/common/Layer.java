// Stands in for kabeja's Layer: a DXF layer name and its colour number.
package org.kabeja.common;

public class Layer {
    private String name = "0";
    private int color = 7;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
}
