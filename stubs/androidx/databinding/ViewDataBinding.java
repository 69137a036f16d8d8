// Stand-in for androidx.databinding's ViewDataBinding (the databinding runtime is not served here),
// with the members that the generated ActivityWebBindingImpl calls doing their real work: mapping
// the tagged views of a layout into binding slots and running pending bindings.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String ROOT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Layouts included with a binding of their own; none in this app. */
    public static class IncludedLayouts {
    }

    private final View mRoot;
    private boolean mPendingRebind;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** Fills the slots: the root's "layout/..._N" and "binding_N" tags give N, the ids give their slot. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith(ROOT_TAG_PREFIX)) {
                bindings[Integer.parseInt(text.substring(text.lastIndexOf('_') + 1))] = view;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                bindings[Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()))] = view;
            }
        }
        int id = view.getId();
        if (id != View.NO_ID && viewsWithIds != null && viewsWithIds.indexOfKey(id) >= 0) {
            bindings[viewsWithIds.get(id)] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Schedules executePendingBindings on the root's message queue, once per batch of changes. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mRoot.post(this::executePendingBindings);
    }

    public void executePendingBindings() {
        synchronized (this) {
            mPendingRebind = false;
        }
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object value);
}
