/*
 * Binds a list of GameData into item_game_list rows for a RecyclerView. Assigning datas redraws
 * the whole list, and onBindViewHolder fills the icon, three texts and a click hook, then sizes
 * the row by its place in the list. Holders are reused, so each bind sets padding, height and
 * divider visibility on every path rather than trusting what the view held before.
 */
package com.lanvelia.tuia.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvelia.R
import com.lanvelia.global.util.DeviceUtil
import com.lanvelia.tuia.data.GameData
import com.module.library.utils.AppInfoUtils
import kotlinx.android.synthetic.main.item_game_list.view.*

class GameListAdapter(private val context: Context) : RecyclerView.Adapter<GameListAdapter.GameListHolder>() {

    // Each assignment triggers a full notifyDataSetChanged with no diffing, so every visible row
    // rebinds.
    var datas: List<GameData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Called with the tapped row's holder and its GameData; while null, taps do nothing, and since
    // it is read at click time it can be set after datas.
    var listener: ((GameListHolder, GameData) -> Unit)? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: GameListHolder, position: Int) {
        val data = datas[position]
        val manager = Glide.with(holder.itemView.context)
        // A resource icon fills the view with no padding, while a URL icon is inset by 9dp and
        // shows white until loaded; if both are set, both loads target the same view.
        if (data.iconRes != null) {
            holder.itemView.ivIcon.setPadding(0, 0, 0, 0)
            manager
                    .load(data.iconRes)
                    .into(holder.itemView.ivIcon)
        }
        if (data.iconUrl != null) {
            val padding = DeviceUtil.dp2px(9f)
            holder.itemView.ivIcon.setPadding(padding, padding, padding, padding)
            manager
                    .load(data.iconUrl)
                    .placeholder(ColorDrawable(Color.WHITE))
                    .into(holder.itemView.ivIcon)
        }
        holder.itemView.tvTitle.text = data.title
        holder.itemView.tvSubTitle.text = data.subTitle
        holder.itemView.tvBottom.text = data.bottomText
        holder.itemView.setOnClickListener {
            listener?.invoke(holder, data)
        }

        val param = holder.itemView.layoutParams
        // Rows at the ends get extra space: the first is 85.5dp with 9dp top padding, the last
        // 96.5dp with 18dp bottom padding, the rest 81dp. With a single item, position 0 is also
        // the last, and the first-row branch wins.
        if (position == 0) {
            param.height = AppInfoUtils.dp2px(context, 85.5f)
            holder.itemView.setPadding(0, AppInfoUtils.dp2px(context, 9f), 0, 0)
        } else if (position == itemCount - 1) {
            param.height = AppInfoUtils.dp2px(context, 96.5f)
            holder.itemView.setPadding(0, 0, 0, AppInfoUtils.dp2px(context, 18f))
        } else {
            param.height = AppInfoUtils.dp2px(context, 81f)
            holder.itemView.setPadding(0, 0, 0, 0)
        }
        holder.itemView.layoutParams = param

        // The divider is hidden only under the last row, so a one-item list shows a first-styled
        // row with no divider.
        if(position==datas.size-1){
            holder.itemView.divider_line_2.visibility= View.GONE
        }else{
            holder.itemView.divider_line_2.visibility= View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameListHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GameListHolder(inflater.inflate(R.layout.item_game_list, parent, false))
    }

    class GameListHolder(view: View) : RecyclerView.ViewHolder(view)
}
