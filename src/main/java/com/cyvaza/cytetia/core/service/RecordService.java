/*
 * Bound service that records the screen from a MediaProjection into an MP4 file named by session
 * id. A client binds through LocalBinder, sets the screen size, dpi and projection, then calls
 * startRecording and later stopRecording. The recording flag keeps those two calls paired. One
 * MediaRecorder is created in onCreate, reset after each session so it can be prepared again, and
 * released in onDestroy. The error flag is set by a failed prepare, start or stop, and is cleared
 * only when stopRecording begins.
 */
package com.cyvaza.cytetia.core.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class RecordService extends Service {

    /**
     * Default size used when setScreenParams isn't called; dpi then stays 0.
     */
    private int   width  = 369;
    private int   height = 540;
    private int   dpi;
    private boolean recording;
    private MediaProjection projection;
    private MediaRecorder   recorder;
    private VirtualDisplay  virtualDisplay;
    private int             sessionId;
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    private String outputPath;
    private HandlerThread serviceThread;

    /**
     * Example: session 12 gives the external storage root plus /DTScreenRecord/12.mp4, or null
     * when storage is unavailable.
     */
    public static String buildFilePath(int sessionId) {
        final String dir = getSaveDir();
        return dir == null ? null : dir + sessionId + ".mp4";
    }

    /**
     * Returns the directory with a trailing slash, creating it if needed. Returns null when
     * storage isn't mounted or the directory can't be made.
     */
    public static String getSaveDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DTScreenRecord/";

            File file = new File(dir);

            if (file.exists() || file.mkdirs()) {
                return dir;
            }
        }

        return null;
    }

    @RequiresApi(api = 21)
    private void setupVirtualDisplay() {
        projection.registerCallback(new MediaProjection.Callback() {
        }, null);
        // The display draws straight into the recorder's input surface, which exists only after
        // prepare().
        virtualDisplay = projection.createVirtualDisplay("MainScreen", width, height, dpi, 16, recorder.getSurface(), null, null);
    }

    /**
     * On a prepare failure the error flag is set.
     */
    private void prepareRecorder() {
        outputPath = buildFilePath(sessionId);

        // MediaRecorder needs this order: source, then output format, then file, size and encoder
        // settings, then prepare.
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(outputPath);
        recorder.setVideoSize(width, height);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Bitrate 1024 * 1024 = 1,048,576 bits per second, at 20 frames per second.
        recorder.setVideoEncodingBitRate(1024 * 1024);
        recorder.setVideoFrameRate(20);

        try {
            recorder.prepare();
        } catch (IOException e) {
            // Only the flag is set here; startRecording carries on, and its catch handles any
            // failure that follows.
            error = true;
            e.printStackTrace();
        }
    }

    private boolean error = false;

    public class LocalBinder extends Binder {
        public RecordService getService() {
            return RecordService.this;
        }
    }

    /**
     * Must be called before startRecording, since size and dpi are read at prepare and display
     * setup.
     */
    public void setScreenParams(int w, int h, int dpi) {
        this.width = w;
        this.height = h;
        this.dpi = dpi;
    }

    public void setProjection(MediaProjection projection) {
        this.projection = projection;
    }

    public boolean hasError() {
        return error;
    }

    @RequiresApi(api = 21)
    public boolean startRecording(int sessionId) {
        // Refuses to start without a projection or while a session is already recording.
        if (projection == null || recording) {
            return false;
        }

        this.sessionId = sessionId;

        // The order matters: prepare creates the surface, the virtual display draws into it, and
        // only then can recording start.
        try {
            prepareRecorder();
            setupVirtualDisplay();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The recorder and display are released, so the next session can set them up again.
            recorder.reset();
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            error = true;
            return false;
        }

        recording = true;
        return true;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    @RequiresApi(api = 21)
    public boolean stopRecording() {
        if (!recording) {
            return false;
        }

        // Cleared before stop is attempted, so even a failed stop ends the session.
        recording = false;
        // error is cleared here, so after this call it reflects only this stop.
        error = false;

        try {
            recorder.stop();
        } catch (Exception e) {
            error = true;
            e.printStackTrace();

            return false;
        } finally {
            // The finally block resets the recorder and releases the display even when stop fails,
            // so the next start can prepare again.
            recorder.reset();

            virtualDisplay.release();
            virtualDisplay = null;
        }

        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Background-priority thread started here and quit in onDestroy.
        serviceThread = new HandlerThread("service_thread", Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
        recording = false;
        recorder = new MediaRecorder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        serviceThread.quitSafely();
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        // After release the recorder can't be used again, so this comes last.
        recorder.release();
        super.onDestroy();
    }
}
