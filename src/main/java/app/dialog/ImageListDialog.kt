/*
 * Shows a swipeable gallery of images whose URLs are passed in the arguments, opening at a given
 * page. onCreateView reads the "images" list and the "position" index from the arguments and hands
 * the list to the inner pager adapter. It also ties a circle indicator to the pager. Each page is
 * a zoomable PhotoView filled by Glide, and tapping any page dismisses the whole dialog.
 */
package app.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.cyrivel.lmps.driver.R
import com.github.chrisbanes.photoview.PhotoView
import me.relex.circleindicator.CircleIndicator

/**
 * 显示图片
 */

class ImageListDialog : BaseDialogFragment() {

    override fun releaseResources() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_image_style)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_image_list, container, false)
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        val indicator = view.findViewById<CircleIndicator>(R.id.indicator)
        // A missing list gives an empty pager instead of a crash, so the count is 0 and no page is
        // built.
        val urls = arguments?.getStringArrayList("images") ?: ArrayList()
        viewPager.adapter = ImagePagerAdapter(urls)
        indicator.setViewPager(viewPager)
        // An absent "position" key opens on page 0, because getInt returns 0 for a missing key;
        // null arguments also fall back to 0.
        viewPager.currentItem = arguments?.getInt("position") ?: 0
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    inner class ImagePagerAdapter(val images: List<String>) : PagerAdapter() {
        override fun getCount() = images.size

        /**
         * A page is identified by its view itself, which matches what instantiateItem returns and
         * what destroyItem removes.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = PhotoView(container.context, null)
            Glide.with(container.context).load(images[position]).into(view)
            view.setOnClickListener {
                dismiss()
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
