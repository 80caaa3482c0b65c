/*
 * Keeps the page's file callback and starts a system picker for any openable file. The older
 * WebView entry point fills mFilePathCallback and the newer one fills mFilePathCallbacks, so the
 * activity's result handler for REQUEST_FILE_PICKER must answer whichever field is set.
 */
package com.solnelor.cityshopuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens a file picker for a page's file input. The activity answers the kept callback in
 * onActivityResult for request code 1.
 */
public class OpenFileWebChromeClient extends WebChromeClient {

    /**
     * Must match the request code the activity checks in onActivityResult.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;
    private final Activity mActivity;

    public OpenFileWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    // Android < 5.0
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // Not an override: older WebViews find this method by its name and parameters, so neither
        // may change.
        mFilePathCallback = filePathCallback;
        startPicker();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mFilePathCallbacks = filePathCallback;
        startPicker();
        // Returning true tells WebView the callback will be answered; it must then be called once,
        // with null on cancel, or the page's input cannot pick again.
        return true;
    }

    private void startPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, and the
        // type accepts anything.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_PICKER);
    }
}
