/*
 * Shows a live camera preview sized to a 4:3 box and turns a taken JPEG into a bitmap handed to
 * the hosting ScannerActivity. The camera is not kept in this view: every method fetches it from
 * the activity, so the view only works inside a ScannerActivity that has already opened one. When
 * the surface is created, parameters are applied and a frame buffer is queued before the preview
 * starts. When the surface changes, the preview is stopped, its display orientation recomputed and
 * then restarted. When a picture arrives, the preview is stopped while the bitmap is built and
 * started again at the end.
 */
package com.briravik.camscannerdocscanner.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.briravik.camscannerdocscanner.dashboard.ScannerActivity;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraPreview2 extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {
    /**
     * Width and height parts of the 4:3 ratio, used both to size the view in onMeasure and to
     * filter supported sizes in getBestSize.
     */
    private final float ASPECT_RATIO_W = 4.0f; // based on this aspect ratio we choose the preview
    private final float ASPECT_RATIO_H = 3.0f; // size that is best suited to our custom camera view
    /**
     * Upper width limits for the preview and picture sizes; the widest 4:3 size not above each
     * limit is chosen.
     */
    private final int PREVIEW_MAX_WIDTH = 640;
    private final int PICTURE_MAX_WIDTH = 1280;

    private SurfaceHolder surfaceHolder;
    /**
     * Single frame buffer, sized in setupCamera from the applied preview size and format, and
     * queued again after every frame.
     */
    private byte[] previewBuffer;

    /**
     * Registers this view for surface lifecycle callbacks, which drive camera setup and preview
     * start.
     */
    public CameraPreview2(Context context, Camera camera, int cameraId) {
        super(context);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int measureHeight = MeasureSpec.getSize(heightSpec);
        int measureWidth = MeasureSpec.getSize(widthSpec);
        int width;
        int height;

        // The ratio used here is height over width, 0.75. Example: a 1080x1920 spec fails the test
        // because 1080 is not above 1440, so width stays 1080 and height becomes 1080 / 0.75 +
        // 0.5, truncated to 1440. The + 0.5 rounds to the nearest pixel.
        if (measureWidth > measureHeight * (ASPECT_RATIO_H / ASPECT_RATIO_W)) {
            height = measureHeight;
            width = (int) (height / (ASPECT_RATIO_H / ASPECT_RATIO_W) + 0.5);
        } else {
            width = measureWidth;
            height = (int) (width / (ASPECT_RATIO_H / ASPECT_RATIO_W) + 0.5);
        }
        setMeasuredDimension(width, height);
        Log.i("CameraPreview2", "onMeasure(): set surface dimension to " + width + "x" + height);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (surfaceHolder.getSurface() == null) {
            Log.e("CameraPreview2", "surfaceChanged(): surfaceHolder is null, nothing to do.");
            return;
        }
        // The preview is stopped before the orientation is recomputed, then started again on the
        // new holder, so a rotation takes effect on a fresh preview.
        stopCameraPreview();
        updateCameraDisplayOrientation();
        startCameraPreview(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Parameters and the callback buffer must be in place before the first preview start.
        setupCamera();
        startCameraPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }

    /**
     * Any exception from stopping, such as when no preview is running, is logged and ignored, so
     * callers may stop unconditionally.
     */
    private synchronized void stopCameraPreview() {
        Camera camera = ((ScannerActivity) getContext()).getCamera();

        try {
            camera.stopPreview();
        } catch (Exception e) {
            Log.i("CameraPreview2", "stopCameraPreview(): tried to stop a non-running preview, " +
                    "this is not an error");
        }
    }

    /**
     * Binds the preview to the given holder and starts it. Failures are logged rather than thrown,
     * and being synchronized keeps this from interleaving with a stop.
     */
    private synchronized void startCameraPreview(SurfaceHolder holder) {
        Camera camera = ((ScannerActivity) getContext()).getCamera();

        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("CameraPreview2", "startCameraPreview(): error starting camera preview", e);
        }
    }

    private void updateCameraDisplayOrientation() {
        ScannerActivity activity = (ScannerActivity) getContext();
        Camera camera = activity.getCamera();
        int cameraId = activity.getCameraID();

        if (camera == null) {
            Log.e("CameraPreview2", "updateCameraDisplayOrientation(): warning, camera is null");
            return;
        }

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int deviceOrientation = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                deviceOrientation = 0;
                break;

            case Surface.ROTATION_90:
                deviceOrientation = 90;
                break;

            case Surface.ROTATION_180:
                deviceOrientation = 180;
                break;

            case Surface.ROTATION_270:
                deviceOrientation = 270;
                break;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int orientation;

        // Front camera example: sensor orientation 270 with device rotation 0 gives 270, then 360
        // - 270 = 90 undoes the mirroring. Back camera example: sensor 90 with device rotation 90
        // gives (90 - 90 + 360) % 360 = 0; the + 360 keeps the value non-negative.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (cameraInfo.orientation + deviceOrientation) % 360;
            orientation = (360 - orientation) % 360;  // compensate the mirror
        } else {
            orientation = (cameraInfo.orientation - deviceOrientation + 360) % 360;
        }

        camera.setDisplayOrientation(orientation);
    }

    private void setupCamera() {
        Camera camera = ((ScannerActivity) getContext()).getCamera();

        if (camera == null) {
            Log.e("CameraPreview2", "setupCamera(): warning, camera is null");
            return;
        }

        // Every setting goes onto one Parameters object and is applied in a single setParameters
        // call below.
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size cameraPreviewSize = getBestSize(previewSizes, PREVIEW_MAX_WIDTH);
        Camera.Size cameraPictureSize = getBestSize(pictureSizes, PICTURE_MAX_WIDTH);

        parameters.setPreviewSize(cameraPreviewSize.width, cameraPreviewSize.height);
        parameters.setPictureSize(cameraPictureSize.width, cameraPictureSize.height);
        // Continuous picture focus is preferred; otherwise auto focus is requested.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPictureFormat(ImageFormat.JPEG);

        try {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } catch (NoSuchMethodError e) {
            Log.e("CameraPreview2", "setupCamera(): this camera ignored some unsupported settings.", e);
        }

        camera.setParameters(parameters);

        // Sizes are read back from the camera after setParameters, so the buffer matches what was
        // actually applied.
        int previewHeight = camera.getParameters().getPreviewSize().height;
        int previewWidth = camera.getParameters().getPreviewSize().width;
        int pictureHeight = camera.getParameters().getPictureSize().height;
        int pictureWidth = camera.getParameters().getPictureSize().width;

        Log.d("CameraPreview2", "setupCamera(): settings applied:\n"
                + "\tpreview size: " + previewWidth + "x" + previewHeight + "\n"
                + "\tpicture size: " + pictureWidth + "x" + pictureHeight
        );

        // Bytes per frame. For NV21 at 12 bits per pixel, a 640x480 preview needs 640 * 480 * 12 /
        // 8 = 460800 bytes.
        int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8;

        try {
            previewBuffer = new byte [bufferSize];
            setCameraCallback();
        } catch (IOException e) {
            Log.e("CameraPreview2", "setupCamera(): error setting camera callback.", e);
        }
    }

    private void setCameraCallback() throws IOException {
        Camera camera = ((ScannerActivity) getContext()).getCamera();
        // With setPreviewCallbackWithBuffer, frames are delivered only into queued buffers. The
        // one buffer is therefore added before the preview starts and re-added after each frame;
        // without the re-add, delivery stops after the first frame.
        camera.addCallbackBuffer(previewBuffer);
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                processFrame(previewBuffer, camera);
                camera.addCallbackBuffer(previewBuffer);
            }
        });
    }

    private void processFrame(byte[] imageData, Camera camera) {
    }


    /**
     * Keeps the widest size whose width / 4 equals height / 3 exactly and whose width is at most
     * maxWidth. Example with a limit of 640: 640x480 passes (160 == 160), 800x600 is too wide, and
     * 720x480 fails the ratio. If nothing passes, the first listed size is used, so the list must
     * not be empty.
     */
    private Camera.Size getBestSize(List<Camera.Size> sizeList, int maxWidth) {
        Camera.Size selectedSize = null;
        for (Camera.Size size : sizeList) {
            boolean isAspectRatioOk = size.width / ASPECT_RATIO_W == size.height / ASPECT_RATIO_H;
            boolean isBigger = selectedSize == null || size.width > selectedSize.width;
            boolean isSmallEnough = size.width <= maxWidth;
            if (isAspectRatioOk && isBigger && isSmallEnough) {
                selectedSize = size;
            }
        }

        if (selectedSize == null) {
            selectedSize = sizeList.get(0);
            Log.e("CameraPreview2", "determineBestSize(): can't find a good size. " +
                    "Setting to the very first...");
        }

        Log.i("CameraPreview2", "determineBestSize(): bestSize is " + selectedSize.width + "x" + selectedSize.height);
        return selectedSize;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.i("CameraPreview2", "onPictureTaken(): raw image is " + data.length + " bytes long");
        ScannerActivity activity = (ScannerActivity) getContext();
        activity.showWaitDialog();
        // The preview is stopped while the bitmap is decoded and stored, then restarted on the
        // saved holder at the end.
        stopCameraPreview();

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        int deviceRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        // In portrait or upside-down rotation, the bitmap is rotated 90 degrees with filtering.
        // Landscape rotations keep the decoded bitmap as it is.
        if (deviceRotation == Surface.ROTATION_0 || deviceRotation == Surface.ROTATION_180) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // Batch mode appends the bitmap to the activity's list. Otherwise the bitmap goes into
        // Temp.singleBitmap and setImage is called.
        if(Temp.isBatchMode){
            activity.addBatchImageList(bitmap);
        }else {
            Temp.singleBitmap = bitmap;
            activity.setImage();
        }

        activity.hideWaitDialog();

        startCameraPreview(surfaceHolder);
    }
}
