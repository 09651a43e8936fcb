package com.branevia.cheese.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.branevia.cheese.base.BindingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper to share content locally.
 */
public final class ShareHelper {
    /**
     * Share an image file with an optional intro text.
     */
    public static final <B extends ViewDataBinding> boolean shareImage(BindingActivity<B> activity, File image,
                                                                       CharSequence optionalText) {
        try {
            final Context context = activity;

            // The authority must match the FileProvider declared as packageName + ".provider".
            // Only ActivityNotFoundException is caught here, so other failures reach the caller.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", image);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // This lets the receiving app read the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (optionalText != null) {
                intent.putExtra(Intent.EXTRA_TEXT, optionalText);
            }

            // Only set the type
            intent.setType("image/jpg");
            // The count is stored before the chooser opens so logShareResult can report it.
            ShareBroadcastReceiver.companion.setCount(1);
            startChooser(activity, intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Share multiple image files at once.
     */
    public static final <B extends ViewDataBinding> boolean shareImages(BindingActivity<B> activity, File... images) {
        try {
            final Context context = activity;
            final List<Uri> uris = new ArrayList<>(images.length);

            for (File file : images) {
                uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Only set the type
            intent.setType("image/jpg");

            // An empty images array shares nothing and records a count of 0.
            ShareBroadcastReceiver.companion.setCount(uris.size());
            startChooser(activity, intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Send the [Intent] to an [Activity] using [Activity.startActivityForResult] to get back the result
     * to know if the user picked the app they wanted.
     */
    private static final <B extends ViewDataBinding> void startChooser(BindingActivity<B> activity, Intent intent) {
        final Context context = activity;
        // No app is chosen yet for this share.
        ShareBroadcastReceiver.companion.setSelectedPackage(null);

        // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every
        // share.
        PendingIntent callback = PendingIntent
                .getBroadcast(
                        context,
                        1,
                        new Intent(context, ShareBroadcastReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // The IntentSender overload of createChooser exists from API 22. Below that the receiver
        // is never called, so the logged method is no_app_selected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Request code 4242 lets the activity recognise this result in onActivityResult.
            activity.startActivityForResult(Intent.createChooser(intent, null, callback.getIntentSender()), 4242);
        } else {
            activity.startActivityForResult(Intent.createChooser(intent, null), 4242);
        }
    }

    /**
     * Log in Firebase the details of the sharing operation after the user went back to the app.
     */
    public static final <B extends ViewDataBinding> void logShareResult(BindingActivity<B> activity, final int resultCode,
                                                                        @Nullable final Intent data) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);

        String method;
        Bundle bundle = new Bundle();

        String selectedPackage = ShareBroadcastReceiver.companion.getSelectedPackage();

        // This is null when the chooser callback never ran or carried no component.
        if (selectedPackage == null) {
            method = "no_app_selected";
        } else {
            method = selectedPackage;
        }

        bundle.putString("method", method);
        bundle.putInt("count", ShareBroadcastReceiver.companion.getCount());
        // Any result other than RESULT_OK, including cancel, is logged as failed.
        bundle.putBoolean("succeed", resultCode == Activity.RESULT_OK);

        analytics.logEvent("share", bundle);
    }

}
