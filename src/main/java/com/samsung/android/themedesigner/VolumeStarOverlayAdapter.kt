/*
 * Sets up a list adapter for the volume overlay attribute, sets codeForResult to 3004 and builds
 * each row from the volumestar list-item layout.
 */
package com.samsung.android.themedesigner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.themedesigner.config.OverlayAttribute

class VolumeStarOverlayAdapter(activity: FragmentActivity) : OverlayAdapter(activity, Layouts.volumeOverlayAttribute) {
    init {
        codeForResult = 3004
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.content_list_item_volumestar, parent, false)
        return MyViewHolder(view)
    }
}
