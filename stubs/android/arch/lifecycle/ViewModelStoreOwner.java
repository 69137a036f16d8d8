// Stand-in for android.arch.lifecycle:viewmodel's ViewModelStoreOwner (not served here), for the same
// reason as LifecycleOwner: the old support Fragment that ARouter checks names it.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
}
