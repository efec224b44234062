/*
 * Shows SoundItem entries by name on cards with random colors and sends the tapped SoundItem to
 * the listener given in the constructor. setListItems replaces the whole list and redraws every
 * row.
 */
package com.QuaveVex.SoundFX.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.models.SoundItem
import java.util.Random

class SoundItemAdapter(context: Context, private val listener: RecyAdapterListener) : RecyclerView.Adapter<SoundItemAdapter.CustomViewHolder>() {

	private val mContext: Context = context

	/**
	 * Empty until setListItems is called, so the list first shows no rows.
	 */
	private var feedItemList: List<SoundItem> = listOf()



	override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SoundItemAdapter.CustomViewHolder {
		val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_sound, viewGroup, false)
		return CustomViewHolder(view);
	}

	override fun onBindViewHolder(customViewHolder: SoundItemAdapter.CustomViewHolder, i: Int) {
		val feedItem: SoundItem = feedItemList[i]
		customViewHolder.textView.text = feedItem.name

		// Random opaque background color for each card
		val r = Random()
		// Each channel is drawn from 0 to 255 with full alpha on every bind, so a card's color
		// changes whenever it is rebound, for example after scrolling away and back or after
		// setListItems.
		val color = Color.argb(255, r.nextInt(256), r.nextInt(256), r.nextInt(256))
		customViewHolder.cardView.setCardBackgroundColor(color)
	}

	override fun getItemCount(): Int {
		return feedItemList.size
	}


	/**
	 * notifyDataSetChanged rebinds every row, which also gives each card a new random color.
	 */
	fun setListItems(list:List<SoundItem>){
		feedItemList = list;
		notifyDataSetChanged();
	}

	@Suppress("UNUSED")
	inner class CustomViewHolder(view: View): RecyclerView.ViewHolder(view) {
		var textView = view.findViewById<View>(R.id.name) as TextView
		var cardView = view.findViewById<View>(R.id.cardView)  as CardView

		init {
			view.setOnClickListener() {
				if (adapterPosition != RecyclerView.NO_POSITION)
					listener.onItemSelected(feedItemList[adapterPosition])
			}
		}
	}

	public interface RecyAdapterListener {
		fun onItemSelected(data: SoundItem)
	}

}
