/*
 * Sends one image file to the server's upload endpoint, tagged with the avatar type.
 */
package unnamed;

import android.content.Context;

import com.cyvaza.cytetia.core.bo.UploadStateEntity;
import com.cyvaza.cytetia.core.http.ApiClient;
import com.cyvaza.cytetia.core.http.ApiPaths;
import com.cyvaza.cytetia.core.http.HttpParam;

import java.io.File;

public class UploadApi {

    /** Value of the "type" field: the image becomes the user's avatar. */
    public static final String TYPE_AVATAR = "avatar";

    /**
     * Uploads the image file (multipart field "file") as the user's new avatar; the answer holds
     * its URL.
     */
    public static void uploadImage(Context context, String filePath, HttpCallback<UploadStateEntity> callback) {
        // The "type" field is always the avatar value here, so this call cannot upload an image
        // for any other purpose.
        HttpParam params = new HttpParam.Builder().addString("type", TYPE_AVATAR).build();
        // A null path is passed on as a null file rather than failing here; what then happens is
        // up to ApiClient.upload.
        ApiClient.upload(ApiPaths.UPLOAD_IMAGE, params, "file", filePath == null ? null : new File(filePath),
                UploadStateEntity.class, callback);
    }
}
