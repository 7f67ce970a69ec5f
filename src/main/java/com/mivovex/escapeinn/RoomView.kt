/*
 * Frame layout that stacks image layers for a room scene, each taken from a drawable whose name is
 * "room" plus a suffix, looked up at runtime in the PACKAGENAMESTR package. addBaseImgView resets
 * the stack to a single base image, while addImgView and fadeInImgView add layers on top, so later
 * layers draw over earlier ones. Each layer is sized from the view's width and height at the
 * moment it is added. fitImgViewsToRoomView resizes all layers to the current size, and cleanup
 * removes them all.
 */
package com.mivovex.escapeinn

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

class RoomView : FrameLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {

        println("Roomview init called");

    }

    fun addBaseImgView(imgFileName: String, contex: Context) {


        // Drops every existing layer without requesting a layout pass, so the new base image
        // becomes the only child.
        this.removeAllViewsInLayout();



            val roomResString: String = "room" + imgFileName

            val roomImgView = ImageView(contex);


            // For example, suffix "c1b" looks up the drawable named "roomc1b".
            val roomImgViewId = this.resources.getIdentifier(
                roomResString,
                "drawable",
                PACKAGENAMESTR
            );

        roomImgView.setImageResource(roomImgViewId);



            var lp = RelativeLayout.LayoutParams(this.width, this.height)
            this.addView(roomImgView,lp);

    }

    fun addImgView(imgFileName: String, contex: Context){



        var lp = RelativeLayout.LayoutParams(this.width, this.height)

        val roomResString: String = "room" + imgFileName

        val roomImgView = ImageView(contex);

        // The view is added before the "None" check, so "None" still adds a layer that holds no
        // image.
        this.addView(roomImgView, lp);


        if(imgFileName != "None"){

            val roomImgViewId = this.resources.getIdentifier(
                roomResString,
                "drawable",
                PACKAGENAMESTR
            );

            roomImgView.setImageResource(roomImgViewId);


        }





    }

    /**
     * Gives every child one shared params object that matches the current size, with no margins.
     * This realigns layers that were added while the view had a different size.
     */
    fun fitImgViewsToRoomView(){

        var lp = LayoutParams(this.width, this.height)
        lp.topMargin = 0;
        lp.leftMargin = 0;

        var viewAll = getChildCount();

        for (i in 0 until viewAll) {
            (getChildAt(i)).setLayoutParams(lp);
        }

    }

    fun cleanup() {

        var numViews = this.getChildCount();

        // walk from the end so removing a view doesn't shift the ones still to visit
        for (i in numViews - 1 downTo 0) {

            var imgViewToBeRemoved = this.getChildAt(i);

            System.out.println("clean up roomview and removing " + imgViewToBeRemoved);

            this.removeView(imgViewToBeRemoved);

        }

    }

    /**
     * Adds the layer fully transparent, then animates its alpha from 0 to 1 over fadeDuration
     * milliseconds. For example, 1000 gives a one-second fade.
     */
    fun fadeInImgView(imgFileName: String, contex: Context, fadeDuration: Int){
        var lp = RelativeLayout.LayoutParams(this.width, this.height)

        val roomResString: String = "room" + imgFileName

        val roomImgView = ImageView(contex);


        // Alpha is set before the layer is added, so it never shows at full opacity before the
        // fade begins.
        roomImgView.setAlpha(0f)


        this.addView(roomImgView, lp);


        if(imgFileName != "None"){

            val roomImgViewId = this.resources.getIdentifier(
                roomResString,
                "drawable",
                PACKAGENAMESTR
            );


            roomImgView.setImageResource(roomImgViewId);

        }

        var animator: ObjectAnimator = ObjectAnimator.ofFloat(
            roomImgView,
            View.ALPHA,
            0f,
            1f
        ).setDuration(fadeDuration.toLong())
        animator.start()// アニメーションの開始

    }
}
