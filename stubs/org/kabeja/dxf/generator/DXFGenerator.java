// Stands in for kabeja's DXFGenerator: writes a document as ASCII DXF (HEADER, TABLES, ENTITIES).
package org.kabeja.dxf.generator;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.kabeja.DraftDocument;
import org.kabeja.common.Layer;
import org.kabeja.entities.Arc;
import org.kabeja.entities.Entity;
import org.kabeja.entities.Line;
import org.kabeja.entities.Point;
import org.kabeja.entities.Text;
import org.kabeja.io.GenerationException;
import org.kabeja.math.Point3D;

public class DXFGenerator {
    private final DXFGenerationContext context;
    private Writer w;

    public DXFGenerator(DXFGenerationContext context) {
        this.context = context;
    }

    public void generate(DraftDocument doc, Map<String, Object> properties, OutputStream out)
            throws GenerationException {
        String version = value(doc, "$ACADVER", "AC1009");
        // R2007 (AC1021) and later files are UTF-8; older ones use the declared code page.
        String charset = version.compareTo("AC1021") < 0
                && value(doc, "$DWGCODEPAGE", "").equals("ANSI_936") ? "GBK" : "UTF-8";
        boolean lineWeights = version.compareTo("AC1015") >= 0;
        try {
            w = new OutputStreamWriter(out, charset);
            if (context.writes("HEADER")) {
                section("HEADER");
                for (Map.Entry<String, List<String[]>> v : doc.header.entrySet()) {
                    if (v.getKey().matches("\\$(EXTMIN|EXTMAX|VIEWCTR)")) continue;
                    pair(9, v.getKey());
                    for (String[] p : v.getValue()) pair(Integer.parseInt(p[0]), p[1]);
                }
                pair(9, "$EXTMIN");
                point(10, new Point3D(doc.minx, doc.miny, 0));
                pair(9, "$EXTMAX");
                point(10, new Point3D(doc.maxx, doc.maxy, 0));
                pair(9, "$VIEWCTR");
                pair(10, num(doc.cx));
                pair(20, num(doc.cy));
                pair(0, "ENDSEC");
            }
            if (context.writes("TABLES")) {
                section("TABLES");
                if (context.writes("LTYPE")) {
                    table("LTYPE", 1);
                    pair(0, "LTYPE");
                    pair(2, "CONTINUOUS");
                    pair(70, "0");
                    pair(3, "Solid line");
                    pair(72, "65");
                    pair(73, "0");
                    pair(40, "0.0");
                    pair(0, "ENDTAB");
                }
                if (context.writes("LAYER")) {
                    table("LAYER", doc.layers.size());
                    for (Layer l : doc.layers) {
                        pair(0, "LAYER");
                        pair(2, l.getName());
                        pair(70, "0");
                        pair(62, "" + l.getColor());
                        pair(6, "CONTINUOUS");
                    }
                    pair(0, "ENDTAB");
                }
                pair(0, "ENDSEC");
            }
            if (context.writes("ENTITIES")) {
                section("ENTITIES");
                for (Entity e : doc.entities) {
                    String type = e instanceof Line ? "LINE" : e instanceof Arc ? "ARC"
                            : e instanceof Text ? "TEXT" : "POINT";
                    if (!context.writes(type)) continue;
                    pair(0, type);
                    pair(8, e.getLayer() == null ? "0" : e.getLayer().getName());
                    if (!e.isModelSpace()) pair(67, "1");
                    if (lineWeights && e.getLineWeight() >= 0) pair(370, "" + e.getLineWeight());
                    if (e instanceof Line) {
                        point(10, ((Line) e).getStartPoint());
                        point(11, ((Line) e).getEndPoint());
                    } else if (e instanceof Arc) {
                        Arc a = (Arc) e;
                        point(10, a.getCenterPoint());
                        pair(40, num(a.getRadius()));
                        pair(50, num(a.getStartAngle()));
                        pair(51, num(a.getEndAngle()));
                    } else if (e instanceof Text) {
                        Text t = (Text) e;
                        point(10, t.getInsertPoint());
                        pair(40, num(t.getHeight()));
                        pair(1, t.getText() == null ? "" : t.getText());
                        pair(50, num(t.getRotation()));
                    } else {
                        point(10, ((Point) e).getPoint());
                    }
                }
                pair(0, "ENDSEC");
            }
            pair(0, "EOF");
            w.flush();
        } catch (IOException e) {
            throw new GenerationException("DXF: " + e.getMessage(), e);
        }
    }

    private static String value(DraftDocument doc, String variable, String def) {
        List<String[]> v = doc.header.get(variable);
        return v == null || v.isEmpty() ? def : v.get(0)[1];
    }

    private static String num(double v) {
        return BigDecimal.valueOf(v).toPlainString();
    }

    private void pair(int code, String value) throws IOException {
        w.write(String.format("%3d\r\n%s\r\n", code, value));
    }

    private void point(int code, Point3D p) throws IOException {
        pair(code, num(p.getX()));
        pair(code + 10, num(p.getY()));
        pair(code + 20, num(p.getZ()));
    }

    private void section(String name) throws IOException {
        pair(0, "SECTION");
        pair(2, name);
    }

    private void table(String name, int count) throws IOException {
        pair(0, "TABLE");
        pair(2, name);
        pair(70, "" + count);
    }
}
