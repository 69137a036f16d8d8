/*
 * Receives a step upload's result data or its error message, plus a progress listener.
 */
package com.lanvelia.uploadsteps;

import com.lanvelia.data.UploadStepData;

public interface UploadStepCallback {
    void onUploadStepsSuccess(UploadStepData data);
    void setPresenter(UploadProgressListener presenter);
    void onUploadStepsFailure(String errorMessage);
}
