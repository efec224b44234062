/*
 * Turns a list of track-name strings into RecyclerView rows. onCreateViewHolder inflates
 * item_sound, and onBindViewHolder writes the name at the bound position and paints the card a
 * random opaque colour. Each holder sends taps on its row to mItemClickListener with the holder's
 * adapter position. The listener may be set or replaced at any time through
 * setOnItemClickListener, and while it is null taps do nothing.
 */
package com.QuaveVex.SoundFX.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.R
import java.util.Random

class AdapterSoundFX(val context: Context, val tracks: List<String>) :
    RecyclerView.Adapter<AdapterSoundFX.TrackViewHolder>() {

    // inflates the item_sound view
    // that is used to hold list item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params resolve against it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_sound, parent, false)
        return TrackViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val item = tracks[position]
        holder.soundName.text = item

        val rnd = Random()
        // Alpha is fixed at 255 so the card is opaque, and each channel is 0..255 because
        // nextInt(256) excludes 256. A new colour is drawn on every bind, so a row that is rebound
        // while scrolling changes colour.
        val color: Int = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
        holder.cardView.setCardBackgroundColor(color)
    }

    override fun getItemCount(): Int {
        return tracks.size
    }

    inner class TrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var cardView: CardView = itemView.findViewById(R.id.cardView)
        var soundName: TextView = itemView.findViewById(R.id.name)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemSoundFXClick(v, adapterPosition)
            }
        }
    }

    fun setOnItemClickListener(mItemClickListener: OnItemSoundSelect?) {
        this.mItemClickListener = mItemClickListener
    }

    interface OnItemSoundSelect {
        fun onItemSoundFXClick(view: View?, position: Int)
    }

    var mItemClickListener: OnItemSoundSelect? = null
}
