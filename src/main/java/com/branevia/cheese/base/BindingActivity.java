/*
 * Base activity that inflates a data-binding layout from the id given to its constructor and keeps
 * the result as the typed binding. It holds the screen in sticky immersive fullscreen by hiding
 * the status and navigation bars at three points: in onCreate, again 300 ms later, and each time
 * the window regains focus. Results that come back with request code 4242 are passed to
 * ShareHelper.
 */
package com.branevia.cheese.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branevia.cheese.utils.ShareHelper;

public abstract class BindingActivity<B extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Set in onCreate, so it is null before super.onCreate has returned in a subclass; subclasses
     * must not read it in field initializers or constructors.
     */
    protected B binding;
    private final int layoutId;

    protected final B getBinding() {
        return this.binding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4242:
                ShareHelper.logShareResult(this, resultCode, data);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil both inflates the layout and makes it the content view, so a subclass
        // must not call setContentView itself.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, this.layoutId);
        this.binding = (B) contentBinding;
        this.hideSystemUi();
        B currentBinding = this.binding;

        // A second hide after 300 ms on the root view's queue catches bars that the system shows
        // again while the window is still being set up.
        currentBinding.getRoot().postDelayed(new Runnable() {
            @Override
            public final void run() {
                hideSystemUi();
            }
        }, 300L);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example to a dialog, can bring the bars back, so they are hidden again
        // when focus returns.
        if (hasFocus) {
            this.hideSystemUi();
        }

    }

    private final void hideSystemUi() {
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // Immersive sticky fullscreen with hidden navigation bar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * The layout id must name a layout that is wrapped for data binding; otherwise setContentView
     * returns null and the cast and getRoot in onCreate fail.
     */
    public BindingActivity(int layoutId) {
        this.layoutId = layoutId;
    }
}
