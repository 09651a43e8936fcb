package com.branevia.cheese.viewmodels;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.lifecycle.p;
import androidx.lifecycle.u;
import androidx.lifecycle.v;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.branevia.cheese.R;
import com.branevia.cheese.frame.User;

import android.os.Bundle;

import kotlin.d_2;
import kotlin.n;
import kotlin.s.d.j;
import kotlin.s.d.l;
import kotlin.s.d.o;
import kotlin.v.g_2;

/**
 * Holds Google and Firebase sign-in for one activity and publishes the loaded profile through a
 * static LiveData that every instance shares.
 */
public final class AuthViewModel extends u {
  private static final int RC_SIGN_IN = 9001;

  private final d_2 progressDialogLazy;
  private final androidx.appcompat.app.c_2 activity;
  private FirebaseAuth auth;
  private com.google.android.gms.auth.api.signin.c_2 googleSignInClient;

  public final ProgressDialog getProgressDialog() {
    d_2 progressDialogLazy = this.progressDialogLazy;
    g_2 progressDialog$delegate  = delegatedProperties[0];
    return (ProgressDialog) progressDialogLazy.getValue();
  }

  private final void dismissProgressDialog() {
    if (getProgressDialog().isShowing()) {
      getProgressDialog().dismiss();
    }
  }

  private final void showProgressDialog() {
    getProgressDialog().setMessage(activity.getString(R.string.loading));
    getProgressDialog().setIndeterminate(true);

    getProgressDialog().show();

  }

  /**
   * Runs after the profile of a freshly signed-in user has loaded. It logs the user and closes the
   * progress dialog.
   */
  private final class UserSignedInAction extends j implements kotlin.s.c.a_2 {
    final FirebaseUser user;

    public final void logUserAndDismiss() {
      g.a.a_2.a("user: " + user);
      access$dismissProgress(AuthViewModel.this);
    }

    @Override
    public Object b() {
      logUserAndDismiss();
      return n.a;
    }

    UserSignedInAction(FirebaseUser user) {
      super(0);
      this.user = user;
    }
  }

  final class SignInResultListener<TResult>
      implements com.google.android.gms.tasks.c_2<com.google.firebase.auth.AuthResult> {
    @Override
    public final void a(com.google.android.gms.tasks.g_2<AuthResult> task) {
      if (task.e()) {
        g.a.a_2.a("signInWithCredential:success");
        FirebaseAnalytics analytics =
            FirebaseAnalytics.getInstance(access$getActivity$p(AuthViewModel.this));
        Bundle bundle = new Bundle();
        bundle.putString("method", "google");
        analytics.a("login", bundle);

        FirebaseUser user = access$getAuth$p(AuthViewModel.this).b();
        // If the auth instance reports no user after success, no profile is loaded and nothing
        // further runs.
        if (user != null) {
          loadUserProfileFor(AuthViewModel.this, user, new UserSignedInAction(user));
        }
      } else {
        g.a.a_2.b(task.a(), "signInWithCredential:failure");
        access$dismissProgress(AuthViewModel.this);
      }
    }

    SignInResultListener() {
      super();
    }
  }

  public final void signIn() {
    FirebaseUser user = this.auth.b();
    // A Google sign-in is started only when there is no current user or when e0() returns true;
    // otherwise the call does nothing.
    if (user != null && !user.e0()) {
      return;
    }
    com.google.android.gms.auth.api.signin.c_2 client = googleSignInClient;

    Intent signInIntent = client.i();
    // The result comes back to the activity, which must pass it to onActivityResult with the same
    // RC_SIGN_IN code.
    activity.startActivityForResult(signInIntent, RC_SIGN_IN);
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results with any other request code are ignored, so other activity results can go through
    // here too.
    if (requestCode == RC_SIGN_IN) {
      com.google.android.gms.tasks.g_2<GoogleSignInAccount> task =
          com.google.android.gms.auth.api.signin.a_2.a(data);

      try {
        // Google Sign In was successful, authenticate with Firebase
        GoogleSignInAccount account = (GoogleSignInAccount) task.a(ApiException.class);
        this.firebaseAuthWithGoogle(account);
      } catch (ApiException e) {
        g.a.a_2.b(e, "Google sign in failed");
      }
    }
  }

  private final void loadUserProfile(
      FirebaseUser user, kotlin.s.c.a_2<n> callback) {
    User.Companion.loadUser(user, new UserLoadedCallback(callback));
  }

  /**
   * Publishes the loaded user, which may be null, and records its email with analytics. It then
   * runs the optional callback.
   */
  private final class UserLoadedCallback extends j implements kotlin.s.c.b_2 {
    final kotlin.s.c.a_2 callback;

    @Override
    public Object a(Object value) {
      this.a((User) value);
      return n.a;
    }

    public final void a(User user) {
      AuthViewModel.Companion.getUserLiveData().b(user);
      FirebaseAnalytics analytics =
          FirebaseAnalytics.getInstance(access$getActivity$p(AuthViewModel.this));
      analytics.a("email", user != null
          ? user.getEmail()
          : null);

      kotlin.s.c.a_2 callback = this.callback;
      // The callback is null when the profile is loaded at construction. In that case no dialog is
      // involved.
      if (callback != null) {
        n result = (n) callback.b();
      }
    }

