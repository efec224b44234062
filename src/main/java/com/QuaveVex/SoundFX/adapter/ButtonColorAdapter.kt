/*
 * Displays a list of ColorButton items, each as an image view whose background is the drawable
 * resource returned by getColor. Taps pass the view and its adapter position to a single listener
 * set through setOnItemClickListener.
 */
package com.QuaveVex.SoundFX.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.QuaveVex.SoundFX.R
import com.QuaveVex.SoundFX.models.ColorButton

class ButtonColorAdapter(val context: Context,
                         val itemList: List<ColorButton>) : RecyclerView.Adapter<ButtonColorAdapter.ViewHolder>() {

    /**
     * Optional; while it is null, taps on items do nothing.
     */
    var mItemClickListener: OnItemColorButtonSelect? = null

    interface OnItemColorButtonSelect {
        fun onItemColorButtonClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resources = context.resources
        // getColor returns a drawable resource id, which is loaded and used as the button's
        // background.
        val color = itemList[position].getColor()
        val drawable = resources.getDrawable(color)
        holder.btn.background = drawable
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setOnItemClickListener(mItemClickListener: OnItemColorButtonSelect?) {
        this.mItemClickListener = mItemClickListener
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var btn: ImageView

        init {

            btn = itemView.findViewById(R.id.btn)

            itemView.setOnClickListener(this)
        }

            override fun onClick(v: View) {
            //if you have only one listener you don't need to check it if its null but to be on safe side
            if(mItemClickListener != null) {
                // adapterPosition is read at tap time, so it reflects the item's current place in
                // the list.
                mItemClickListener!!.onItemColorButtonClick(v, adapterPosition)
            }
        }
    }

}
