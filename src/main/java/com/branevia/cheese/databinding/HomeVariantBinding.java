/*
 * Concrete home-screen binding that holds no expressions of its own. It finds the layout's views
 * and four included bindings, then passes invalidation, pending-binding checks, lifecycle owners
 * and binding execution on to those four children. Its own state is a 64-bit dirty mask, and each
 * included binding's handler sets one low bit when that child reports a whole-object change.
 * executeBindings clears the mask and flushes the children.
 */
package com.branevia.cheese.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.branevia.cheese.R;
import com.branevia.cheese.pages.home.HomeViewModel;

public class HomeVariantBinding extends HomeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The sixteen slots match the array size given to mapBindings. Slot 0, the root, pulls in
        // two sheet layouts at slots 4 and 5, and slot 1 pulls in two more at slots 2 and 3, so
        // the private constructor casts those slots to child bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[] {"activity_home_categories_bottom_sheet", "activity_home_frames_bottom_sheet"},
            new int[] {4, 5}, new int[] {R.layout.activity_home_categories_bottom_sheet, R.layout.activity_home_frames_bottom_sheet});
        sIncludes.setIncludes(1, new String[] {"activity_home_header", "activity_home_permissions"},
            new int[] {2, 3}, new int[] {R.layout.activity_home_header, R.layout.activity_home_permissions});
        // These views are found by id rather than by binding tag, and each maps to the slot where
        // mapBindings stores it, 6 through 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera, 6);
        sViewsWithIds.put(R.id.polaroid, 7);
        sViewsWithIds.put(R.id.counter, 8);
        sViewsWithIds.put(R.id.effects, 9);
        sViewsWithIds.put(R.id.challenge_pager, 10);
        sViewsWithIds.put(R.id.take_photo, 11);
        sViewsWithIds.put(R.id.open_library, 12);
        sViewsWithIds.put(R.id.open_categories, 13);
        sViewsWithIds.put(R.id.daily_challenge, 14);
        sViewsWithIds.put(R.id.daily_challenge_text, 15);
    }
    // views
    private final CoordinatorLayout coordinator;

    public HomeVariantBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 16-entry array, which the private
        // constructor then picks apart by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private HomeVariantBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, one per included binding, matching cases
        // 0–3 in onFieldChange; the two nulls fill parent parameters that get no slot here.
        super(bindingComponent, root, 4
            , (com.otaliastudios.cameraview.CameraView) bindings[6]
            , (com.branevia.cheese.databinding.HomeCategoriesBottomSheetBinding) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[9]
            , (com.branevia.cheese.databinding.IndicatorPagerBinding) bindings[5]
            , (com.branevia.cheese.databinding.CameraControlsBinding) bindings[2]
            , null
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            , (com.branevia.cheese.databinding.TitleBinding) bindings[3]
            , (com.branevia.cheese.custom.views.PolaroidPictureView) bindings[7]
            , null
            , (android.widget.ImageButton) bindings[11]
        );
        this.header.setTag(null);
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then queues the
        // first bind.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the mask rather than ORing into it, which drops any
                // include bits 0x1–0x8; 0x20 alone is enough for hasPendingBindings to report
                // work.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, because executeBindings only flushes them and never
        // rebinds their contents itself.
        this.toolbar.invalidateAll();
        this.toolbarTitle.invalidateAll();
        this.cameraOverlay.invalidateAll();
        this.pagerIndicator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own mask is read under the lock, but the children are asked outside it, one at a
        // time, stopping at the first that has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (toolbarTitle.hasPendingBindings()) {
            return true;
        }
        if (cameraOverlay.hasPendingBindings()) {
            return true;
        }
        if (pagerIndicator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.viewModel = ViewModel;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // For any other id it returns false to say the variable is not handled here; a value with
        // id 3 that is not a HomeViewModel throws ClassCastException.
        if (variableId != 3) { // BR id of viewModel
            return false;
        }
        setViewModel((HomeViewModel) variable);
        return true;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner, so its observers follow the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.toolbarTitle.setLifecycleOwner(lifecycleOwner);
        this.cameraOverlay.setLifecycleOwner(lifecycleOwner);
        this.pagerIndicator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbering differs from HomeBindingImpl, so bits 0x1–0x8 stand for different includes
        // in the two classes.
        switch (localFieldId) {
            case 0 :
                return onChangePermissions((com.branevia.cheese.databinding.TitleBinding) object, fieldId);
            case 1 :
                return onChangeHeader((com.branevia.cheese.databinding.CameraControlsBinding) object, fieldId);
            case 2 :
                return onChangeFrames((com.branevia.cheese.databinding.IndicatorPagerBinding) object, fieldId);
            case 3 :
                return onChangeCategories((com.branevia.cheese.databinding.HomeCategoriesBottomSheetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePermissions(com.branevia.cheese.databinding.TitleBinding object, int fieldId) {
        // Field id 0 is the id data binding uses for a change to the whole observed object. Other
        // ids return false, so no rebind is scheduled, and returning true asks the framework to
        // schedule executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.branevia.cheese.databinding.CameraControlsBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFrames(com.branevia.cheese.databinding.IndicatorPagerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategories(com.branevia.cheese.databinding.HomeCategoriesBottomSheetBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Every bit is cleared, include bits too, and none is checked first, so each call
            // flushes all four children.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings right away, in the order toolbar,
        // toolbarTitle, cameraOverlay, pagerIndicator.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.toolbarTitle);
        ViewDataBinding.executeBindingsOn(this.cameraOverlay);
        ViewDataBinding.executeBindingsOn(this.pagerIndicator);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
