// Stand-in for the data binding runtime's ViewDataBinding: maps views, rebinds on the main looper, observes LiveData with the lifecycle owner. See README.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** Base of the binding classes. The binding is kept on its root view under the {@code dataBinding} tag key. */
public abstract class ViewDataBinding extends BaseObservable {
    /** The merged resource id the real runtime keys the root tag with (pinned in res/values/public.xml). */
    private static final int BINDING_TAG = com.branevia.cheese.R.id.dataBinding;

    private final View root;
    private final LiveDataListener[] localFieldListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rebinds as soon as the main looper runs this, even while the root is detached; the real
     * runtime first waits for the root to be attached to a window.
     */
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };
    private final LifecycleEventObserver onStartListener = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };
    private boolean pendingRebind;
    private boolean isExecutingPendingBindings;
    private boolean inLiveDataRegisterObserver;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;

    /**
     * The binding component argument is ignored and never stored, unlike the real base class,
     * which keeps it for the generated bindings.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.localFieldListeners = new LiveDataListener[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(BINDING_TAG);
    }

    /** An included binding asks this one for its rebinds. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Schedules executePendingBindings on the main looper; with a lifecycle owner below STARTED, waits for ON_START. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (lifecycleOwner != null
                && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Always a plain main-looper Handler post; the real runtime schedules the rebind on the
        // next Choreographer frame on API 16 and later.
        handler.post(rebindRunnable);
    }

    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (isExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        isExecutingPendingBindings = true;
        try {
            // No rebind callbacks run around executeBindings here, so nothing can watch or cancel
            // a rebind as it can in the real runtime.
            executeBindings();
        } finally {
            isExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** LiveData is observed only while an owner is set; changing the owner moves every registration to it. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(onStartListener);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(onStartListener);
        }
        for (LiveDataListener listener : localFieldListeners) {
            if (listener != null) {
                listener.observe();
            }
        }
    }

    /** Watches {@code liveData} under slot {@code localFieldId} (null drops the slot's registration). */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveDataListener listener = localFieldListeners[localFieldId];
        if (listener == null ? liveData == null : listener.target == liveData) {
            return false;
        }
        if (listener == null) {
            listener = localFieldListeners[localFieldId] = new LiveDataListener(localFieldId);
        }
        inLiveDataRegisterObserver = true;
        try {
            listener.setTarget(liveData);
        } finally {
            inLiveDataRegisterObserver = false;
        }
        return liveData != null;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (!inLiveDataRegisterObserver && onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        LiveData<?> target;

        LiveDataListener(int localFieldId) {
            this.localFieldId = localFieldId;
        }

        void setTarget(LiveData<?> liveData) {
            if (target != null) {
                target.removeObserver(this);
            }
            target = liveData;
            observe();
        }

        void observe() {
            if (target != null) {
                target.removeObserver(this);
                if (lifecycleOwner != null) {
                    target.observe(lifecycleOwner, this);
                }
            }
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, target, 0);
        }
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return view.getContext().getColor(resourceId);
        }
        return view.getResources().getColor(resourceId);
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Finds the views of a layout: a {@code binding_N} tag puts a view in slot N, else its id in
     * {@code viewsWithIds}; the root (tag {@code layout/..._0}) is slot 0. An included layout's root
     * (a direct child of a slot that {@code includes} names, tagged {@code layout/name_0} or
     * {@code layout-land/name_0}) is bound with its layout id, matched forward in the listed order.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        int slot = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            slot = parseSlot(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            slot = parseSlot(tag, "binding_".length());
        }
        if (slot >= 0) {
            if (bindings[slot] == null) {
                bindings[slot] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = includes != null && slot >= 0 ? includes.layouts[slot] : null;
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (layouts != null && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if ((childTag.startsWith("layout/") || childTag.startsWith("layout-land/")) && childTag.endsWith("_0")) {
                    String name = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
                    int found = -1;
                    for (int k = nextInclude; k < layouts.length && found < 0; k++) {
                        if (layouts[k].equals(name)) {
                            found = k;
                        }
                    }
                    if (found >= 0) {
                        nextInclude = found + 1;
                        int index = includes.indexes[slot][found];
                        if (bindings[index] == null) {
                            bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                                    includes.layoutIds[slot][found]);
                        }
                        continue;
                    }
                }
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    private static int parseSlot(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Per parent slot: the included layouts' names, their slots and their layout ids, in layout order. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
