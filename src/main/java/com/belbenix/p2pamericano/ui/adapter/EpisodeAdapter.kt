/*
 * RecyclerView adapter for a season's episodes; setEpisodes replaces the whole list, and each row
 * reports its episode to onClick.
 */
package com.belbenix.p2pamericano.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbenix.p2pamericano.data.model.Episode
import com.belbenix.p2pamericano.databinding.ItemEpisodeBinding

/**
 * Episode rows with number, title and duration; a click goes to the callback.
 */
class EpisodeAdapter(
    private val onClick: (Episode) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

    private var episodes: List<Episode> = emptyList()

    fun setEpisodes(newEpisodes: List<Episode>) {
        episodes = newEpisodes
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val binding = ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EpisodeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    override fun getItemCount(): Int = episodes.size

    inner class EpisodeViewHolder(private val binding: ItemEpisodeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(episode: Episode) {
            // A missing number or duration shows as empty text rather than the word null.
            binding.tvEpisodeNumber.text = episode.episodeNum?.toString() ?: ""
            binding.tvEpisodeTitle.text = episode.title
            binding.tvEpisodeInfo.text = episode.info?.duration ?: ""
            // Set on every bind, so a recycled row never reports the episode it showed before.
            binding.root.setOnClickListener { onClick(episode) }
        }
    }
}
