/*
 * Holds the web screen's views as fields, so callers reach the back button, toolbar, title and web
 * view without looking them up. A subclass passes in the views found in the inflated root through
 * the constructor.
 */
package com.lanvelia.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_web: the toolbar with its back button and title, and the web view.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
    /**
     * Every view field is final and non-null and is set once, in the constructor.
     */
    @NonNull
    public final ImageView back;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final WebView webview;

    protected ActivityWebBinding(@Nullable DataBindingComponent component, View root, int localFieldCount,
                                 ImageView back, ConstraintLayout toolbarLayout, TextView title, WebView webview) {
        // The superclass takes the root and the count of observed fields before the views are
        // stored.
        super(component, root, localFieldCount);
        this.back = back;
        this.toolbarLayout = toolbarLayout;
        this.title = title;
        this.webview = webview;
    }
}
