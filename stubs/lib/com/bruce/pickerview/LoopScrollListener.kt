// Stand-in for PickView's LoopView (com.bruce.pickerview), which no registry here serves:
// only the members the app calls. A vertical wheel of texts: a drag moves the selection one item per row height.
package com.bruce.pickerview

interface LoopScrollListener {
    fun onItemSelect(item: Int)
}
