/*
 * Binds a list of GameData to item rows. The type field picks the bottom label, the icon source
 * and the icon padding, and the row's position in the list picks its height and outer padding.
 * Assigning datas does not refresh the list, so callers must notify the adapter themselves. A row
 * tap calls the optional listener with the holder and its item.
 */
package com.module.homelibrary.recyclerview.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvelia.global.AppContextHolder
import com.lanvelia.global.util.DeviceUtil
import com.module.homelibrary.R
import com.module.homelibrary.recyclerview.data.GameData
import com.module.library.utils.AppInfoUtils
import kotlinx.android.synthetic.main.item_game_list.view.*

class GameListAdapter : RecyclerView.Adapter<GameListAdapter.GameListHolder>() {
    var datas: List<GameData> = emptyList()
    // Read when the row is tapped, so a listener set after binding still receives taps.
    var listener: ((holder: GameListHolder, data: GameData) -> Unit)? = null

    class GameListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameListHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_list, parent, false)
        return GameListHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: GameListHolder, position: Int) {
        val data = datas[position]
        val manager = Glide.with(holder.itemView.context)
        // Types other than 1 or 2 leave the label and icon unchanged, so a recycled row keeps
        // whatever the previous item set.
        when (data.type) {
            1 -> {
                holder.itemView.tvBottom.text = "+10000"
                holder.itemView.ivIcon.setPadding(0, 0, 0, 0)
                manager.load(data.image)
                    .into(holder.itemView.ivIcon)
            }
            2 -> {
                holder.itemView.tvBottom.text = "领取"
                // Type 2 icons are inset by 9dp on each side over a white placeholder, and type 1
                // resets the padding to zero so a recycled row drops that inset.
                val padding = DeviceUtil.dp2px(9f)
                holder.itemView.ivIcon.setPadding(padding, padding, padding, padding)
                manager.load(data.icon)
                    .placeholder(ColorDrawable(Color.WHITE))
                    .into(holder.itemView.ivIcon)
            }
        }
        holder.itemView.tvTitle.text = data.title
        holder.itemView.tvSubTitle.text = data.subTitle
        holder.itemView.setOnClickListener {
            listener?.invoke(holder, data)
        }
        // First and last items are taller to leave room for top/bottom spacing
        val layoutParams = holder.itemView.layoutParams
        // A one-item list matches position 0 only, so its single row gets the first-row height and
        // top padding but not the bottom spacing.
        if (position == 0) {
            layoutParams.height = AppInfoUtils.dp2px(AppContextHolder.getContext(), 85.5f)
            holder.itemView.setPadding(0, AppInfoUtils.dp2px(AppContextHolder.getContext(), 9f), 0, 0)
        } else if (position == itemCount - 1) {
            layoutParams.height = AppInfoUtils.dp2px(AppContextHolder.getContext(), 96.5f)
            holder.itemView.setPadding(0, 0, 0, AppInfoUtils.dp2px(AppContextHolder.getContext(), 18f))
        } else {
            layoutParams.height = AppInfoUtils.dp2px(AppContextHolder.getContext(), 81f)
            holder.itemView.setPadding(0, 0, 0, 0)
        }
        holder.itemView.layoutParams = layoutParams
    }
}
