/*
 * Abstract base for the account layout binding; its constructor receives five views in the order
 * listed below and passes the binding component, root view and field count up to ViewDataBinding.
 */
package com.branevia.cheese.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class AccountBaseBinding extends ViewDataBinding {

    // 0 TextView add
    // 1 TextView back
    // 2 SwitchCompat showLogo
    // 3 TextView signOut
    // 4 TextView upgrade
    protected AccountBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView add, TextView back, SwitchCompat showLogo, TextView signOut, TextView upgrade) {
        super( bindingComponent, root, localFieldCount);
    }
}
