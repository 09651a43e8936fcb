package com.branevia.cheese.pages.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.c_2;

import com.google.android.gms.tasks.d_2;
import com.google.android.gms.tasks.e_2;
import com.google.android.gms.tasks.g_2;
import com.branevia.cheese.pages.home.HomeActivity;

import kotlin.h;

/**
 * Resolves an incoming dynamic link, routes it, and then always opens HomeActivity in a new task
 * and finishes, whether the lookup succeeds or fails.
 */
public final class DeeplinkActivity extends c_2 {
  private final void handleChallengeLink(Uri uri) {
    String path = uri.getPath();
    // Only the exact path "/challenge" is routed. The id query parameter is passed on as-is, even
    // when absent.
    if (path != null && path.equals("/challenge")) {
      String id = uri.getQueryParameter("id");
      g.a.a_2.a("challenge id: " + id);
      HomeActivity.Companion.openChallenge(id);
    } else {
      g.a.a_2.a(uri.getPath() + " not managed");
    }
  }

  private final void handleHostedLink(Uri uri) {
    String host = uri.getHost();
    // Only hosts that pass the kotlin.x.e_2.a check against "app.example" are examined further.
    // Anything else is just logged.
    if (host != null && kotlin.x.e_2.a(host, "app.example", false, 2, null)) {
      String path = uri.getPath();
      if (path != null && path.equals("/challenge")) {
        String id = uri.getQueryParameter("id");
        g.a.a_2.a("challenge id: " + id);
        HomeActivity.Companion.openChallenge(id);
        return;
      }

      g.a.a_2.a("*.app.example" + uri.getPath() + " not managed");
      return;
    }

    g.a.a_2.a(uri.getHost() + " not managed");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    g_2 task = com.google.firebase.g.a_2.a().a(this.getIntent());

    task.a(this,
            new e_2<com.google.firebase.g.b_2>() {
        @Override
        public final void a(com.google.firebase.g.b_2 pendingDynamicLinkData) {
          Uri uri;
          // The dynamic link URI takes precedence. Without one, the raw intent data goes through
          // the host-checked route instead.
          if ((pendingDynamicLinkData != null ? pendingDynamicLinkData.a() : null) != null) {
            uri = pendingDynamicLinkData.a();
            DeeplinkActivity.routeDynamicLink(DeeplinkActivity.this, uri);
          } else {
            Intent intent = DeeplinkActivity.this.getIntent();
            Uri intentLink = intent.getData();
            DeeplinkActivity.routeIntentLink(DeeplinkActivity.this, intentLink);
          }

          // Routing has already run by this point, so openChallenge is called before HomeActivity
          // starts.
          Activity activity = DeeplinkActivity.this;
          Intent homeIntent = org.jetbrains.anko.j.a_2.a(activity, HomeActivity.class, new h[0]);
          // FLAG_ACTIVITY_NEW_TASK
          homeIntent.setFlags(268435456);
          activity.startActivity(homeIntent);
          DeeplinkActivity.this.finish();
        }
      });
    task.a(this, new d_2() {
      @Override
      public final void a(Exception error) {
        g.a.a_2.b(error, "getDynamicLink:onFailure");
        Activity activity = DeeplinkActivity.this;
        Intent homeIntent = org.jetbrains.anko.j.a_2.a(activity, HomeActivity.class, new h[0]);
        // FLAG_ACTIVITY_NEW_TASK
        homeIntent.setFlags(268435456);
        activity.startActivity(homeIntent);
        DeeplinkActivity.this.finish();
      }
    });
  }

  public static final void routeDynamicLink(DeeplinkActivity $this, Uri it) {
    $this.handleChallengeLink(it);
  }

  public static final void routeIntentLink(DeeplinkActivity $this, Uri it) {
    $this.handleHostedLink(it);
  }
}
