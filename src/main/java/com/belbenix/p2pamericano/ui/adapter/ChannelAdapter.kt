/*
 * Numbered channel list whose rows show a name and a logo. Each row reports clicks, focus gains
 * and long presses to the three callbacks. setChannels replaces the whole list and redraws every
 * row.
 */
package com.belbenix.p2pamericano.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.databinding.ItemChannelBinding
import com.belbenix.p2pamericano.util.Constants

/**
 * Channel rows: a click, a focus gain and a long press (the row has no favourite button) each go
 * to their callback.
 */
class ChannelAdapter(
    private val onClick: (LiveStream) -> Unit,
    private val onFocus: (LiveStream) -> Unit,
    private val onFavorite: (LiveStream) -> Unit
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    private var channels: List<LiveStream> = emptyList()

    fun setChannels(newChannels: List<LiveStream>) {
        channels = newChannels
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.bind(channels[position], position)
    }

    override fun getItemCount(): Int = channels.size

    inner class ChannelViewHolder(private val binding: ItemChannelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(channel: LiveStream, position: Int) {
            // Numbers follow the list position, not the stream id: position 0 shows 1, so a
            // filtered list starts again from 1.
            binding.tvChannelNumber.text = (position + 1).toString()
            binding.tvChannelName.text = channel.name
            // Constants.getFullUrl keeps absolute URLs and adds the media host to relative paths;
            // a null or empty icon gives Glide a null model.
            Glide.with(binding.root).load(Constants.getFullUrl(channel.streamIcon)).into(binding.ivChannelLogo)
            binding.root.setOnClickListener { onClick(channel) }
            // Only a focus gain calls back; losing focus does nothing.
            binding.root.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus(channel) }
            binding.root.setOnLongClickListener {
                onFavorite(channel)
                // Returning true consumes the long press, so it does not also fire as a click.
                true
            }
        }
    }
}
