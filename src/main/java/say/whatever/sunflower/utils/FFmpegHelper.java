/*
 * Declares an empty public class that has no members.
 */
package say.whatever.sunflower.utils;

public class FFmpegHelper {
}
