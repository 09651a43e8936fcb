/*
 * Abstract base for the rate dialog binding; its constructor receives six views (two texts, a
 * logo, two buttons and a rating bar) in the order listed below and forwards component, root and
 * field count to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RateDialogBaseBinding extends ViewDataBinding {

    // 0 TextView description
    // 1 ImageView logo
    // 2 Button noThanks
    // 3 Button ok
    // 4 RatingBar rating
    // 5 TextView title
    protected RateDialogBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView description, ImageView logo, Button noThanks, Button ok, RatingBar rating, TextView title) {
        super( bindingComponent, root, localFieldCount);
    }
}
