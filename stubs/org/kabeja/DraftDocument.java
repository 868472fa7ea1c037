// Stands in for kabeja's DraftDocument: template header, layers, entities and the drawing extents.
package org.kabeja;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.kabeja.common.Layer;
import org.kabeja.entities.Entity;

public class DraftDocument {
    public double cx, cy, minx, miny, maxx, maxy;
    /** Header variables read from the template, each with its group code/value pairs. */
    public final Map<String, List<String[]>> header = new LinkedHashMap<>();
    public final List<Layer> layers = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public Layer getRootLayer() {
        for (Layer l : layers) {
            if ("0".equals(l.getName())) return l;
        }
        Layer root = new Layer();
        root.setName("0");
        layers.add(0, root);
        return root;
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }
}
