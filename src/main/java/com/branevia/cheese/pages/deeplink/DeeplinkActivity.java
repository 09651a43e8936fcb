/*
 * Resolves the link that launched this screen and then hands off to HomeActivity. onCreate asks
 * Firebase Dynamic Links to read the launching intent. On success the link goes through
 * routeDynamicLink or routeIntentLink to a handler that may call
 * HomeActivity.Companion.openChallenge. On both success and failure, HomeActivity is then started
 * in a new task and this activity finishes.
 */
package com.branevia.cheese.pages.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.branevia.cheese.pages.home.HomeActivity;

import kotlin.Pair;

public final class DeeplinkActivity extends AppCompatActivity {
  /**
   * Matches only the exact path "/challenge" and does not check the host. For example, a path of
   * /challenge with ?id=42 passes "42", while /challenge/ or /Challenge go to the log branch. The
   * id is passed on even when the query has no id parameter, in which case getQueryParameter gives
   * null.
   */
  private final void handleChallengeLink(Uri uri) {
    String path = uri.getPath();
    if (path != null && path.equals("/challenge")) {
      String id = uri.getQueryParameter("id");
      timber.log.Timber.d("challenge id: " + id);
      HomeActivity.Companion.openChallenge(id);
    } else {
      timber.log.Timber.d(uri.getPath() + " not managed");
    }
  }

  private final void handleHostedLink(Uri uri) {
    String host = uri.getHost();
    // Only hosts that end with "app.example" are examined further.
    // Anything else is just logged.
    if (host != null && kotlin.text.StringsKt.endsWith(host, "app.example", false)) {
      String path = uri.getPath();
      if (path != null && path.equals("/challenge")) {
        String id = uri.getQueryParameter("id");
        timber.log.Timber.d("challenge id: " + id);
        HomeActivity.Companion.openChallenge(id);
        return;
      }

      // Logs the literal prefix "*.app.example" in place of the actual host.
      timber.log.Timber.d("*.app.example" + uri.getPath() + " not managed");
      return;
    }

    timber.log.Timber.d(uri.getHost() + " not managed");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getDynamicLink completes asynchronously. Both listeners below are scoped to this activity,
    // so they are removed if it stops before the task finishes.
    Task task = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(this.getIntent());

    task.addOnSuccessListener(this,
            new OnSuccessListener<com.google.firebase.dynamiclinks.PendingDynamicLinkData>() {
        @Override
        public final void onSuccess(com.google.firebase.dynamiclinks.PendingDynamicLinkData pendingDynamicLinkData) {
          Uri uri;
          // The dynamic link URI takes precedence. Without one, the raw intent data, if any, goes
          // through the host-checked route instead.
          if ((pendingDynamicLinkData != null ? pendingDynamicLinkData.getLink() : null) != null) {
            uri = pendingDynamicLinkData.getLink();
            DeeplinkActivity.routeDynamicLink(DeeplinkActivity.this, uri);
          } else {
            Intent intent = DeeplinkActivity.this.getIntent();
            Uri intentLink = intent.getData();
            if (intentLink != null) {
              DeeplinkActivity.routeIntentLink(DeeplinkActivity.this, intentLink);
            }
          }

          // Runs after routing, whichever branch was taken and even when there was no link, so any
          // openChallenge call happens before HomeActivity starts.
          Activity activity = DeeplinkActivity.this;
          Intent homeIntent = org.jetbrains.anko.internals.AnkoInternals.createIntent(activity, HomeActivity.class, new Pair[0]);
          homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          activity.startActivity(homeIntent);
          // Finishing keeps this screen out of the back stack behind HomeActivity.
          DeeplinkActivity.this.finish();
        }
      });
    task.addOnFailureListener(this, new OnFailureListener() {
      @Override
      public final void onFailure(Exception error) {
        // Same hand-off as the success path, but no link is routed, even if the intent carries
        // data.
        timber.log.Timber.e(error, "getDynamicLink:onFailure");
        Activity activity = DeeplinkActivity.this;
        Intent homeIntent = org.jetbrains.anko.internals.AnkoInternals.createIntent(activity, HomeActivity.class, new Pair[0]);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(homeIntent);
        DeeplinkActivity.this.finish();
      }
    });
  }

  /**
   * Static bridges that let the anonymous listener reach the private handlers: this one applies
   * the path-only check, and routeIntentLink applies the host-and-path check.
   */
  public static final void routeDynamicLink(DeeplinkActivity $this, Uri it) {
    $this.handleChallengeLink(it);
  }

  public static final void routeIntentLink(DeeplinkActivity $this, Uri it) {
    $this.handleHostedLink(it);
  }
}
