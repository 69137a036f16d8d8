// Stand-in for androidx.databinding's DataBindingComponent (the databinding runtime is not served
// here). Generated bindings only pass it through; this app has no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
