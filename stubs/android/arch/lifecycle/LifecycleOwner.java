// Stand-in for android.arch.lifecycle:common's LifecycleOwner (not served here). ARouter 1.5.2 checks
// fragment routes against the old support Fragment, whose class names this interface; nothing here
// uses it otherwise.
package android.arch.lifecycle;

public interface LifecycleOwner {
}
