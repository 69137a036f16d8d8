/*
 * Callback that receives a step count paired with a long dayStart value.
 */
package com.lanvelia.uploadsteps;

public interface UploadProgressListener {
    void onProgress(long dayStart, int steps);
}
