/*
 * Holds one permission name as a string constant in a nested class.
 */
package in.quabemex.taptherightcolour;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "in.quabemex.taptherightcolour.permission.C2D_MESSAGE";
    }
}
