/*
 * Builds the camera, gallery and crop intents and routes their results into a PhotoPickerView. The
 * caller starts a capture or pick intent with the matching request code. handleActivityResult then
 * finds the image among the PhotoConfig working files, copying gallery content into the picked
 * file first. It then either starts a crop with REQUEST_CROP or hands the file Uri straight to the
 * view. A crop result comes back through the same method and is read from the crop file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents of the photo pick and the handling of their results: camera (request 128) or gallery
 * (127), then, with cropEnabled and a crop activity on the device, a square crop (129). The
 * result reaches the view as a file Uri. The camera writes through the app's FileProvider
 * (authority: package name + ".fileprovider"; the files live under cache/cytetia/, a path of
 * xml/share_file_paths).
 */
public class PhotoIntents {

    public static final int REQUEST_PICK = 127;
    public static final int REQUEST_CAPTURE = 128;
    public static final int REQUEST_CROP = 129;

    /**
     * The file must lie under a path the FileProvider shares; getUriForFile throws
     * IllegalArgumentException for any other file.
     */
    private static Uri contentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Intent createCaptureIntent(PhotoConfig config) {
        File file = config.captureFile();
        // The old capture is deleted first, so a camera that returns OK without writing leaves no
        // file and the isFile check reports an error instead of reusing a stale photo.
        file.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(config.activity, file));
        // The camera app writes into the app's private cache through this content Uri, so it needs
        // write and read grants on it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * config is not read; the gallery answers with a content Uri in the result data, which
     * handleActivityResult copies to a local file.
     */
    public static Intent createPickIntent(PhotoConfig config) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    public static void handleActivityResult(PhotoPickerView view, int requestCode, int resultCode, Intent data) {
        // Other request codes belong to other flows of the same screen and are ignored without
        // touching the view.
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE && requestCode != REQUEST_CROP) {
            return;
        }
        // Any non-OK result, from the camera, the gallery or the crop step, counts as a cancelled
        // pick.
        if (resultCode != Activity.RESULT_OK) {
            view.onPickCancelled();
            return;
        }
        PhotoConfig config = view.getImagePicker();
        // The crop activity wrote to the crop file passed as EXTRA_OUTPUT; both callbacks get the
        // same Uri, onImageCropped first.
        if (requestCode == REQUEST_CROP) {
            Uri cropped = Uri.fromFile(config.cropFile());
            view.onImageCropped(cropped);
            view.onAvatarUriPicked(cropped);
            return;
        }
        File source;
        if (requestCode == REQUEST_CAPTURE) {
            source = config.captureFile();
        } else {
            source = config.pickedFile();
            // The gallery content Uri is copied into the picked file, so the rest of the flow, and
            // the crop's FileProvider Uri, work on a local file; a missing Uri or a failed copy
            // ends the pick with an error.
            if (data == null || data.getData() == null || !copy(config.activity, data.getData(), source)) {
                view.showError("读取图片失败");
                return;
            }
        }
        // Catches a camera that returned OK without writing the capture file.
        if (!source.isFile()) {
            view.showError("读取图片失败");
            return;
        }
        // A crop runs only when cropEnabled is set and some activity on the device answers the
        // crop action; otherwise the uncropped file is the result.
        Intent crop = config.cropEnabled ? createCropIntent(config, source) : null;
        if (crop != null && crop.resolveActivity(config.activity.getPackageManager()) != null) {
            view.startForResult(crop, REQUEST_CROP);
        } else {
            view.onAvatarUriPicked(Uri.fromFile(source));
        }
    }

    private static Intent createCropIntent(PhotoConfig config, File source) {
        File output = config.cropFile();
        // Removes the previous crop output before the new crop writes to the same path.
        output.delete();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri(config.activity, source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for a 1:1 square scaled to 480 by 480. With return-data false the crop is expected
        // to write to the EXTRA_OUTPUT file, which is where handleActivityResult reads it.
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(config.activity, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Streams the content into target, overwriting it. It returns false when the resolver gives no
     * stream or when opening, reading or writing fails; the caller then shows an error.
     */
    private static boolean copy(Context context, Uri uri, File target) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.debug("photo copy: " + e.getMessage());
            return false;
        }
    }
}
