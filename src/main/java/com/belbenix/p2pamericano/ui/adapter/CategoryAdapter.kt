/*
 * RecyclerView adapter that lists categories with the item count of each. The categories and the
 * counts are set separately, in either order. Each setter redraws every row, so counts that arrive
 * after the list still appear.
 */
package com.belbenix.p2pamericano.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belbenix.p2pamericano.data.model.Category
import com.belbenix.p2pamericano.databinding.ItemCategoryBinding

/**
 * Category rows with the item count of each; a category missing from the counts shows none.
 */
class CategoryAdapter(
    private val onClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private var categories: List<Category> = emptyList()
    /**
     * Keyed by categoryId; a category with no entry shows an empty count, not zero.
     */
    private var counts: Map<String, Int> = emptyMap()

    fun setCategories(newCategories: List<Category>) {
        categories = newCategories
        notifyDataSetChanged()
    }

    fun setCategoryCounts(newCounts: Map<String, Int>) {
        counts = newCounts
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount(): Int = categories.size

    inner class CategoryViewHolder(private val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Category) {
            binding.tvCategoryName.text = category.categoryName
            binding.tvCategoryCount.text = counts[category.categoryId]?.toString() ?: ""
            // The listener is replaced on each bind, so a recycled row reports the category it now
            // shows.
            binding.root.setOnClickListener { onClick(category) }
        }
    }
}
