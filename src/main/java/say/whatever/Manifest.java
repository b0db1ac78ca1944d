/*
 * Exposes two custom permission names under this package's namespace as string constants.
 */
package say.whatever;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "say.whatever.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "say.whatever.permission.MIPUSH_RECEIVE";
    }
}
