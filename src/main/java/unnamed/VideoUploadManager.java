/*
 * Runs a serial upload pipeline for recorded game videos. upload posts each request onto a
 * main-looper handler, which dedupes it by key, queues it and starts next; next runs one Task at a
 * time through uploadThumbnail, uploadFile and release, each step calling the next from its HTTP
 * callback. finish clears the running slot and the key, then starts the following task. A
 * thumbnail failure is tolerated, while a failed video upload or release ends the task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.core.bo.UploadStateEntity;
import com.cyvaza.cytetia.core.bo.game.GameVideoReleaseEntity;
import com.cyvaza.cytetia.core.bo.game.MultiPKGameVideoReleaseEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * Uploads game recordings one after another: the thumbnail and the file, then releases the video
 * to its game (dcrId, or rarId/rasId for a PK round) with its md5, size and duration, and stores the
 * answered URL on the local row. The same game is never queued twice.
 */
public class VideoUploadManager {

    /**
     * Lazy singleton from getInstance; all callers share one queue.
     */
    private static VideoUploadManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tasks waiting to run, in arrival order; the running task has already been polled out of it.
     */
    private final ArrayDeque<Task> queue = new ArrayDeque<>();
    /**
     * Keys of tasks that are queued or running, used to refuse duplicates until finish removes
     * them.
     */
    private final Set<String> queued = new HashSet<>();
    /**
     * The task in progress, or null; non-null blocks next from starting another.
     */
    private Task running;

    public static synchronized VideoUploadManager getInstance() {
        if (instance == null) {
            instance = new VideoUploadManager();
        }
        return instance;
    }

    private static class Task {
        final int gameId;
        final int rarId;
        final int rasId;
        final String path;
        /**
         * Filled in by uploadThumbnail and uploadFile from the server answers, then read by
         * release.
         */
        String imageKey;
        String videoKey;

        Task(int gameId, int rarId, int rasId, String path) {
            this.gameId = gameId;
            this.rarId = rarId;
            this.rasId = rasId;
            this.path = path;
        }

        String key() {
            // A PK round is keyed by its rarId, anything else by gameId: gameId 7 with rarId 0
            // gives "game7", rarId 3 gives "rar3".
            return rarId > 0 ? "rar" + rarId : "game" + gameId;
        }
    }

    public void uploadVideo(int gameId, int rarId, int rasId, String path) {
        upload(gameId, rarId, rasId, path);
    }

    public void upload(final int gameId, final int rarId, final int rasId, final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Task task = new Task(gameId, rarId, rasId, path);
                // A missing or non-regular file is dropped, and so is a key already in queued,
                // because add returns false for it.
                if (path == null || !new File(path).isFile() || !queued.add(task.key())) {
                    return;
                }
                queue.add(task);
                next();
            }
        });
    }

    private void next() {
        // Keeps uploads strictly one at a time; a second call while one runs just leaves the task
        // queued.
        if (running != null || queue.isEmpty()) {
            return;
        }
        running = queue.poll();
        uploadThumbnail(running);
    }

    private void finish(Task task, boolean success) {
        Logger.debug("video upload " + task.key() + (success ? " done" : " failed"));
        // Releasing the key lets the same game be queued again after this attempt, successful or
        // not.
        queued.remove(task.key());
        running = null;
        next();
    }

    private void uploadThumbnail(final Task task) {
        File thumb = createThumbnail(task.path);
        // Without a thumbnail the video still goes up, with imageKey left null.
        if (thumb == null) {
            uploadFile(task);
            return;
        }
        GameApi.uploadFile("image", thumb, new HttpCallback<UploadStateEntity>() {
            @Override
            public void onSuccess(int code, String msg, UploadStateEntity data) {
                task.imageKey = data == null ? null : data.getUrl();
                uploadFile(task);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed thumbnail upload is not fatal; the video upload goes ahead without
                // imageKey.
                uploadFile(task);
            }
        });
    }

    private void uploadFile(final Task task) {
        GameApi.uploadFile("video", new File(task.path), new HttpCallback<UploadStateEntity>() {
            @Override
            public void onSuccess(int code, String msg, UploadStateEntity data) {
                task.videoKey = data == null ? null : data.getUrl();
                release(task);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed video upload ends the task as failed, without release.
                finish(task, false);
            }
        });
    }

    private void release(final Task task) {
        GameVideoReleaseEntity entity;
        // rarId above 0 means a PK round, so the PK entity carries rarId and rasId in addition to
        // the common fields.
        if (task.rarId > 0) {
            MultiPKGameVideoReleaseEntity pk = new MultiPKGameVideoReleaseEntity();
            pk.setRarId(task.rarId);
            pk.setRasId(task.rasId);
            entity = pk;
        } else {
            entity = new GameVideoReleaseEntity();
        }
        File file = new File(task.path);
        // Both entity kinds take gameId as dcrId.
        entity.setDcrId(task.gameId);
        entity.setImageKey(task.imageKey);
        entity.setVideoKey(task.videoKey);
        entity.setVideoMd5(md5(file));
        entity.setVideoSize(file.length());
        entity.setVideoTime(duration(task.path));
        GameApi.releaseVideo(entity, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String url) {
                // The URL from the release answer is stored if present, otherwise the videoKey
                // from the upload.
                GameRecordVideoManager.updateUrl(task.gameId, task.rarId, url == null ? task.videoKey : url);
                finish(task, true);
            }

            @Override
            public void onFailure(Throwable error) {
                finish(task, false);
            }
        });
    }

    private static File createThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Takes the frame at time 0 and writes it as JPEG at quality 80 into the cache
            // directory, named after the video, e.g. "a.mp4" gives "a.mp4.jpg", overwriting any
            // earlier file of that name.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File out = new File(App.getContext().getCacheDir(), new File(path).getName() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
            }
            return out;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // The retriever is released on every path, and errors from the release are
                // ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is in milliseconds and is cut to whole seconds, e.g. "125400"
            // gives 125; missing or unparsable values give 0.
            return value == null ? 0 : Long.parseLong(value) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Reads in 8 KB chunks, so the whole file is never held in memory.
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, negative bytes included (-1 gives
                // "ff"), so the 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            // An unreadable file gives "" instead of an exception, and release sends that as the
            // md5.
            return "";
        }
    }
}
