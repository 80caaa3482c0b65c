/*
 * Opens the camera on resume and releases it on pause. It starts the preview once both the camera
 * and the preview surface exist, and it tries to decode every preview frame until one holds a
 * code. A decoded frame sets the result and closes the screen.
 */
package com.solnelor.cityshopuser.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.solnelor.cityshopuser.R;

import java.io.IOException;

/**
 * Scans a code through the camera preview. Answers RESULT_OK with the decoded text in the
 * "codedContent" extra; Back without a code leaves RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * One reader serves every frame; the finally block resets it so no state carries from one
     * frame to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // The camera is refused (no permission) or in use: nothing can be scanned.
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        // The surface may arrive before or after the camera, so both onResume and surfaceCreated
        // start the preview, each only when the other is ready.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera == null) {
            return;
        }
        // The callback is cleared before release so no later frame reaches onPreviewFrame through
        // a released camera; camera is then nulled so a second onPause returns early.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later onResume does not attach the preview to a dead surface;
        // surfaceCreated sets it again.
        surfaceHolder = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            // A surface that cannot take the preview ends the scan without a result, leaving
            // RESULT_CANCELED.
            finish();
        }
    }

    /**
     * Decodes the frame's luminance (the Y plane that leads the preview's NV21 data).
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop is the whole frame, from (0, 0) at the preview's width and height, and false
        // keeps it unmirrored; for example, a 640 by 480 preview reads the first 307200 bytes as
        // luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The first frame that decodes wins, and its text is returned as it is, with no check
            // of what it holds.
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
            finish();
        } catch (ReaderException e) {
            // No code in this frame; the next one is tried.
        } finally {
            reader.reset();
        }
    }
}
