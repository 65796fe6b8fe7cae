/*
 * Serves a ViewPager with one zoomable image page per URL string. Each page makes two Glide
 * requests into the same view. The first is sized from a column width computed over the list size.
 * The second, for non-GIF URLs, fetches a bitmap scaled to the screen's real pixel size and sets
 * it on the view when ready. Tap and swipe callbacks read the adapter's listener fields when each
 * event fires, so listeners set after pages exist still receive it. setUrls replaces the list and
 * calls notifyDataSetChanged.
 */
package com.lorrenia.photoalbum.internal.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.glidesdk.option.UrlWidthOption
import com.lorrenia.photoalbum.internal.view.ImageViewDisplay
import com.lorrenia.photoalbum.internal.view.ImageViewTouch

/**
 * 单张图片展示统一实现类
 *
 */
class ImagePagerAdapter : PagerAdapter() {
    /**
     * Holds the URLs shown, in page order; the pager's count and each page's source come from
     * here.
     */
    private val mModels: MutableList<String> by lazy { ArrayList<String>() }
    private var singleTapListener: ImageViewTouch.SingleTapListener? = null
    private var swipeListener: ImageViewTouch.SwipeListener? = null

    fun createPage(container: ViewGroup, position: Int): View {
        val imageView = ImageViewTouch(container.context)
        imageView.setDisplayType(ImageViewDisplay.DisplayType.FIT_TO_SCREEN)
        // The wrappers read the field on each event, so a listener replaced or cleared later takes
        // effect on pages already built.
        imageView.setSingleTapListener(object: ImageViewTouch.SingleTapListener {
            override fun onSingleTap() {
                singleTapListener?.onSingleTap()
            }
        })
        imageView.setSwipeListener(object : ImageViewTouch.SwipeListener {
            override fun onSwipe(swiped: Boolean) {
                swipeListener?.onSwipe(swiped)
            }

        })
        // The second argument is computed from the total number of URLs, so the width option
        // depends on how many pages are in the list.
        GlideImageLoader.with(container.context)
                .load(mModels[position])
                .set(UrlWidthOption.INSTANCE.getUrlWidthOption(), UrlWidthOption.INSTANCE.getColumnWidth(container.context, mModels.size))
                .into(imageView)
        // GIF URLs keep only the first load; their bitmap load is skipped.
        if (!isGif(mModels[position])) {
            //非GIF的要加载原图
            val manager = container.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val dm = DisplayMetrics()
            // getRealMetrics includes system bar areas, so the override below targets the full
            // physical screen size.
            manager?.defaultDisplay?.getRealMetrics(dm)
            GlideImageLoader.with(container.context)
                    .asBitmap()
                    .load(mModels[position])
                    .override(dm.widthPixels, dm.heightPixels)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            imageView.setImageBitmap(resource)
                        }

                    })
        }
        // The page must be added to the container here, because PagerAdapter expects
        // instantiateItem to attach its view.
        container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun getCount(): Int {
        return mModels.size
    }

    /**
     * Identity comparison works because instantiateItem returns the page View itself as the key
     * object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Safe to cast because every key this adapter hands out is the View made by createPage.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return createPage(container, position)
    }

    fun setSingleTapListener(listener: ImageViewTouch.SingleTapListener?) {
        singleTapListener = listener
    }

    fun setSwipeListener(listener: ImageViewTouch.SwipeListener?) {
        swipeListener = listener
    }

    /**
     * The old list is always cleared, and the pager is always notified of the change.
     */
    fun setUrls(urls: List<String>?) {
        // Clearing first means a null argument leaves the pager with zero pages.
        mModels.clear()
        if (urls != null) {
            mModels.addAll(urls)
        }
        notifyDataSetChanged()
    }

    private fun isGif(url: String): Boolean {
        // The suffix is checked case-insensitively, so "a.GIF" counts as a GIF, but "a.gif?x=1"
        // does not end with ".gif" and is treated as a still image.
        return url.toLowerCase().endsWith(".gif")
    }
}
