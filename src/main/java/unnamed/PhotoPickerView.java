/*
 * Callbacks that PhotoIntents.handleActivityResult makes on the screen running a pick, including
 * how it starts the crop step and where its PhotoConfig comes from.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * The screen side of a photo pick (camera or gallery, then an optional crop), driven by
 * PhotoIntents.handleActivityResult.
 */
public interface PhotoPickerView {

    /**
     * The result must come back to handleActivityResult with this same request code.
     */
    void startForResult(Intent intent, int requestCode);

    /**
     * The final image, as a file Uri (getPath() is the local file).
     */
    void onAvatarUriPicked(Uri avatarUri);

    void onImageCropped(Uri uri);

    void onPickCancelled();

    void showError(String error);

    /**
     * Supplies the PhotoConfig whose flags and files the current pick uses.
     */
    PhotoConfig getImagePicker();
}
