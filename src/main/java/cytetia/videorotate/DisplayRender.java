/*
 * Drives native video rendering onto an output Surface from a dedicated high-priority
 * HandlerThread. Each DisplayRender owns one DisplayRenderThread, which posts an init message to
 * itself once its looper is ready. The process and release calls only enqueue messages, so every
 * native call runs in order on that thread. Frames are ignored until native init returns a nonzero
 * engine handle, and a failed init or a release hands the engine to nativeRelease and ends the
 * looper.
 */
package cytetia.videorotate;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

public class DisplayRender {

	private final static String TAG = "DisplayRender";
	/**
	 * Static, so every instance shares it: each construction adds one and each handled release
	 * subtracts one, and it is only used in log text.
	 */
	private static int mRenderCount = 0;

	private DisplayRenderThread mDataRenderThread;

	/*
	 * 初始化资源，创建一个Render线程与之对应
	 */
	public DisplayRender(Surface outputSurface,AssetManager manager, int width, int height){

		if(null != mDataRenderThread){
			mDataRenderThread = null;
		}
		mDataRenderThread = new DisplayRenderThread(outputSurface, width, height);
		mDataRenderThread.mAssetManager= manager;

		mRenderCount += 1;
	}

	/*
	 * 处理视频帧，我们在Render线程中做视频渲染
	 */
	public void process(){
		mDataRenderThread.process();
	}

	/*
	 * 释放此对象持有的资源
	 */
	public void release(){
		mDataRenderThread.release();
	}

	/*
	 * 渲染线程：native 的初始化、处理和释放都通过消息在本线程中执行
	 */
	class DisplayRenderThread extends HandlerThread implements Handler.Callback{

		private final int MSG_INIT         = (1<<8) + 1;
		private final int MSG_RELEASE      = (1<<8) + 4;

		private final int MSG_PROCESS      = (1<<8) + 5;

		private Surface mOutputSurface     = null;
		private int mOutWidth              = 0;
		private int mOutHeight             = 0;
		private Handler mSelfHandler       = null;
		/**
		 * Volatile because the render thread writes it while process reads it on the caller's
		 * thread.
		 */
		private volatile boolean isPrepared = false;

		private long mEngine               = 0;

		public AssetManager mAssetManager  = null;

		DisplayRenderThread(Surface surface, int width, int height){
			super("DisplayRenderThread", android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
			mOutputSurface = surface;
			mOutWidth      = width;
			mOutHeight     = height;
			// The thread must be started first, because getLooper waits until the thread's looper
			// exists.
			start();

			mSelfHandler = new Handler(this.getLooper(), this);
		}

		private void init(){

			mEngine = nativeInit(mOutputSurface, mOutWidth, mOutHeight);
			isPrepared = (0 != mEngine)? true : false;
			if(isPrepared) Log.w(TAG, "DisplayRender" + mRenderCount + "初始化成功");
			else{
				Log.e(TAG, "DisplayRender" + mRenderCount + "初始化失败!");
				sendReleaseMsg();
			}
		}

		private void sendReleaseMsg(){
			// Cleared before posting so that process stops enqueuing frames at once, though
			// PROCESS messages already queued still run before RELEASE.
			isPrepared = false;
			mSelfHandler.sendEmptyMessage(MSG_RELEASE);
		}

		@Override
		public boolean handleMessage( Message msg ) {
			boolean canHandleMessage = true;
			switch ( msg.what ) {

				case MSG_INIT:
					init();
					break;

				case MSG_PROCESS:
					nativeProcess();
					break;

				case MSG_RELEASE:
					nativeRelease(mEngine);

					Log.w(TAG, "DisplayRender" + mRenderCount + "已释放");
					mRenderCount -= 1;
					isPrepared = false;
					// quitSafely lets messages already due finish, then stops the looper so the
					// thread ends.
					quitSafely();
					break;

				default:
					canHandleMessage = false;
					break;
			}
			// Returning false lets the Handler fall back to its own handleMessage for unknown
			// codes.
			return canHandleMessage;
		}
		/*
		 * 开启线程，并初始化 native 的资源
		 */
		@Override
		protected void onLooperPrepared(){

			mSelfHandler = new Handler(this.getLooper(), this);

			Log.w(TAG, "DisplayRender" + mRenderCount + "开始初始化");
			mSelfHandler.sendEmptyMessage(MSG_INIT);
		}

		public void process(){
			// Calls made before init succeeds or after release starts are dropped without notice.
			if(isPrepared) mSelfHandler.sendEmptyMessage(MSG_PROCESS);
		}

		/*
		 * 告知线程离开主循环，做清理工作，关闭java线程
		 */
		public void release(){
			Log.w(TAG, "DisplayRender" + mRenderCount + "开始释放");
			sendReleaseMsg();
		}
	}


	private native long nativeInit(Surface surface , int width, int height);

	private native void nativeProcess();

	private native void nativeRelease(long engine);

}
