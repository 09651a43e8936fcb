/*
 * Abstract base for a page indicator paired with a height-wrapping pager. Its constructor forwards
 * the component, the root and the observed-field count to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.custom.views.HeightWrappingViewPager;
import com.rd.PageIndicatorView;

public abstract class IndicatorPagerBinding extends ViewDataBinding {

    protected IndicatorPagerBinding(Object component, View root, int localFieldCount
            , PageIndicatorView framesIndicator
            , HeightWrappingViewPager framesPager
    ) {
        super(component, root, localFieldCount);
    }
}
