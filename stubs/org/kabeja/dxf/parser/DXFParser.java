// Stands in for kabeja's DXFParser: reads an ASCII DXF's header variables and layer table.
package org.kabeja.dxf.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kabeja.DraftDocument;
import org.kabeja.common.Layer;
import org.kabeja.parser.ParseException;
import org.kabeja.parser.Parser;

public class DXFParser implements Parser {

    @Override
    public DraftDocument parse(InputStream in, Map<String, Object> properties) throws ParseException {
        DraftDocument doc = new DraftDocument();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String section = "", object = "";
            List<String[]> variable = null;
            Layer layer = null;
            String codeLine;
            while ((codeLine = r.readLine()) != null) {
                String value = r.readLine();
                int code;
                try {
                    code = Integer.parseInt(codeLine.trim());
                } catch (NumberFormatException e) {
                    throw new ParseException("not a group code: " + codeLine);
                }
                if (value == null) throw new ParseException("group code " + code + " without value");
                value = value.trim();
                if (code == 0) {
                    layer = null;
                    object = value;
                    if (value.equals("EOF")) {
                        doc.getRootLayer();
                        return doc;
                    }
                    // In this stub only layer records in the TABLES section are built: entities in
                    // the ENTITIES section are passed over and never added to the document,
                    // whereas kabeja's DXFParser turns them into entities.
                    if (value.equals("LAYER") && section.equals("TABLES")) {
                        layer = new Layer();
                        doc.addLayer(layer);
                    }
                } else if (code == 2 && object.equals("SECTION")) {
                    section = value;
                } else if (section.equals("HEADER") && code == 9) {
                    variable = new ArrayList<>();
                    doc.header.put(value, variable);
                } else if (section.equals("HEADER") && variable != null) {
                    variable.add(new String[]{"" + code, value});
                } else if (layer != null && code == 2) {
                    layer.setName(value);
                } else if (layer != null && code == 62) {
                    layer.setColor(Integer.parseInt(value));
                }
            }
        } catch (IOException | NumberFormatException e) {
            throw new ParseException(e.toString());
        }
        throw new ParseException("no EOF");
    }
}
