/*
 * Maps the home layout's views into binding fields and keeps two header views tinted from the view
 * model's daily challenge flag. The static tables tell mapBindings which slot of the bindings
 * array each tagged view, include and id-bearing view fills. The constructor then casts those
 * slots for the base class. setViewModel, invalidateAll and a change in the daily challenge
 * LiveData set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits under the lock, recolors the views only when bit 0x4, 0x20 or 0x40 is set, and then always
 * runs the four included bindings.
 */
package com.branevia.cheese.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.branevia.cheese.R;
import com.branevia.cheese.pages.home.HomeViewModel;
import com.branevia.cheese.viewmodels.ChallengeViewModel;

/**
 * Binds the home layout variant that tints the picture and title views from the daily challenge
 * state; the four included layouts are bound through their own bindings.
 */
public class HomeBindingImpl extends HomeBinding  {

    /**
     * Both tables are filled once in the static block and shared by every instance; mapBindings
     * only reads them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * A listed id that is missing from the inflated layout leaves its slot null, so the matching
     * constructor argument is null.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 18 matches the mapBindings call below: slots 0–3 are tagged views, 4–7 the included
        // layouts and 8–17 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Includes under slot 0 land in slots 6 and 7, those under slot 1 in slots 4 and 5; names,
        // slots and layout ids are matched by position.
        sIncludes.setIncludes(0, new String[] {"activity_home_categories_bottom_sheet", "activity_home_frames_bottom_sheet"},
            new int[] {6, 7}, new int[] {R.layout.activity_home_categories_bottom_sheet, R.layout.activity_home_frames_bottom_sheet});
        // Slot 0 is the CoordinatorLayout and slot 1 the ConstraintLayout cast in the constructor,
        // so each pair is included directly inside that view.
        sIncludes.setIncludes(1, new String[] {"activity_home_header", "activity_home_permissions"},
            new int[] {4, 5}, new int[] {R.layout.activity_home_header, R.layout.activity_home_permissions});
        // Maps each view id to the slot of the bindings array the constructor reads it from.
        sViewsWithIds = new SparseIntArray();
        // Id slots start at 8, just past include slot 7; each must be distinct and below the array
        // size of 18.
        sViewsWithIds.put(R.id.camera, 8);
        sViewsWithIds.put(R.id.polaroid, 9);
        sViewsWithIds.put(R.id.counter, 10);
        sViewsWithIds.put(R.id.effects, 11);
        sViewsWithIds.put(R.id.challenge_pager, 12);
        sViewsWithIds.put(R.id.prev, 13);
        sViewsWithIds.put(R.id.take_photo, 14);
        sViewsWithIds.put(R.id.next, 15);
        sViewsWithIds.put(R.id.open_library, 16);
        sViewsWithIds.put(R.id.open_categories, 17);
    }
    // views
    private final CoordinatorLayout coordinator;

    /**
     * Inflation entry point: maps the whole view tree once and hands the filled array to the
     * private constructor.
     */
    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count must equal the IncludedLayouts size, since every slot read below has to exist
        // in the returned array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to a fixed type, so a slot holding another view type throws
     * ClassCastException here, while a null slot passes as null.
     */
    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 5 local fields, ids 0–4, matching the cases in onFieldChange. The arguments
        // are positional, so their order must follow the base constructor's parameter list.
        super(bindingComponent, root, 5
            , (com.otaliastudios.cameraview.CameraView) bindings[8]
            , (com.branevia.cheese.databinding.HomeCategoriesBottomSheetBinding) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[11]
            , (com.branevia.cheese.databinding.IndicatorPagerBinding) bindings[7]
            , (com.branevia.cheese.databinding.CameraControlsBinding) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (com.branevia.cheese.databinding.TitleBinding) bindings[5]
            , (com.branevia.cheese.custom.views.PolaroidPictureView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageButton) bindings[14]
        );
        // Slots 0–3 were located by their layout tags, so only these views have their tags cleared
        // once mapping is done.
        this.header.setTag(null);
        this.headerSupport.setTag(null);
        this.headerTitle.setTag(null);
        // The coordinator comes from slot 0 and is kept only in this class rather than passed to
        // the base constructor.
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        // Ties this binding to the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first pass sets the colors even before a view model is
        // bound.
        invalidateAll();
    }
    /**
     * Called from the constructor, so a new binding starts with the whole-binding bit set and its
     * includes invalidated.
     */
    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags holds this object's lock, so a bit set by a change callback
        // is never lost between the copy and the clear in executeBindings.
        synchronized(this) {
                // 0x40 is the whole-binding bit and is part of the 0x64 mask in executeBindings,
                // so a full invalidation recomputes the colors. Assigning instead of OR-ing drops
                // pending per-field bits, which the full pass covers anyway.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own dirty state, so each one is invalidated separately.
        this.toolbar.invalidateAll();
        this.toolbarTitle.invalidateAll();
        this.cameraOverlay.invalidateAll();
        this.pagerIndicator.invalidateAll();
        // One rebind request covers all five bindings, since executeBindings runs each include's
        // pending work.
        requestRebind();
    }

    /**
     * Checks its own flags under the lock, then each include in turn, stopping at the first one
     * with pending work; it returns false only when all five are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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

    /**
     * The activity calls this directly and setVariable reaches it by id. The field is written
     * before the bit is set, so the pass that the bit triggers reads the new model.
     */
    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks the view model as changed; it is in the 0x64 mask, so the daily challenge
            // LiveData is read again.
            mDirtyFlags |= 0x20L;
        }
        // 3 is the same variable id that setVariable accepts, so property observers of this
        // binding hear that viewModel changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Any variable id other than 3 is refused with false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 3) { // BR id of viewModel
            return false;
        }
        // A variable of another type fails this cast with ClassCastException.
        setViewModel((HomeViewModel) variable);
        return true;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The base keeps the owner for this binding's own LiveData in local field 2; without an
        // owner, that LiveData is not observed.
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on to the includes so LiveData in them is observed with the same owner.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.toolbarTitle.setLifecycleOwner(lifecycleOwner);
        this.cameraOverlay.setLifecycleOwner(lifecycleOwner);
        this.pagerIndicator.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the local field an observable was registered under; fieldId 0 is the
     * all-properties id and the only one any handler acts on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local fields 0, 1, 3 and 4 are cast to included binding types, so only local
                // field 2 is a LiveData.
                return onChangeHeader((com.branevia.cheese.databinding.CameraControlsBinding) object, fieldId);
            case 1 :
                return onChangeCategories((com.branevia.cheese.databinding.HomeCategoriesBottomSheetBinding) object, fieldId);
            case 2 :
                // Slot 2 is the dailyChallenge LiveData registered in executeBindings; a change
                // sets bit 0x4.
                return onChangeViewModelFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePermissions((com.branevia.cheese.databinding.TitleBinding) object, fieldId);
            case 4 :
                return onChangeFrames((com.branevia.cheese.databinding.IndicatorPagerBinding) object, fieldId);
        }
        // An id outside 0–4 reports no change, so no rebind follows.
        return false;
    }
    /**
     * Each handler ORs its own bit (0x1, 0x2, 0x4, 0x8 or 0x10 for local fields 0 to 4), so
     * pending bits from other fields survive, and returns true to ask for a rebind.
     */
    private boolean onChangeHeader(com.branevia.cheese.databinding.CameraControlsBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategories(com.branevia.cheese.databinding.HomeCategoriesBottomSheetBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissions(com.branevia.cheese.databinding.TitleBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFrames(com.branevia.cheese.databinding.IndicatorPagerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes arriving during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFlagGet = false;
        int colorAccentTitleViewAndroidColorColorAccentColorSmoothWhiteTitleView = 0;
        int colorAccentPictureViewAndroidColorColorAccentColorSmoothWhitePictureView = 0;
        LiveData<java.lang.Boolean> viewModelPagesViewModelDailyChallenge = null;
        // Read once into a local, so a setViewModel call during this pass cannot mix two models
        // within one pass.
        HomeViewModel viewModel = this.viewModel;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFlagGet1 = null;
        ChallengeViewModel viewModelPagesViewModel = null;

        // 0x64 = 0x40 (invalidateAll) | 0x20 (view model) | 0x04 (dailyChallenge). Bits 0x1, 0x2,
        // 0x8 and 0x10 come from the includes and are handled by executeBindingsOn below, not
        // here.
        if ((dirtyFlags & 0x64L) != 0) {



                // A null view model or pages view model leaves the LiveData null.
                if (viewModel != null) {
                    // read viewModel.pagesViewModel
                    viewModelPagesViewModel = viewModel.getPagesViewModel();
                }


                if (viewModelPagesViewModel != null) {
                    // read viewModel.pagesViewModel.isDailyChallenge
                    viewModelPagesViewModelDailyChallenge = viewModelPagesViewModel.isDailyChallenge();
                }
            // Registering under slot 2 on every such pass follows the LiveData when the view model
            // swaps it; a null here drops the old registration.
            updateLiveDataRegistration(2, viewModelPagesViewModelDailyChallenge);


                // getValue reads the value held now, so this pass needs no observer callback to
                // get it.
                if (viewModelPagesViewModelDailyChallenge != null) {
                    // read viewModel.pagesViewModel.isDailyChallenge.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFlagGet1 = viewModelPagesViewModelDailyChallenge.getValue();
                }

                // A null LiveData or a null value unboxes to false, which selects smoothWhite for
                // both views.
                androidxDatabindingViewDataBindingSafeUnboxViewModelFlagGet = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelFlagGet1);
            if((dirtyFlags & 0x64L) != 0) {
                // For example, a held value of true tints both views colorAccent, while false or
                // no value gives smoothWhite. The extra bits set here go into the local copy only,
                // one pair per branch.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelFlagGet) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }



                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pagesViewModel.isDailyChallenge.getValue())
                colorAccentTitleViewAndroidColorColorAccentColorSmoothWhiteTitleView = androidxDatabindingViewDataBindingSafeUnboxViewModelFlagGet ?
                    getColorFromResource(headerTitle, R.color.colorAccent) :
                    getColorFromResource(headerTitle, R.color.smoothWhite);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pagesViewModel.isDailyChallenge.getValue())
                colorAccentPictureViewAndroidColorColorAccentColorSmoothWhitePictureView = androidxDatabindingViewDataBindingSafeUnboxViewModelFlagGet ?
                    getColorFromResource(headerSupport, R.color.colorAccent) :
                    getColorFromResource(headerSupport, R.color.smoothWhite);
        }
        // Applied on the same mask that computed the colors; otherwise both color locals would
        // still be 0.
        if ((dirtyFlags & 0x64L) != 0) {

            // setImageTintList exists only from API 21; below that the picture view keeps the tint
            // it already has.
            if (getBuildSdkInt() >= 21) {
                // The color is wrapped as a single-color ColorStateList because setImageTintList
                // takes a list, not a plain color.
                this.headerSupport.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorAccentPictureViewAndroidColorColorAccentColorSmoothWhitePictureView));
            }
            // The title's text color is set on every API level, unlike the picture tint above.
            this.headerTitle.setTextColor(colorAccentTitleViewAndroidColorColorAccentColorSmoothWhiteTitleView);
        }
        // Included bindings run their own pending work on every pass, even when none of this
        // binding's bits were set.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.toolbarTitle);
        ViewDataBinding.executeBindingsOn(this.cameraOverlay);
        ViewDataBinding.executeBindingsOn(this.pagerIndicator);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
