// Stands in for kabeja's ParseException.
package org.kabeja.parser;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
