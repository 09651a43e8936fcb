// Stand-in for the data binding component interface (generated per app by the data-binding compiler). See README.
package androidx.databinding;

/** Holds instance binding adapters; this app has none, so it has no members. */
public interface DataBindingComponent {
}
