/*
 * Callback for a WebView file chooser request, receiving the chooser parameters and the
 * ValueCallback that takes the chooser's result.
 */
package com.cysaria.web;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface FileChooserCallback {
    void showFileChooser(WebChromeClient.FileChooserParams fileChooserParams, ValueCallback valueCallback);
}
