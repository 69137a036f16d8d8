/*
 * Extension properties give any Fragment typed access to views with these ids. Each read calls
 * requireView() and searches the fragment's view by id again, with no caching. A read before the
 * view exists, or after it is destroyed, throws IllegalStateException from requireView().
 */
package kotlinx.android.synthetic.main.activity_new_wifi_home

import android.view.View
import androidx.fragment.app.Fragment
import com.module.homelibrary.R
import com.module.homelibrary.view.HomePowerView

/**
 * Only this property is typed as HomePowerView. A view under this id of another class fails with
 * ClassCastException when read.
 */
val Fragment.power_home_top_view: HomePowerView get() = requireView().findViewById(R.id.power_home_top_view)
val Fragment.home_clean_iv: View get() = requireView().findViewById(R.id.home_clean_iv)
val Fragment.home_boot_iv: View get() = requireView().findViewById(R.id.home_boot_iv)
val Fragment.home_cool_iv: View get() = requireView().findViewById(R.id.home_cool_iv)
val Fragment.text_wifi_check: View get() = requireView().findViewById(R.id.text_wifi_check)
val Fragment.text_wifi_boot: View get() = requireView().findViewById(R.id.text_wifi_boot)
val Fragment.text_virus_kill: View get() = requireView().findViewById(R.id.text_virus_kill)
val Fragment.text_safe_check: View get() = requireView().findViewById(R.id.text_safe_check)
val Fragment.text_risk_check: View get() = requireView().findViewById(R.id.text_risk_check)
val Fragment.text_account: View get() = requireView().findViewById(R.id.text_account)