    UserLoadedCallback(kotlin.s.c.a_2 callback) {
      super(1);
      this.callback = callback;
    }
  }

  private final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
    g.a.a_2.a("firebaseAuthWithGoogle: " + acct.f0());
    // The dialog opened here is closed in two places: by SignInResultListener on failure, or by
    // UserSignedInAction once the profile has loaded.
    showProgressDialog();
    AuthCredential credential = com.google.firebase.auth.c_2.a(acct.g0(), null);
    FirebaseAuth firebaseAuth = this.auth;
    com.google.android.gms.tasks.g_2<AuthResult> task = firebaseAuth.a(credential);
    // The listener is registered with the activity as well as the task.
    task.a(activity, new AuthViewModel.SignInResultListener<>());
  }

  // Kotlin property metadata for the lazily created progress dialog
  static final g_2[] delegatedProperties;

  /**
   * Ignores modelClass and always builds an AuthViewModel for the given activity.
   */
  public static final class Factory implements v.b_2 {
    private final androidx.appcompat.app.c_2 activity;

    @Override
    public <T extends u> T a(Class<T> modelClass) {
      return (T) (new AuthViewModel(activity));
    }

    public Factory(androidx.appcompat.app.c_2 activity) {
      super();
      this.activity = activity;
    }
  }

  /**
   * This is static, so one value is shared by all AuthViewModel instances and outlives any of
   * them.
   */
  private static final p<User> userLiveData;

  public static final Companion Companion;

  public static final class Companion {
    public final p<User> getUserLiveData() {
      return AuthViewModel.access$getUserLiveData$cp();
    }

    private Companion() {}

    public Companion(kotlin.s.d.g_2 $constructor_marker) {
      this();
    }
  }

  static {
    l progressDialogProperty = new l(o.a(AuthViewModel.class), "progressDialog",
        "getProgressDialog()Landroid/app/ProgressDialog;");
    o.a(progressDialogProperty);
    delegatedProperties = new g_2[] {progressDialogProperty};
    Companion companion = new Companion((kotlin.s.d.g_2) null);
    Companion = companion;
    userLiveData = new p();
  }

  public static final androidx.appcompat.app.c_2 access$getActivity$p(AuthViewModel $this) {
    return $this.activity;
  }

  public static final FirebaseAuth access$getAuth$p(AuthViewModel $this) {
    return $this.auth;
  }

  public static final com.google.android.gms.auth.api.signin.c_2
  access$getGoogleSignInClient$p(AuthViewModel $this) {
    return $this.googleSignInClient;
  }

  public static final void access$dismissProgress(AuthViewModel $this) {
    $this.dismissProgressDialog();
  }

  public static final p access$getUserLiveData$cp() {
    return userLiveData;
  }

  public static final void loadUserProfileFor(AuthViewModel $this, FirebaseUser user, kotlin.s.c.a_2 callback) {
    $this.loadUserProfile(user, callback);
  }

  public AuthViewModel(androidx.appcompat.app.c_2 activity) {
    super();
    this.activity = activity;
    this.auth = FirebaseAuth.getInstance();
    GoogleSignInOptions.a_2 gsoBuilder =
        new GoogleSignInOptions.a_2(
            GoogleSignInOptions.r);
    gsoBuilder.a(this.activity.getString(R.string.default_web_client_id));
    gsoBuilder.b();

    this.googleSignInClient =
        com.google.android.gms.auth.api.signin.a_2.a(this.activity, gsoBuilder.a());

    final class ProgressDialogInitializer extends j<ProgressDialog>
        implements kotlin.s.c.a_2<ProgressDialog> {
      @Override
      public final ProgressDialog b() {
        ProgressDialog _theProgressDialog =
            new ProgressDialog(access$getActivity$p(AuthViewModel.this));
        return _theProgressDialog;
      }

      ProgressDialogInitializer() {
        super(0);
      }
    }
    // The dialog is created on the first getProgressDialog() call, using this view model's
    // activity.
    this.progressDialogLazy = kotlin.e_2.a(new ProgressDialogInitializer());

    FirebaseUser currentUser = this.auth.b();

    // A user already signed in at construction gets its profile loaded without a callback.
    if (currentUser != null) {
      loadUserProfile(currentUser, (kotlin.s.c.a_2) null);
    }

    FirebaseAuth.getInstance().a(new FirebaseAuth.a_2() {
      @Override
      public final void a(FirebaseAuth it) {
        g.a.a_2.a("AuthState current user: " + it.b());
        // When no user is signed in, the shared LiveData is cleared to null and j() is called on
        // the Google sign-in client.
        if (it.b() == null) {
          Companion.getUserLiveData().b((User) null);
          access$getGoogleSignInClient$p(AuthViewModel.this).j();
        }
      }
    });
  }
}
