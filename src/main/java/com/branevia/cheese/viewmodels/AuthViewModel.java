/*
 * Drives Google sign-in into Firebase Auth and publishes the signed-in user's profile through a
 * LiveData held in a static field. signIn starts the Google account picker with RC_SIGN_IN, and
 * the host activity must forward its result to onActivityResult. That method exchanges the
 * account's ID token for a Firebase credential in firebaseAuthWithGoogle while a progress dialog
 * shows. On success a login event is logged, the profile is fetched through User.UserLoader and
 * stored in userLiveData, and the dialog is dismissed. An auth state listener clears the LiveData
 * and signs out of Google when no user remains, and onCleared removes it.
 */
package com.branevia.cheese.viewmodels;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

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

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AuthViewModel extends ViewModel {
  /**
   * Request code that onActivityResult compares against; results with any other code are ignored
   * there.
   */
  private static final int RC_SIGN_IN = 9001;

  private final Lazy progressDialogLazy;
  private final androidx.appcompat.app.AppCompatActivity activity;
  private FirebaseAuth auth;
  private com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;
  private FirebaseAuth.AuthStateListener authStateListener;

  /**
   * The first call builds the dialog through ProgressDialogInitializer, and later calls return
   * that same instance.
   */
  public final ProgressDialog getProgressDialog() {
    Lazy progressDialogLazy = this.progressDialogLazy;
    KProperty progressDialog$delegate  = delegatedProperties[0];
    return (ProgressDialog) progressDialogLazy.getValue();
  }

  /**
   * Checks isShowing first, so a dialog that is not up is left alone.
   */
  private final void dismissProgressDialog() {
    if (getProgressDialog().isShowing()) {
      getProgressDialog().dismiss();
    }
  }

  /**
   * Called from firebaseAuthWithGoogle before the Firebase request. The dialog is closed by the
   * failure branch of SignInResultListener or by UserSignedInAction after the profile loads.
   */
  private final void showProgressDialog() {
    getProgressDialog().setMessage(activity.getString(R.string.loading));
    getProgressDialog().setIndeterminate(true);

    getProgressDialog().show();

  }

  /**
   * Callback given to the profile load after a successful sign-in. invoke logs the user, dismisses
   * the progress dialog and returns Unit as Function0 requires.
   */
  private final class UserSignedInAction extends Lambda implements kotlin.jvm.functions.Function0 {
    final FirebaseUser user;

    public final void logUserAndDismiss() {
      timber.log.Timber.d("user: " + user);
      access$dismissProgress(AuthViewModel.this);
    }

    @Override
    public Object invoke() {
      logUserAndDismiss();
      return Unit.INSTANCE;
    }

    UserSignedInAction(FirebaseUser user) {
      super(0);
      this.user = user;
    }
  }

  /**
   * Completion handler for signInWithCredential. On success it logs a "login" analytics event with
   * method "google" and loads the current user's profile. On failure it logs the exception and
   * dismisses the dialog.
   */
  final class SignInResultListener<TResult>
      implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult> {
    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<AuthResult> task) {
      if (task.isSuccessful()) {
        timber.log.Timber.d("signInWithCredential:success");
        FirebaseAnalytics analytics =
            FirebaseAnalytics.getInstance(access$getActivity$p(AuthViewModel.this));
        Bundle bundle = new Bundle();
        bundle.putString("method", "google");
        analytics.logEvent("login", bundle);

        // Reads the user from the FirebaseAuth instance, not from the task's AuthResult; if that
        // user is null, no profile load starts.
        FirebaseUser user = access$getAuth$p(AuthViewModel.this).getCurrentUser();
        if (user != null) {
          loadUserProfileFor(AuthViewModel.this, user, new UserSignedInAction(user));
        }
      } else {
        timber.log.Timber.e(task.getException(), "signInWithCredential:failure");
        access$dismissProgress(AuthViewModel.this);
      }
    }

    SignInResultListener() {
      super();
    }
  }

  /**
   * The picker's result comes back through the activity's onActivityResult with RC_SIGN_IN, which
   * has to be forwarded to this view model's onActivityResult.
   */
  public final void signIn() {
    FirebaseUser user = this.auth.getCurrentUser();
    // A Google sign-in is started only when there is no current user or when isAnonymous() returns true;
    // otherwise the call does nothing.
    if (user != null && !user.isAnonymous()) {
      return;
    }
    com.google.android.gms.auth.api.signin.GoogleSignInClient client = googleSignInClient;

    Intent signInIntent = client.getSignInIntent();
    activity.startActivityForResult(signInIntent, RC_SIGN_IN);
  }

  /**
   * Only RC_SIGN_IN is handled, and resultCode is not examined. A cancelled or failed picker
   * therefore surfaces as an ApiException from getResult and is only logged, with no dialog shown.
   */
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == RC_SIGN_IN) {
      com.google.android.gms.tasks.Task<GoogleSignInAccount> task =
          com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);

      try {
        // Google Sign In was successful, authenticate with Firebase
        GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(ApiException.class);
        this.firebaseAuthWithGoogle(account);
      } catch (ApiException e) {
        timber.log.Timber.e(e, "Google sign in failed");
      }
    }
  }

  /**
   * Fetches the app's User for a Firebase user. When the fetch reports back, UserLoadedCallback
   * publishes the result and then runs callback if one was given; the constructor passes null.
   */
  private final void loadUserProfile(
      FirebaseUser user, kotlin.jvm.functions.Function0<Unit> callback) {
    User.UserLoader.fetchUser(user, new UserLoadedCallback(callback));
  }

  private final class UserLoadedCallback extends Lambda implements kotlin.jvm.functions.Function1 {
    final kotlin.jvm.functions.Function0 callback;

    @Override
    public Object invoke(Object value) {
      this.publishUser((User) value);
      return Unit.INSTANCE;
    }

    /**
     * Setting the shared LiveData updates every observer of Companion.getUserLiveData(). The
     * "email" analytics user property is set too, to null when no User came back. The callback
     * runs last, so the dialog is dismissed only after the value is published.
     */
    public final void publishUser(User user) {
      AuthViewModel.Companion.getUserLiveData().setValue(user);
      FirebaseAnalytics analytics =
          FirebaseAnalytics.getInstance(access$getActivity$p(AuthViewModel.this));
      analytics.setUserProperty("email", user != null
          ? user.getEmail()
          : null);

      kotlin.jvm.functions.Function0 callback = this.callback;
      if (callback != null) {
        Unit result = (Unit) callback.invoke();
      }
    }

    UserLoadedCallback(kotlin.jvm.functions.Function0 callback) {
      super(1);
      this.callback = callback;
    }
  }

  /**
   * The second getCredential argument, the access token, is null, so only the ID token requested
   * in the constructor is used. The listener is scoped to the activity.
   */
  private final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
    timber.log.Timber.d("firebaseAuthWithGoogle: " + acct.getId());
    showProgressDialog();
    AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(acct.getIdToken(), null);
    FirebaseAuth firebaseAuth = this.auth;
    com.google.android.gms.tasks.Task<AuthResult> task = firebaseAuth.signInWithCredential(credential);
    task.addOnCompleteListener(activity, new AuthViewModel.SignInResultListener<>());
  }

  // Kotlin property metadata for the lazily created progress dialog
  static final KProperty[] delegatedProperties;

  /**
   * Hands the activity to the view model's constructor; create ignores modelClass and always
   * returns an AuthViewModel.
   */
  public static final class Factory implements ViewModelProvider.Factory {
    private final androidx.appcompat.app.AppCompatActivity activity;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) (new AuthViewModel(activity));
    }

    public Factory(androidx.appcompat.app.AppCompatActivity activity) {
      super();
      this.activity = activity;
    }
  }

  /**
   * Static, so the latest User is shared by all AuthViewModel instances and outlives any one of
   * them.
   */
  private static final MutableLiveData<User> userLiveData;

  public static final Companion Companion;

  public static final class Companion {
    public final MutableLiveData<User> getUserLiveData() {
      return AuthViewModel.access$getUserLiveData$cp();
    }

    private Companion() {}

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  static {
    // Fills delegatedProperties with the progressDialog property reference, then creates Companion
    // and userLiveData, which starts with no value.
    PropertyReference1Impl progressDialogProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthViewModel.class), "progressDialog",
        "getProgressDialog()Landroid/app/ProgressDialog;");
    Reflection.property1(progressDialogProperty);
    delegatedProperties = new KProperty[] {progressDialogProperty};
    Companion companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    Companion = companion;
    userLiveData = new MutableLiveData();
  }

  /**
   * Static accessors through which the inner and anonymous classes reach private members.
   */
  public static final androidx.appcompat.app.AppCompatActivity access$getActivity$p(AuthViewModel $this) {
    return $this.activity;
  }

  public static final FirebaseAuth access$getAuth$p(AuthViewModel $this) {
    return $this.auth;
  }

  public static final com.google.android.gms.auth.api.signin.GoogleSignInClient
  access$getGoogleSignInClient$p(AuthViewModel $this) {
    return $this.googleSignInClient;
  }

  public static final void access$dismissProgress(AuthViewModel $this) {
    $this.dismissProgressDialog();
  }

  public static final MutableLiveData access$getUserLiveData$cp() {
    return userLiveData;
  }

  public static final void loadUserProfileFor(AuthViewModel $this, FirebaseUser user, kotlin.jvm.functions.Function0 callback) {
    $this.loadUserProfile(user, callback);
  }

  /**
   * Builds the Google client to request an ID token for the default web client ID, which
   * firebaseAuthWithGoogle needs, plus the email. If a Firebase user already exists, its profile
   * loads at once with no callback, so the LiveData is filled without touching the dialog.
   */
  public AuthViewModel(androidx.appcompat.app.AppCompatActivity activity) {
    super();
    this.activity = activity;
    this.auth = FirebaseAuth.getInstance();
    GoogleSignInOptions.Builder gsoBuilder =
        new GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN);
    gsoBuilder.requestIdToken(this.activity.getString(R.string.default_web_client_id));
    gsoBuilder.requestEmail();

    this.googleSignInClient =
        com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this.activity, gsoBuilder.build());

    final class ProgressDialogInitializer extends Lambda<ProgressDialog>
        implements kotlin.jvm.functions.Function0<ProgressDialog> {
      @Override
      public final ProgressDialog invoke() {
        ProgressDialog _theProgressDialog =
            new ProgressDialog(access$getActivity$p(AuthViewModel.this));
        return _theProgressDialog;
      }

      ProgressDialogInitializer() {
        super(0);
      }
    }
    this.progressDialogLazy = kotlin.LazyKt.lazy(new ProgressDialogInitializer());

    FirebaseUser currentUser = this.auth.getCurrentUser();

    if (currentUser != null) {
      loadUserProfile(currentUser, (kotlin.jvm.functions.Function0) null);
    }

    // The listener is kept in authStateListener so onCleared can remove the same object.
    FirebaseAuth.getInstance().addAuthStateListener(authStateListener = new FirebaseAuth.AuthStateListener() {
      @Override
      public final void onAuthStateChanged(FirebaseAuth it) {
        timber.log.Timber.d("AuthState current user: " + it.getCurrentUser());
        // When no user is signed in, the shared LiveData is cleared to null and signOut() is called on
        // the Google sign-in client.
        if (it.getCurrentUser() == null) {
          Companion.getUserLiveData().setValue((User) null);
          access$getGoogleSignInClient$p(AuthViewModel.this).signOut();
        }
      }
    });
  }

  @Override
  protected void onCleared() {
    // Without this removal, the listener would keep firing and clearing the shared LiveData after
    // this view model is discarded.
    FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
  }
}
