// Stands in for kabeja's SAXDXFGenerationContextBuilder: reads the type names of the default profile.
package org.kabeja.dxf.generator.conf;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.kabeja.dxf.generator.DXFGenerationContext;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SAXDXFGenerationContextBuilder {

    public DXFGenerationContext buildDXFGenerationContext(InputStream profiles) {
        final Map<String, Set<String>> types = new HashMap<>();
        final String[] names = {null, null}; // default profile, current profile
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(profiles, new DefaultHandler() {
                @Override
                public void startElement(String uri, String local, String qName, Attributes atts) {
                    String tag = qName.substring(qName.indexOf(':') + 1);
                    if (tag.equals("profiles")) {
                        names[0] = atts.getValue("default");
                    } else if (tag.equals("profile")) {
                        names[1] = atts.getValue("name");
                        if (names[0] == null) names[0] = names[1];
                        types.put(names[1], new HashSet<String>());
                    } else if (tag.equals("type") && names[1] != null) {
                        types.get(names[1]).add(atts.getValue("name"));
                    }
                }

                @Override
                public void endElement(String uri, String local, String qName) {
                    if (qName.endsWith("profile")) names[1] = null;
                }
            });
        } catch (Exception e) {
            throw new IllegalArgumentException("profiles: " + e, e);
        }
        Set<String> chosen = types.get(names[0]);
        if (chosen == null) throw new IllegalArgumentException("profiles: no profile " + names[0]);
        return new DXFGenerationContext(chosen);
    }
}
