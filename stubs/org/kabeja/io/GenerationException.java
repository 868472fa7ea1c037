// Stands in for kabeja's GenerationException.
package org.kabeja.io;

public class GenerationException extends Exception {
    public GenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
