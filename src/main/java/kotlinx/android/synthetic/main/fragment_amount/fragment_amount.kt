/*
 * Gives any Fragment the RecyclerView with id rv, found in its view on each read.
 */
package kotlinx.android.synthetic.main.fragment_amount

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.module.exchangelibrary.R

val Fragment.rv: RecyclerView get() = requireView().findViewById(R.id.rv)
