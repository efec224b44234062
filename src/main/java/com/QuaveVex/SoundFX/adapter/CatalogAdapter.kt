/*
 * Shows Catalog entries by name in a RecyclerView and sends the tapped Catalog to the listener
 * passed into the constructor. setListItems swaps in a whole new list and redraws every row.
 */
package com.QuaveVex.SoundFX.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.models.Catalog

class CatalogAdapter(context: Context, private val listener: RecyAdapterListener) : RecyclerView.Adapter<CatalogAdapter.CustomViewHolder>() {

	private val mContext: Context = context

	/**
	 * Empty until setListItems is called, so the list first shows no rows.
	 */
	private var feedItemList: List<Catalog> = listOf()



	override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CatalogAdapter.CustomViewHolder {
		val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_catalog, viewGroup, false)
		return CustomViewHolder(view);
	}

	override fun onBindViewHolder(customViewHolder: CatalogAdapter.CustomViewHolder, i: Int) {
		val mItem = feedItemList[i]
		customViewHolder.textView.text = mItem.cname
	}

	override fun getItemCount(): Int {
		return feedItemList.size
	}

	/**
	 * notifyDataSetChanged rebinds every row, since the old and new lists are not compared.
	 */
	fun setListItems(list: List<Catalog>){
		feedItemList = list;
		notifyDataSetChanged();
	}

	@Suppress("UNUSED")
	inner class CustomViewHolder(view: View): RecyclerView.ViewHolder(view) {
		var textView = view.findViewById<View>(R.id.name) as TextView
		var cardView = view.findViewById<View>(R.id.cardView)  as CardView

		init {
			view.setOnClickListener() {
				// NO_POSITION is -1 while a row has no place in the adapter, so the check keeps
				// the list from being read at index -1.
				if (adapterPosition != RecyclerView.NO_POSITION)
					listener.onItemSelected(feedItemList[adapterPosition])
			}
		}
	}

	public interface RecyAdapterListener {
		fun onItemSelected(data: Catalog)
	}

}
