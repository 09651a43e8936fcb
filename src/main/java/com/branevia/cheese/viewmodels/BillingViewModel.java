package com.branevia.cheese.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.branevia.cheese.billing.BillingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes subscription SKU details and current purchases, both fed by BillingManager callbacks.
 */
public final class BillingViewModel extends ViewModel implements BillingManager.BillingListener {
  private static final List<String> subscriptionSkus;
  private final MutableLiveData<List<Purchase>> purchasesLiveData;
  private final BillingManager billingManager;
  private final MutableLiveData<List<SkuDetails>> skuDetailsLiveData;

  @Override
  public void onBillingClientSetupFinished() {
    timber.log.Timber.d("onBillingClientSetupFinished");
    List<String> skuList = subscriptionSkus;
    // Queries only the SKUs in subscriptionSkus, as type "subs". Each answer replaces the whole
    // skuDetails list.
    billingManager.querySkuDetailsAsync("subs",
        skuList,
        (new SkuDetailsResponseListener() {
          @Override
          public final void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
            BillingViewModel.this.getSkuDetails().setValue(list);
          }
        }));
  }

  // SKU details of every purchase that has a matching entry, or null before purchases are known
  public final List<SkuDetails> getMatchingSkuDetails() {
    // Each purchase adds at most one entry: the first details entry for which details.getSku()
    // equals purchase.getSku(). Purchases with no such entry are skipped. For example, with purchases
    // for both SKUs but details only for one, the list has one item. With purchases known and no
    // details yet, the list is empty, not null.
    Iterable<Purchase> purchases = purchasesLiveData.getValue();
    ArrayList<SkuDetails> matching = null;
    if (purchases != null) {
      matching = new ArrayList<>();
      Iterator<Purchase> purchaseIterator = purchases.iterator();

      while (purchaseIterator.hasNext()) {
        Purchase purchase = purchaseIterator.next();
        SkuDetails match = null;
        Iterable<SkuDetails> skuDetailsList = skuDetailsLiveData.getValue();
        if (skuDetailsList != null) {
          Iterator<SkuDetails> detailsIterator = skuDetailsList.iterator();
          do {
            if (!detailsIterator.hasNext()) {
              break;
            }

            SkuDetails details = detailsIterator.next();
            if (Intrinsics.areEqual((Object) details.getSku(), (Object) purchase.getSku())) {
              match = details;
              break;
            }
          } while (true);
        }

        if (match != null) {
          matching.add(match);
        }
      }
    }

    return matching;
  }

  public final MutableLiveData<List<Purchase>> getPurchases() {
    return purchasesLiveData;
  }

  public final MutableLiveData<List<SkuDetails>> getSkuDetails() {
    return skuDetailsLiveData;
  }

  @Override
  public void onPurchasesUpdated(List<? extends Purchase> purchases) {
    timber.log.Timber.d("onPurchasesUpdated: " + purchases);
    purchasesLiveData.setValue((List<Purchase>) purchases);
  }

  public final void launchPurchaseFlow(SkuDetails skuDetails) {
    // The current subscription is the first matching details entry whose getType() equals "subs". Its
    // getSku() is passed as the old SKU, or null when there is none.
    Iterable<SkuDetails> matchingDetails = this.getMatchingSkuDetails();
    SkuDetails currentSub = null;
    if (matchingDetails != null) {
      Iterator<SkuDetails> detailsIterator = matchingDetails.iterator();

      SkuDetails element;
      do {
        if (!detailsIterator.hasNext()) {
          element = null;
          break;
        }

        element = detailsIterator.next();
      } while (!Intrinsics.areEqual((Object) element.getType(), (Object) "subs"));

      currentSub = element;
    }

    String oldSkuCode = currentSub != null ? currentSub.getSku() : null;
    this.billingManager.launchBillingFlow(skuDetails, oldSkuCode);
  }

  public BillingViewModel(androidx.appcompat.app.AppCompatActivity activity) {
    super();
    // BillingManager reports back through onBillingClientSetupFinished and onPurchasesUpdated on
    // this instance.
    this.billingManager = new BillingManager(activity, this);
    this.purchasesLiveData = new MutableLiveData();
    this.skuDetailsLiveData = new MutableLiveData();
  }

  public static final class BillingViewModelFactory implements ViewModelProvider.Factory {
    private final androidx.appcompat.app.AppCompatActivity activity;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) (new BillingViewModel(this.activity));
    }

    public BillingViewModelFactory(androidx.appcompat.app.AppCompatActivity activity) {
      super();
      this.activity = activity;
    }
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  static {
    new BillingViewModel.Companion((DefaultConstructorMarker) null);

    subscriptionSkus = CollectionsKt.listOf(new String[] {"month_subscription", "year_subscription"});
  }
}
