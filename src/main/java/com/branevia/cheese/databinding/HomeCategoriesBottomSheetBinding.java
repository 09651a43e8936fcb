/*
 * Abstract binding for a bottom sheet with a title, a subtitle, four option labels, a switch and a
 * footer. The constructor stores these views once in final public fields, and a concrete subclass
 * supplies setPresenter for the protected presenter field.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.camera.PreferencesHelper;

public abstract class HomeCategoriesBottomSheetBinding extends ViewDataBinding {
    /**
     * This class never assigns it; subclasses do, through setPresenter.
     */
    protected PreferencesHelper.Companion presenter;
    public final TextView title;
    public final TextView subtitle;
    public final TextView option1;
    public final TextView option2;
    public final TextView option3;
    public final TextView option4;
    public final Switch toggle;
    public final TextView footer;

    protected HomeCategoriesBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView subtitle, TextView option1, TextView option2, TextView option3, TextView option4, ImageView iconView, Guideline firstGuideline, Guideline secondGuideline, Guideline thirdGuideline, Switch toggle, TextView footer) {
        // The parent is built first, and _localFieldCount tells it how many observable slots the
        // subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.toggle = toggle;
        this.footer = footer;
    }

    public abstract void setPresenter(PreferencesHelper.Companion Presenter);
}
