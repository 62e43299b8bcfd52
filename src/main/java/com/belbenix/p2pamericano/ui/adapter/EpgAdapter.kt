/*
 * Lists short-EPG programmes, each row showing a time range, a title and a description.
 */
package com.belbenix.p2pamericano.ui.adapter

import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbenix.p2pamericano.data.model.EpgListing
import com.belbenix.p2pamericano.databinding.ItemEpgBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Programme rows. Title and description arrive in Base64 and are decoded; text that does not
 * decode is shown as it is.
 */
class EpgAdapter : RecyclerView.Adapter<EpgAdapter.EpgViewHolder>() {

    private var listings: List<EpgListing> = emptyList()
    /**
     * One formatter serves every row and formats in the device's default time zone and locale.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    fun setListings(newListings: List<EpgListing>) {
        listings = newListings
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
        val binding = ItemEpgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EpgViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        holder.bind(listings[position])
    }

    override fun getItemCount(): Int = listings.size

    private fun decodeBase64(text: String?): String {
        if (text == null) return ""
        // Any decoding exception, such as bad Base64, falls back to the raw text; a null value
        // gives an empty string.
        return try { String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8) } catch (e: Exception) { text }
    }

    inner class EpgViewHolder(private val binding: ItemEpgBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(listing: EpgListing) {
            // Timestamps are Unix seconds, so they are multiplied by 1000 for Date: 3600 becomes
            // 3600000 ms, which shows as 01:00 in UTC. Without a timestamp the raw start string is
            // used, and without that an empty string.
            val start = listing.startTimestampLong?.let { timeFormat.format(Date(it * 1000)) } ?: listing.start ?: ""
            val end = listing.stopTimestampLong?.let { timeFormat.format(Date(it * 1000)) } ?: listing.end ?: ""
            // When both ends are missing, the row still shows the separator.
            binding.tvEpgTime.text = "$start - $end"
            binding.tvEpgTitle.text = decodeBase64(listing.title)
            binding.tvEpgDescription.text = decodeBase64(listing.description)
        }
    }
}
