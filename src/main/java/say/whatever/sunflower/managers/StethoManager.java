/*
 * Turns on Stetho debugging with its default settings for the given Application.
 */
package say.whatever.sunflower.managers;

import android.app.Application;

import com.facebook.stetho.Stetho;

public class StethoManager {
    public static void init(Application application){
        Stetho.initializeWithDefaults(application);
    }
}
