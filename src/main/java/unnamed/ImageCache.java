/*
 * Keeps downloaded images as files in an image_cache folder under the app cache dir, one file per
 * URL, named by the MD5 hex of the URL. cacheImage starts a background OkHttp GET, save writes to
 * a .tmp file and renames it into place, and getPath reports a file only once it exists with
 * nonzero length. A synchronized set of in-flight URLs keeps a URL from being fetched twice at
 * once. loadBitmap decodes a path that getPath returned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.core.http.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Images kept as files for later visits (invite backgrounds): a file per URL in the cache dir,
 * downloaded in the background with a plain GET.
 */
public class ImageCache {
    private static ImageCache instance;

    /**
     * URLs with a request in flight. The set is guarded by its own monitor because OkHttp
     * callbacks run on OkHttp's worker threads.
     */
    private final Set<String> downloading = new HashSet<>();

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    private ImageCache() {
    }

    /**
     * Path of the cached file of url, or "" when it is not cached (yet).
     */
    public String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = fileOf(url);
        // A zero-length file counts as absent, so an empty leftover is fetched again rather than
        // treated as cached.
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    /**
     * Starts downloading url into the cache unless it is cached or already on its way.
     */
    public void cacheImage(final String url) {
        // This check runs outside the lock, so two callers may both pass it; the set below keeps
        // the second one from starting a duplicate download.
        if (TextUtils.isEmpty(url) || !getPath(url).isEmpty()) {
            return;
        }
        final Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a URL it cannot parse, such as
            // one without an http or https scheme. Such a URL is dropped after logging.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            Logger.log("cacheImage bad url: " + url);
            return;
        }
        synchronized (downloading) {
            // add returns false when the URL is already in flight, so the second caller returns
            // without making a request.
            if (!downloading.add(url)) {
                return;
            }
        }
        ApiClient.okHttp().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The URL leaves the in-flight set on every outcome, so a later cacheImage can
                // retry it.
                done(url);
                Logger.log("cacheImage failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        save(url, body.byteStream());
                    }
                } catch (IOException e) {
                    Logger.log("cacheImage failed: " + e);
                } finally {
                    // Closing the response releases the connection even when the body was not
                    // read, for example on a non-2xx status. done then lets the URL be tried
                    // again.
                    response.close();
                    done(url);
                }
            }
        });
    }

    /**
     * Decodes a cached file (call it off the main thread); null when it cannot be read.
     */
    public Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    private void done(String url) {
        synchronized (downloading) {
            downloading.remove(url);
        }
    }

    private void save(String url, InputStream in) throws IOException {
        File target = fileOf(url);
        // Writing to a temp sibling means getPath never reports a half-written target file.
        File temp = new File(target.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        // If the rename fails, the temp file is deleted and nothing is cached, so the next
        // cacheImage downloads again.
        if (!temp.renameTo(target)) {
            temp.delete();
        }
    }

    private File fileOf(String url) {
        File dir = new File(App.getContext().getCacheDir(), "image_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The MD5 hex of the URL gives a fixed-length, filesystem-safe name, and the same URL
        // always maps to the same file.
        return new File(dir, md5(url));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte into the range 0..255, so each byte gives exactly
                // two hex digits; for example, -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // The fallback name comes from String.hashCode, which can be negative; it is used only
            // when MD5 or UTF-8 is unavailable.
            return String.valueOf(text.hashCode());
        }
    }
}
