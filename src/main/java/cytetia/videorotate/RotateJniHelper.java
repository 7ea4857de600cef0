/*
 * Static JNI entry points into the apm-rotate native library, which is loaded once when this class
 * is first initialized.
 */
package cytetia.videorotate;

public class RotateJniHelper {
  
  public static native void init(Object object);

  public static native void initTexture(Object object);

  public static native void setCurrentUid(int userId);

  public static native void enableRotate(boolean enable);

  public static native void destroyTexture();

  public static native void destroyView();

  static {
    System.loadLibrary("apm-rotate");
  }
}
