package com.branevia.cheese.subscription;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.h;
import com.branevia.cheese.databinding.ItemSubscriptionBinding;

import java.util.Iterator;
import java.util.List;

import kotlin.n;
import kotlin.s.d.i;

/**
 * Adapter that binds each available product ([h]) to a [SubscriptionViewHolder].
 * A product that already matches one of the [f_2]s gets a disabled, grey button.
 *
 * @property context used to inflate the items.
 * @property products the products shown.
 * @property subscriptions the purchases already made, may be null.
 * @property onSelect invoked with the product whose button is clicked.
 */
public final class SubscriptionAdapter extends RecyclerView.g_2<SubscriptionAdapter.SubscriptionViewHolder> {

    private final Context context;
    private final List<h> products;
    private final List<f_2> subscriptions;
    private final kotlin.s.c.b_2<h, n> onSelect;

    public SubscriptionAdapter(Context context, List<? extends h> products, List<? extends f_2> subscriptions, kotlin.s.c.b_2<? super h, n> onSelect) {
        this.context = context;
        this.products = (List<h>) products;
        this.subscriptions = (List<f_2>) subscriptions;
        this.onSelect = (kotlin.s.c.b_2<h, n>) onSelect;
    }

    @Override
    public int a() {
        return products.size();
    }

    @Override
    public void b(SubscriptionViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public SubscriptionViewHolder b(ViewGroup parent, int viewType) {
        ItemSubscriptionBinding binding = ItemSubscriptionBinding.inflate(LayoutInflater.from(context), parent, false);
        i.a(binding, "ItemSubscriptionBinding.…(context), parent, false)");
        return new SubscriptionViewHolder(binding);
    }

    public final class SubscriptionViewHolder extends RecyclerView.b0 {

        private final ItemSubscriptionBinding binding;

        public SubscriptionViewHolder(ItemSubscriptionBinding binding) {
            super(binding.c());
            this.binding = binding;
        }

        /**
         * The search stops at the first purchase that matches the product. With a null or empty
         * subscriptions list nothing matches and the button keeps its current state.
         */
        public final void bind(h product) {
            Object obj = null;
            binding.setProduct(product);
            if (subscriptions != null) {
                Iterator it = subscriptions.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (i.a((Object) ((f_2) obj).d(), (Object) product.c())) {
                        break;
                    }
                }
            }
            // A matched product gets a disabled button tinted grey. Android does not deliver
            // clicks to a disabled view, so the listener below only fires for unmatched products.
            if (obj != null) {
                Button button = binding.subscribe;
                i.a(button, "binding.subscribe");
                button.setEnabled(false);
                Button button2 = binding.subscribe;
                i.a(button2, "binding.subscribe");
                button2.getBackground().setTint(Color.GRAY);
            }
            // The listener is installed on every bind and replaces the previous one, so a recycled
            // holder reports its current product.
            binding.subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onSelect.a(product);
                }
            });
        }
    }
}
