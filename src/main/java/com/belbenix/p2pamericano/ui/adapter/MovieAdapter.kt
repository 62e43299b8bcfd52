/*
 * Poster adapter shared by VOD and series lists, since both decode into LiveStream. setMovies
 * replaces the list and redraws every card.
 */
package com.belbenix.p2pamericano.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belbenix.p2pamericano.data.model.LiveStream
import com.belbenix.p2pamericano.databinding.ItemMovieBinding
import com.belbenix.p2pamericano.util.Constants

/**
 * Poster cards for movies and series; a click and a focus gain go to their callbacks.
 */
class MovieAdapter(
    private val onClick: (LiveStream) -> Unit,
    private val onFocus: (LiveStream) -> Unit
) : RecyclerView.Adapter<MovieAdapter.MovieViewHolder>() {

    private var movies: List<LiveStream> = emptyList()

    fun setMovies(newMovies: List<LiveStream>) {
        movies = newMovies
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val binding = ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MovieViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        holder.bind(movies[position])
    }

    override fun getItemCount(): Int = movies.size

    inner class MovieViewHolder(private val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(movie: LiveStream) {
            binding.tvItemTitle.text = movie.name
            // A rating of 7.5 shows as a star followed by 7.5; a null rating clears the text, so a
            // recycled card keeps no old value.
            binding.tvItemRating.text = movie.rating?.let { "★ $it" } ?: ""
            // Series covers also arrive in streamIcon through its alternate JSON key, and
            // getFullUrl completes relative paths.
            Glide.with(binding.root).load(Constants.getFullUrl(movie.streamIcon)).into(binding.ivItemPoster)
            binding.root.setOnClickListener { onClick(movie) }
            // Focus is reported only when gained.
            binding.root.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus(movie) }
        }
    }
}
