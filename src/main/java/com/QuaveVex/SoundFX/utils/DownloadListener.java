/*
 * Receives download events: start, integer progress, finished file path, or error text.
 */
package com.QuaveVex.SoundFX.utils;

public interface DownloadListener {

    void onStart();
    void onProgress(int progress);
    void onFinish(String filePath);
    void onFail(String error);
}
