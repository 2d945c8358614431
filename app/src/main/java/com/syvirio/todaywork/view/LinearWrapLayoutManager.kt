/*
 * Lays out items like LinearLayoutManager but always reports that vertical scrolling is
 * impossible.
 */
package com.syvirio.todaywork.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class LinearWrapLayoutManager(context: Context) : LinearLayoutManager(context){

    override fun canScrollVertically(): Boolean {
        return false
    }
}
