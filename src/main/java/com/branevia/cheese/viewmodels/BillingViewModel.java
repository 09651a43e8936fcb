package com.branevia.cheese.viewmodels;

import androidx.lifecycle.p;
import androidx.lifecycle.u;
import androidx.lifecycle.v;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.j;
import com.branevia.cheese.billing.BillingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.o.l;
import kotlin.s.d.g_2;
import kotlin.s.d.i;

/**
 * Exposes subscription SKU details and current purchases, both fed by BillingManager callbacks.
 */
public final class BillingViewModel extends u implements BillingManager.BillingListener {
  private static final List<String> subscriptionSkus;
  private final p<List<f_2>> purchasesLiveData;
  private final BillingManager billingManager;
  private final p<List<h>> skuDetailsLiveData;

  @Override
  public void onBillingClientSetupFinished() {
    g.a.a_2.a("onBillingClientSetupFinished");
    List<String> skuList = subscriptionSkus;
    // Queries only the SKUs in subscriptionSkus, as type "subs". Each answer replaces the whole
    // skuDetails list.
    billingManager.querySkuDetailsAsync("subs",
        skuList,
        (new j() {
          @Override
          public final void a(int responseCode, List<h> list) {
            BillingViewModel.this.getSkuDetails().b(list);
          }
        }));
  }

  // SKU details of every purchase that has a matching entry, or null before purchases are known
  public final List<h> getMatchingSkuDetails() {
    // Each purchase adds at most one entry: the first details entry for which i.a(details.c(),
    // purchase.d()) holds. Purchases with no such entry are skipped. For example, with purchases
    // for both SKUs but details only for one, the list has one item. With purchases known and no
    // details yet, the list is empty, not null.
    Iterable<f_2> purchases = purchasesLiveData.a();
    ArrayList<h> matching = null;
    if (purchases != null) {
      matching = new ArrayList<>();
      Iterator<f_2> purchaseIterator = purchases.iterator();

      while (purchaseIterator.hasNext()) {
        f_2 purchase = purchaseIterator.next();
        h match = null;
        Iterable<h> skuDetailsList = skuDetailsLiveData.a();
        if (skuDetailsList != null) {
          Iterator<h> detailsIterator = skuDetailsList.iterator();
          do {
            if (!detailsIterator.hasNext()) {
              break;
            }

            h details = detailsIterator.next();
            if (i.a((Object) details.c(), (Object) purchase.d())) {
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

  public final p<List<f_2>> getPurchases() {
    return purchasesLiveData;
  }

  public final p<List<h>> getSkuDetails() {
    return skuDetailsLiveData;
  }

  @Override
  public void onPurchasesUpdated(List<? extends f_2> purchases) {
    g.a.a_2.a("onPurchasesUpdated: " + purchases);
    purchasesLiveData.b((List<f_2>) purchases);
  }

  public final void launchPurchaseFlow(h skuDetails) {
    // The current subscription is the first matching details entry whose e() equals "subs". Its
    // c() is passed as the old SKU, or null when there is none.
    Iterable<h> matchingDetails = this.getMatchingSkuDetails();
    h currentSub = null;
    if (matchingDetails != null) {
      Iterator<h> detailsIterator = matchingDetails.iterator();

      h element;
      do {
        if (!detailsIterator.hasNext()) {
          element = null;
          break;
        }

        element = detailsIterator.next();
      } while (!i.a((Object) element.e(), (Object) "subs"));

      currentSub = element;
    }

    String oldSkuCode = currentSub != null ? currentSub.c() : null;
    this.billingManager.launchBillingFlow(skuDetails, oldSkuCode);
  }

  public BillingViewModel(androidx.appcompat.app.c_2 activity) {
    super();
    // BillingManager reports back through onBillingClientSetupFinished and onPurchasesUpdated on
    // this instance.
    this.billingManager = new BillingManager(activity, this);
    this.purchasesLiveData = new p();
    this.skuDetailsLiveData = new p();
  }

  public static final class BillingViewModelFactory implements v.b_2 {
    private final androidx.appcompat.app.c_2 activity;

    @Override
    public <T extends u> T a(Class<T> modelClass) {
      return (T) (new BillingViewModel(this.activity));
    }

    public BillingViewModelFactory(androidx.appcompat.app.c_2 activity) {
      super();
      this.activity = activity;
    }
  }

  public static final class Companion {
    private Companion() {}

    public Companion(g_2 $constructor_marker) {
      this();
    }
  }

  static {
    new BillingViewModel.Companion((g_2) null);

    subscriptionSkus = l.c(new String[] {"month_subscription", "year_subscription"});
  }
}
