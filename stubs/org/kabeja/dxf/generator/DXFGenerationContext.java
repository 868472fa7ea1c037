// Stands in for kabeja's DXFGenerationContext: the DXF types the chosen profile lets the generator write.
package org.kabeja.dxf.generator;

import java.util.Set;

public class DXFGenerationContext {
    private final Set<String> types;

    public DXFGenerationContext(Set<String> types) {
        this.types = types;
    }

    /** True when the profile names this section, table or entity type. */
    public boolean writes(String type) {
        return types.contains(type);
    }
}
