/*
 * Base binding type for the home screen layout, taking its camera preview, frame pager, header,
 * tooltip and photo views from the generated subclass. It keeps the header views, the list
 * separator and four included-layout bindings as fields, and links each included binding to this
 * one. The view model is stored by a subclass through the abstract setter.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.otaliastudios.cameraview.CameraView;
import com.branevia.cheese.custom.views.PolaroidPictureView;
import com.branevia.cheese.pages.home.HomeViewModel;

public abstract class HomeBinding extends ViewDataBinding {
    public final HomeCategoriesBottomSheetBinding cameraOverlay;
    public final ConstraintLayout header;
    public final ImageView headerSupport;
    public final TextView headerTitle;
    public final View listSeparator;
    public final IndicatorPagerBinding pagerIndicator;
    public final CameraControlsBinding toolbar;
    public final TitleBinding toolbarTitle;
    /**
     * Only the subclass's setViewModel assigns this; it stays null until that is called.
     */
    protected HomeViewModel viewModel;
    
    protected HomeBinding(Object bindingComponent, View root, int localFieldCount, CameraView 
            cameraPreview, HomeCategoriesBottomSheetBinding cameraOverlay, ViewPager 
            frameListHome, ConstraintLayout header, TextView headerInfo, ImageView headerSupport, 
            TextView headerTitle, View listSeparator, IndicatorPagerBinding pagerIndicator, 
            CameraControlsBinding toolbar, ImageView heartPicture, View takePhotoTooltipOverlay, 
            View takePhotoTooltipOverlayArrow, TitleBinding toolbarTitle, PolaroidPictureView 
            polaroidPicture, ImageView loadingImage, ImageButton takePhoto) {
        // Only the header views, the separator and the four included bindings are kept as fields;
        // the other views are constructor parameters only.
        super(bindingComponent, root, localFieldCount);
        this.cameraOverlay = cameraOverlay;
        // setContainedBinding links the overlay's binding to this one so its rebinds run through
        // this parent; the same is done below for the indicator, toolbar and title bindings.
        setContainedBinding(this.cameraOverlay);
        this.header = header;
        this.headerSupport = headerSupport;
        this.headerTitle = headerTitle;
        this.listSeparator = listSeparator;
        this.pagerIndicator = pagerIndicator;
        setContainedBinding(this.pagerIndicator);
        this.toolbar = toolbar;
        setContainedBinding(this.toolbar);
        this.toolbarTitle = toolbarTitle;
        setContainedBinding(this.toolbarTitle);
    }
    /**
     * Subclasses store the model and schedule the expressions that read it.
     */
    public abstract void setViewModel(HomeViewModel viewModel);
}
