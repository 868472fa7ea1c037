// Stands in for kabeja's Parser interface.
package org.kabeja.parser;

import java.io.InputStream;
import java.util.Map;

import org.kabeja.DraftDocument;

public interface Parser {
    DraftDocument parse(InputStream in, Map<String, Object> properties) throws ParseException;
}
