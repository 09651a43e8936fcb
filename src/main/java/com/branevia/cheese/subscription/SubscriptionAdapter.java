/*
 * Shows one RecyclerView row per product, binding each through data binding and disabling the
 * subscribe button of any product whose SKU equals that of an existing purchase. Clicks on a row's
 * button pass its product to the onSelect callback given at construction.
 */
package com.branevia.cheese.subscription;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.branevia.cheese.databinding.SubscriptionItemBinding;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter that binds each available product ([SkuDetails]) to a [SubscriptionViewHolder].
 * A product that already matches one of the [Purchase]s gets a disabled, grey button.
 *
 * @property context used to inflate the items.
 * @property products the products shown.
 * @property subscriptions the purchases already made, may be null.
 * @property onSelect invoked with the product whose button is clicked.
 */
public final class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {

    private final Context context;
    private final List<SkuDetails> products;
    private final List<Purchase> subscriptions;
    private final kotlin.jvm.functions.Function1<SkuDetails, Unit> onSelect;

    public SubscriptionAdapter(Context context, List<? extends SkuDetails> products, List<? extends Purchase> subscriptions, kotlin.jvm.functions.Function1<? super SkuDetails, Unit> onSelect) {
        this.context = context;
        this.products = (List<SkuDetails>) products;
        this.subscriptions = (List<Purchase>) subscriptions;
        this.onSelect = (kotlin.jvm.functions.Function1<SkuDetails, Unit>) onSelect;
    }

    @Override
    public int getItemCount() {
        // Only products count as rows; purchases are used just to mark products that are already
        // bought.
        return products.size();
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        SubscriptionItemBinding binding = SubscriptionItemBinding.inflate(LayoutInflater.from(context), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "SubscriptionItemBinding.…(context), parent, false)");
        return new SubscriptionViewHolder(binding);
    }

    public final class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        private final SubscriptionItemBinding binding;

        public SubscriptionViewHolder(SubscriptionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(SkuDetails product) {
            Object obj = null;
            binding.setProduct(product);
            // Linear search for the first purchase with the same SKU; a null purchase list or no
            // match leaves obj null, so the button is left unchanged.
            if (subscriptions != null) {
                Iterator it = subscriptions.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (Intrinsics.areEqual((Object) ((Purchase) obj).getSku(), (Object) product.getSku())) {
                        break;
                    }
                }
            }
            // A matching purchase disables the button, so the click listener set below does not
            // fire, and tints its background grey.
            if (obj != null) {
                Button button = binding.subscribeButton;
                Intrinsics.checkNotNullExpressionValue(button, "binding.subscribeButton");
                button.setEnabled(false);
                Button button2 = binding.subscribeButton;
                Intrinsics.checkNotNullExpressionValue(button2, "binding.subscribeButton");
                button2.getBackground().setTint(Color.GRAY);
            }
            // Each bind sets a new listener, replacing the one from the product this holder showed
            // before, so clicks always report the product now bound.
            binding.subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onSelect.invoke(product);
                }
            });
        }
    }
}
