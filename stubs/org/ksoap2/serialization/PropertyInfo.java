// Stand-in for the ksoap2 library's org.ksoap2.serialization.PropertyInfo: one named request
// parameter. Only the members the app uses.
package org.ksoap2.serialization;

/**
 * Keeps only the name and value: setType stores nothing, unlike ksoap2, where the type is kept and
 * decides how the value is written.
 */
public class PropertyInfo {
    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Not kept: the stand-in sends every value as text. */
    public void setType(Object type) {
    }
}
