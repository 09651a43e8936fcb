/*
 * Abstract base for the subscriptions layout binding; its constructor takes the RecyclerView and
 * title TextView listed below and forwards component, root and field count to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SubscriptionsBaseBinding extends ViewDataBinding {

    // 0 RecyclerView subscriptions
    // 1 TextView title
    protected SubscriptionsBaseBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView subscriptions, TextView title) {
        super( bindingComponent, root, localFieldCount);
    }
}
