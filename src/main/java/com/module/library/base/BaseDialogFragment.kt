package com.module.library.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class BaseDialogFragment : DialogFragment() {

    /**
     * Each call uses a new LiveData, so it shows at most once. If the owner is destroyed first,
     * the observer is dropped and nothing shows.
     */
    fun showWhenResume(lifecycleOwner: LifecycleOwner, manager: FragmentManager, tag: String?) {
        val reconnectTrigger = MutableLiveData<Any>()

        // LiveData only delivers to an active owner, so the dialog is shown once the owner is started
        reconnectTrigger.observe(lifecycleOwner, Observer<Any> { super@BaseDialogFragment.show(manager, tag) })
        reconnectTrigger.postValue(Any())
    }
}
