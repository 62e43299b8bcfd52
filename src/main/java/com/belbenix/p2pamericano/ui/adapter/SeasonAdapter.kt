/*
 * Shows a list of seasons and highlights one of them as selected. setSeasons replaces the whole
 * list and moves the highlight back to the first row. A tap moves the highlight by redrawing the
 * old row and the new row, then hands the tapped season to onSeasonClick. SeasonViewHolder is an
 * inner class so its click handler can read and change the adapter's selectedPosition.
 */
package com.belbenix.p2pamericano.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbenix.p2pamericano.data.model.Season
import com.belbenix.p2pamericano.databinding.ItemSeasonBinding

class SeasonAdapter(
    private val onSeasonClick: (Season) -> Unit
) : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {

    private var seasons: List<Season> = emptyList()
    /**
     * Index of the highlighted row. It starts at 0 even when the list is empty, and then no row
     * matches it.
     */
    private var selectedPosition = 0

    fun setSeasons(newSeasons: List<Season>) {
        seasons = newSeasons
        // The highlight goes back to the first row because the old index may not exist in the new
        // list.
        selectedPosition = 0
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val binding = ItemSeasonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        val season = seasons[position]
        holder.bind(season, position == selectedPosition)
    }

    override fun getItemCount(): Int = seasons.size

    inner class SeasonViewHolder(private val binding: ItemSeasonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(season: Season, isSelected: Boolean) {
            // A null name falls back to a numbered label. For example, seasonNumber 2 gives
            // "Temporada 2".
            binding.tvSeasonName.text = season.name ?: "Temporada ${season.seasonNumber}"
            binding.root.isSelected = isSelected
            
            binding.root.setOnClickListener {
                val oldPos = selectedPosition
                // The row's position is read when the tap happens, not when the row was bound.
                selectedPosition = bindingAdapterPosition
                // Both rows are redrawn so the old one loses its highlight and the new one gains
                // it.
                notifyItemChanged(oldPos)
                notifyItemChanged(selectedPosition)
                onSeasonClick(season)
            }
            
            binding.root.isFocusable = true
            binding.root.isClickable = true
        }
    }
}
