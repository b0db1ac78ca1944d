package say.whatever;

/**
 * A collection the resource ids used by data binding.
 */
public class BR {
    /**
     * Zero is the data binding id meaning all properties of an object.
     */
    public static final int _all = 0;
}
