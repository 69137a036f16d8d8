/*
 * Lists idiom entries in a RecyclerView: setData swaps in the list, and each bound row shows the
 * entry's answer, pronunciation and interpretation.
 */
package com.module.newidiomlibrary.dictionary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.module.gamevaluelibrary.data.IdiomAnalyzeEntity
import com.module.newidiomlibrary.R

/** One row per saved idiom: the word, its pinyin and its meaning, in the order given. */
class IdiomDictionaryAdapter(private val context: Context) :
    RecyclerView.Adapter<IdiomDictionaryAdapter.IdiomHolder>() {

    private var data: List<IdiomAnalyzeEntity> = emptyList()

    /**
     * Keeps the caller's list itself, not a copy, and does not notify; rows change only after the
     * caller notifies the adapter.
     */
    fun setData(list: ArrayList<IdiomAnalyzeEntity>) {
        data = list
    }

    /**
     * Inflates with the context given to the constructor, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IdiomHolder(LayoutInflater.from(context).inflate(R.layout.item_idiom_dictionary, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: IdiomHolder, position: Int) {
        // position comes from RecyclerView and stays below getItemCount, the list's size.
        val item = data[position]
        holder.word.text = item.answer
        holder.pinyin.text = item.pronunciation
        holder.meaning.text = item.interpretation
    }

    class IdiomHolder(view: View) : RecyclerView.ViewHolder(view) {
        val word: TextView = view.findViewById(R.id.tvWord)
        val pinyin: TextView = view.findViewById(R.id.tvPinyin)
        val meaning: TextView = view.findViewById(R.id.tvMeaning)
    }
}
