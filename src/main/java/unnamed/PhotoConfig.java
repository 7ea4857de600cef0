/*
 * Holds the pick flags and the Activity whose cache directory stores three fixed-name working
 * files, which PhotoIntents reads and writes. Every file call recreates the directory if it is
 * missing, so a file taken after the cache was cleared still has a parent.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

/**
 * Options and working files of one photo pick.
 */
public class PhotoConfig {

    public boolean cropEnabled;
    public boolean multiSelect;

    final Activity activity;

    public PhotoConfig(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears both flags; any working files already written stay on disk.
     */
    public void reset() {
        cropEnabled = false;
        multiSelect = false;
    }

    File captureFile() {
        return file("capture.jpg");
    }

    File pickedFile() {
        return file("picked.jpg");
    }

    File cropFile() {
        return file("crop.jpg");
    }

    /**
     * The same name always gives the same path, so each pick overwrites the previous pick's file.
     */
    private File file(String name) {
        File dir = new File(activity.getCacheDir(), "cytetia/photos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
