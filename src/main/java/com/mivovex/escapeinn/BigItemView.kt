/*
 * Shows one item enlarged inside a FrameLayout: a shared ImageView is created with the view,
 * attached by setUpParam, and given its drawable by addImgView or switchBigItemImg. The drawable
 * is looked up by name at runtime from "item" plus the given suffix, and translationZ values stack
 * the item image just above a translucent backing box.
 */
package com.mivovex.escapeinn

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

class BigItemView : FrameLayout{
    /**
     * Created once per view and reused, so switching items only swaps its drawable; it is not a
     * child until setUpParam adds it.
     */
    var itemImgView: ImageView = ImageView(context)
    var itemInThisView: Item? = null

    constructor(context: Context) : super(context){
        init(context)
    }

    //setting up attributes to initialize view with xml information
    constructor(context: Context,attrs: AttributeSet) : super(context, attrs){
        init(context)
    }

    constructor(context: Context,attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context)
    }

    fun init(context: Context){
        System.out.println("Big Item View init called")
    }

    /**
     * Gives the image a square of wh by wh pixels; calling it a second time adds the same
     * ImageView again, which Android rejects because it already has a parent.
     */
    fun setUpParam(wh: Int){
        var params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(wh,wh)
        addView(itemImgView,params)
    }

    fun addImgView(imgFileName: String, contex: Context){
        // Sizes the backing box from the view's current width and height, which are 0 until the
        // view has been laid out.
        var params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(this.width,this.height)
        var view: View = View(context)
        view.setBackgroundResource(R.drawable.bigitembox)
        view.alpha = 0.8f
        addView(view,params)
        // Z 15 puts the box above the black view (10) and ad area (11) but under the image at 16.
        view.translationZ = TRANSZBIGITEMBOXBLACKBG

        // For example, a suffix of "1" looks up the drawable named "item1" in this package.
        var fileFullName = "item"+imgFileName
        itemImgView.setImageResource(resources.getIdentifier(fileFullName, "drawable", PACKAGENAMESTR))
        itemImgView.translationZ = TRANSZBIGITEMBOXITEMIMG
    }

    /**
     * Unlike addImgView, adds no new backing box, so it can be called repeatedly without stacking
     * views.
     */
    fun switchBigItemImg(imgFileName: String){
        var fileFullName = "item"+imgFileName
        itemImgView.setImageResource(resources.getIdentifier(fileFullName, "drawable", PACKAGENAMESTR))
        itemImgView.translationZ = TRANSZBIGITEMBOXITEMIMG
    }

}
