/*
 * An empty class that declares no fields or methods.
 */
package say.whatever.sunflower.utils;

public class CombinedAudioHelper {
}
