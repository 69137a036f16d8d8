package com.lanvelia.tuia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvelia.R
import com.lanvelia.tuia.adapter.GameListAdapter
import com.lanvelia.tuia.data.GameData

/**
 * A list of Tuia tasks; setConfig picks the slice [from, to) of the one task list.
 */
class TuiaFragment : Fragment() {

    private var from = 0
    private var to = Int.MAX_VALUE
    private var adapter: GameListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tuia, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = view.findViewById<RecyclerView>(R.id.rvTuia)
        rv.layoutManager = LinearLayoutManager(requireContext())
        adapter = GameListAdapter(requireContext()).also { rv.adapter = it }
        showSlice()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    fun setConfig(from: Int, to: Int) {
        this.from = from
        this.to = to
        showSlice()
    }

    private fun showSlice() {
        val adapter = adapter ?: return
        val titles = resources.getStringArray(R.array.tuia_task_titles)
        val subTitles = resources.getStringArray(R.array.tuia_task_sub_titles)
        val all = titles.indices.map {
            GameData(iconRes = R.drawable.tuia_ic_task, iconUrl = null, title = titles[it],
                subTitle = subTitles[it], bottomText = getString(R.string.tuia_task_bottom))
        }
        adapter.datas = all.subList(from.coerceIn(0, all.size), to.coerceIn(from.coerceIn(0, all.size), all.size))
    }
}
