// Stands in for kabeja's entity base: the layer and model/paper space of a drawing entity.
package org.kabeja.entities;

import org.kabeja.common.Layer;

public abstract class Entity {
    private Layer layer;
    private boolean modelSpace = true;
    private int lineWeight = -1;

    public Layer getLayer() { return layer; }
    public void setLayer(Layer layer) { this.layer = layer; }
    public boolean isModelSpace() { return modelSpace; }
    public void setModelSpace(boolean modelSpace) { this.modelSpace = modelSpace; }
    public int getLineWeight() { return lineWeight; }
    public void setLineWeight(int lineWeight) { this.lineWeight = lineWeight; }
}
