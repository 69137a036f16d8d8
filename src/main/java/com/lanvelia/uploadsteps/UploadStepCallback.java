package com.lanvelia.uploadsteps;

import com.lanvelia.data.UploadStepData;

public interface UploadStepCallback {
    void onStepData(UploadStepData data);
    void setProgressListener(UploadProgressListener progressListener);
    void onError(String errorMessage);
}
