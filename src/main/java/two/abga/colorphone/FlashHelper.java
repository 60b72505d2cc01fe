package two.abga.colorphone;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

/**
 * The camera torch that CallReceiver blinks while a call rings, driven as the preview screens
 * drive it: on is torch mode with the preview started, off is flash mode "off" with the preview
 * stopped. The camera stays open between toggles until destroy() releases it.
 */
public class FlashHelper {
    public static boolean isFlashOn;
    private static Camera camera;
    private static Camera.Parameters params;

    /**
     * Opens the camera only if none is held. On failure camera stays null and the toggle that
     * asked for it fails in its own try block.
     */
    private static void getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                params = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void turnOnFlash() {
        try {
            if (!isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  On");
                getCamera();
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();
                isFlashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void turnOffFlash() {
        try {
            if (isFlashOn) {
                Log.i("FlashLight", " :Flash Helper :  Off");
                getCamera();
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                camera.stopPreview();
                isFlashOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the torch off whatever isFlashOn says and releases the camera, so the next
     * turnOnFlash() opens it again. Does nothing when no camera is held.
     */
    public static void destroy(Context context) {
        try {
            if (camera != null) {
                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                camera.stopPreview();
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera = null;
        params = null;
        isFlashOn = false;
    }
}
