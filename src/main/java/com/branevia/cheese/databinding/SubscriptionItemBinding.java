/*
 * Abstract binding for one subscription list item, exposing title, price and description labels
 * and a subscribe button. Static inflate helpers build the concrete binding from the
 * item_subscription layout, and an abstract setProduct lets a subclass push a SkuDetails into the
 * views.
 */
package com.branevia.cheese.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;
import com.branevia.cheese.R;

public abstract class SubscriptionItemBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView price;
    public final Button subscribeButton;
    public final TextView description;

    protected SubscriptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView price, Button subscribeButton, TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.price = price;
        this.subscribeButton = subscribeButton;
        this.description = description;
    }

    public static SubscriptionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, passing DataBindingUtil's default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SubscriptionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding, and the cast holds only if
        // item_subscription maps to a subclass of this type.
        return (SubscriptionItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_subscription, root, attachToRoot, bindingComponent);
    }
    public abstract void setProduct(SkuDetails Product);
    /**
     * setProduct writes this in the subclass, and it is read when bindings run.
     */
    protected SkuDetails mProduct;

}
