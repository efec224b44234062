/*
 * A GestureDetector whose listener answers true only on onSingleTapUp decides when a touch counts
 * as a tap. onInterceptTouchEvent then calls the listener and returns true, which consumes that
 * event. Every other event is left to the RecyclerView.
 */
package com.QuaveVex.SoundFX.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Reports a single tap on a RecyclerView child with the child and its adapter position.
class RecyclerItemClickListener(context: Context?, private val listener: OnItemClickListener) :
    RecyclerView.OnItemTouchListener {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // The null check runs first, so a touch over empty space never reaches the detector and
        // falls through to the list for scrolling.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child))
            return true
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
