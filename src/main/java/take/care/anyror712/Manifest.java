/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package take.care.anyror712;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="take.care.anyror712.permission.C2D_MESSAGE";
    }
}
