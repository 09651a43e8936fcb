// Stand-in for the data binding adapters library's TextViewBindingAdapter. See README.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless the view already shows the same characters (null counts as empty). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        // Spanned text is always set again here, unlike the real adapter, which skips text equal
        // to the old one.
        if (text != null && !(text instanceof Spanned) && TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
