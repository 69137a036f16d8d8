package com.lanvelia.uploadsteps;

public interface UploadProgressListener {
    void onProgress(long totalLength, int currentProgress);
}
