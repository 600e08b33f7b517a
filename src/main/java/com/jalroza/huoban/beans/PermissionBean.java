/*
 * Immutable record of one permission result. Its three final fields are set once in a constructor,
 * and equals, hashCode and toString are all built from them.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class PermissionBean  implements Serializable {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Delegates to the three-argument constructor with shouldShowRequestPermissionRationale set to
     * false.
     */
    public PermissionBean(String name, boolean granted) {
        this(name, granted, false);
    }

    public PermissionBean(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionBean that = (PermissionBean) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        // name must be non-null, since both equals and hashCode call methods on it.
        return name.equals(that.name);

    }

    @Override public int hashCode() {
        int result = name.hashCode();
        // With name hash h, granted true and rationale false, the result is (31*h + 1)*31 + 0, so
        // equal beans always hash alike.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        // The text begins with "Permission{" rather than this class's own name.
        return "Permission{" +
            "name='" + name + '\'' +
            ", granted=" + granted +
            ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
            '}';
    }
}
