/*
 * Binds the web screen layout. The constructor collects five views, hands back, toolbar, title and
 * web view to the base binding, and marks everything dirty. The binding's state is one flag word:
 * invalidateAll sets the lowest bit and asks for a rebind, and executeBindings takes and clears
 * the flags under the lock, then paints the toolbar gradient only if that bit was set.
 */
package com.lanvelia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvelia.R;
import com.lanvelia.utils.ViewStyler;

public class ActivityWebBindingImpl extends ActivityWebBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 and 1, cast as the root and the
     * toolbar, have no entries here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }

    public ActivityWebBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long flags;
        // Copying and zeroing under the same lock that invalidateAll uses means a request arriving
        // during the paint is kept for the next pass rather than lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 1) != 0) {
            ViewStyler.setGradientBackground(this.toolbarLayout, -16483726, null, -16400234, null, 0, 270, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable id and ignores the value.
        return true;
    }

    public ActivityWebBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[3], (WebView) bindings[4]);
        // Starts with all bits set; invalidateAll below then narrows this to the single bit that
        // executeBindings checks.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbarLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
