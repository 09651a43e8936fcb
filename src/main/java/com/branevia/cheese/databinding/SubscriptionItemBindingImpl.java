/*
 * Concrete binding that fills a subscription card's title, price and description from a SkuDetails
 * product. setProduct stores the product, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. Later, executeBindings takes and clears the mask under the lock, and
 * either bit makes it copy the three strings into the labels.
 */
package com.branevia.cheese.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;
import com.branevia.cheese.R;

public class SubscriptionItemBindingImpl extends SubscriptionItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; only the subscribe button is found by id, in slot 4, and
        // the other views are found by binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscribe, 4);
    }
    // views
    private final CardView card;

    public SubscriptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SubscriptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is 0 card (root), 1 description, 2 title, 3 price, 4 button. The local
        // field count is 0 because nothing observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
        );
        // Only the tagged views are cleared here, since the button was found by id.
        this.title.setTag(null);
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.price.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProduct(SkuDetails Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the id of product, as in setVariable, so listeners on this binding hear about the
        // change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) { // BR id of product
            return false;
        }
        setProduct((SkuDetails) variable);
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a setProduct that arrives while
            // binding runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SkuDetails product = mProduct;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxProductA = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxProductD = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxProductB = null;

        // 0x3 covers both bits. After setProduct the mask is 0x1, and 0x1 & 0x3 = 1; after
        // invalidateAll it is 0x2, and 0x2 & 0x3 = 2. Either path updates the labels.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null product all three strings stay null, so the labels are set to null
                // text.
                if (product != null) {
                    // read product.getTitle()
                    androidxDatabindingViewDataBindingSafeUnboxProductA = product.getTitle();
                    // read product.getDescription()
                    androidxDatabindingViewDataBindingSafeUnboxProductD = product.getDescription();
                    // read product.getPrice()
                    androidxDatabindingViewDataBindingSafeUnboxProductB = product.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, androidxDatabindingViewDataBindingSafeUnboxProductA);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, androidxDatabindingViewDataBindingSafeUnboxProductB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, androidxDatabindingViewDataBindingSafeUnboxProductD);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
