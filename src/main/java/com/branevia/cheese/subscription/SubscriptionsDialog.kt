/*
 * Dialog that lists subscription products and starts a purchase when one is picked. It shares the
 * activity's BillingViewModel and watches its SKU details. On each update it builds a new list
 * adapter with the purchases known at that moment. Picking an item launches the billing flow and
 * closes the dialog.
 */
package com.branevia.cheese.subscription

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.branevia.cheese.IdResources
import com.branevia.cheese.R
import com.branevia.cheese.viewmodels.BillingViewModel

class SubscriptionsDialog : DialogFragment() {

    lateinit var billingViewModel: BillingViewModel

    override fun onStart() {
        // Stretches the dialog window to full width and centers it before the dialog is shown.
        dialog!!.window!!.attributes = dialog!!.window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
        super.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so no container supplies layout params for the root.
        val view = inflater.inflate(R.layout.dialog_subscriptions, null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so one view model instance is shared with the activity rather
        // than created per dialog.
        billingViewModel = ViewModelProviders.of(
            activity!!,
            BillingViewModel.BillingViewModelFactory(activity as AppCompatActivity)
        ).get(
            BillingViewModel::class.java
        )
        // With the fragment as owner, updates arrive only while it is started and stop once it is
        // destroyed. A null list leaves the current adapter in place.
        billingViewModel.skuDetails.observe(this, object: Observer<List<SkuDetails>> {
            override fun onChanged(skuDetails: List<SkuDetails>?) {
                skuDetails?.let {
                    view.findViewById<RecyclerView>(IdResources.subscriptions).adapter =
                        SubscriptionAdapter(
                            view.context,
                            skuDetails,
                            billingViewModel.purchases.value
                        ) {
                            billingViewModel.launchPurchaseFlow(it)
                            dismiss()
                        }
                }
            }
        })
        // Set here, before the first update can arrive once the fragment starts.
        view.findViewById<RecyclerView>(IdResources.subscriptions).layoutManager =
            LinearLayoutManager(view.context)
    }

    companion object {

        fun newInstance(): SubscriptionsDialog {
            return SubscriptionsDialog()
        }
    }
}
