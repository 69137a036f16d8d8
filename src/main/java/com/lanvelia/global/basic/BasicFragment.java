package com.lanvelia.global.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvelia.ad.AppStateManager;
import com.lanvelia.ad.SDKLib;

/**
 * The app's base fragment: inflates getLayoutId(), reports visibility changes and the app going
 * to the background.
 */
public class BasicFragment extends Fragment {

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /** The layout to inflate; null leaves onCreateView to the subclass. */
    @Nullable
    public Integer getLayoutId() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Integer layoutId = getLayoutId();
        return layoutId == null ? super.onCreateView(inflater, container, savedInstanceState)
                : inflater.inflate(layoutId, container, false);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /** The app went to the background while this fragment was shown. */
    public void onMoveToBack() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) onVisibilityChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The activity is stopped before its fragments, so the app state is already up to date.
        AppStateManager state = SDKLib.getAppStateManager();
        if (state != null && !state.isForeground()) onMoveToBack();
    }
}
