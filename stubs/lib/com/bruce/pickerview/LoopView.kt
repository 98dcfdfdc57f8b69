// Stand-in for PickView's LoopView (com.bruce.pickerview), which no registry here serves:
// only the members the app calls. A vertical wheel of texts: a drag moves the selection one item per row height.
package com.bruce.pickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class LoopView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var dataList: List<String> = emptyList()
    private var loopListener: LoopScrollListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 40f }
    private val itemHeight = 60f
    private var dragStartY = 0f
    private var dragStartItem = 0

    var selectedItem = 0
        private set

    fun setDataList(list: List<String>) {
        dataList = list
        invalidate()
    }

    fun setInitPosition(position: Int) {
        selectedItem = position
        invalidate()
    }

    fun setLoopListener(listener: LoopScrollListener) {
        loopListener = listener
    }

    // The wheel loops: dragging past either end continues from the other
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragStartY = event.y
                dragStartItem = selectedItem
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> if (dataList.isNotEmpty()) {
                val moved = ((dragStartY - event.y) / itemHeight).toInt()
                selectedItem = Math.floorMod(dragStartItem + moved, dataList.size)
                invalidate()
                if (event.action == MotionEvent.ACTION_UP) loopListener?.onItemSelect(selectedItem)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        if (dataList.isEmpty()) return
        for (offset in -2..2) {
            paint.color = if (offset == 0) Color.BLACK else Color.LTGRAY
            val text = dataList[Math.floorMod(selectedItem + offset, dataList.size)]
            canvas.drawText(text, width / 2f, height / 2f + offset * itemHeight + paint.textSize / 3, paint)
        }
    }
}
