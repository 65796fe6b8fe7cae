/*
 * Binds saved recording drafts into list rows of a RecyclerView. createHolder inflates the row and
 * attaches click listeners once per holder, and those listeners read whatever recording the holder
 * last stored. bindItem fills in the cover, the title with an optional grade, the new tag, the
 * video icon, the file size, the status and the recording time. updateStatus is shared by the full
 * bind and by partial rebinds, so selection spacing and composing progress can refresh without
 * reloading the cover or the text.
 */
package com.lorrenia.quasato.profile.collab

import android.support.v4.widget.Space
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.time.TimeFormat
import com.lorrenia.framework.utils.time.TimeUtils
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.R
import com.lorrenia.quasato.common.ToastHelper
import com.lorrenia.quasato.profile.binder.ProfileActions
import com.lorrenia.quasato.util.NumberUtils
import com.lorrenia.quasato.view.RingProgressBar

class DraftItemBinder(mItemClickListener: ProfileActions.ItemClickListener) : ProfileActions<MyRecordings, DraftItemBinder.DraftViewHolder>(mItemClickListener) {

    /**
     * Holds one row's views, each looked up by id on first access and cached after that, plus the
     * recording last bound so the click listeners can pass it on.
     */
    class DraftViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal val cover by lazy { view.findViewById<View>(R.id.img_cover) as ImageView }
        internal val title by lazy { view.findViewById<View>(R.id.txt_title) as TextView }
        internal val grade by lazy { view.findViewById<View>(R.id.txt_grade) as TextView }
        internal val marker by lazy { view.findViewById<View>(R.id.img_marker) as ImageView }
        internal val type by lazy { view.findViewById<View>(R.id.img_type) as ImageView }
        internal val filesize by lazy { view.findViewById<View>(R.id.txt_filesize) as TextView }
        internal val timestamp by lazy { view.findViewById<View>(R.id.txt_timestamp) as TextView }
        internal val action by lazy { view.findViewById<View>(R.id.btn_action) as TextView }
        internal val space by lazy { view.findViewById<View>(R.id.draft_item_space) as Space }
        internal val progress by lazy { view.findViewById<View>(R.id.item_profile_detail_draft_progress) as RingProgressBar }

        /**
         * Null until the first bindItem, so a click before that passes null to the listener.
         */
        var item: MyRecordings? = null

    }

    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): DraftViewHolder {
        val view = inflater.inflate(R.layout.item_profile_detail_draft, parent, false)
        return DraftViewHolder(view).apply {
            // The row and its action button both report to the same listener with the clicked
            // view, so the listener must tell them apart by that view.
            itemView.setOnClickListener {
                itemClickListener.onItemClick(it, item)
            }

            action.setOnClickListener {
                itemClickListener.onItemClick(it, item)
            }
        }
    }

    override fun bindItem(holder: DraftViewHolder, item: MyRecordings) {
        holder.apply {
            // Stored first so that the listeners set in createHolder see this recording when the
            // row is reused for another draft.
            this.item = item
            GlideImageLoader.with(ToastHelper.getContext())
                    .load(item.coverPath)
                    .placeholder(R.drawable.song_place_holder)
                    .error(R.drawable.song_place_holder)
                    .centerCrop()
                    .into(cover)

            // A null song name becomes empty text, and the grade is appended only when it is
            // non-empty.
            val text = SpannableStringBuilder(item.songName?.trim() ?: "")
            if (!TextUtils.isEmpty(item.grade)) {
                val gradeColor = ResourceUtils.getColor(R.color.me_feed_title_grade_color)
                text.append(NumberUtils.formatGrade(item.grade, gradeColor, 17))
            }
            title.text = text

            // Drafts created within the last week (604800000 ms) and not yet opened get the "new" tag
            if (!TimeUtils.isWithin(item.createAt, 604800000L) || item.isClickedInDrafts == true) {
                // Clearing the bitmap matters because a reused row may still show the tag from the
                // draft it held before.
                marker.setImageBitmap(null)
            } else {
                marker.setImageResource(R.drawable.icon_savelocal_tag_new)
            }

            if (item.isVideo) {
                type.visibility = View.VISIBLE
                type.setImageResource(R.drawable.icon_isvideo)
            } else {
                type.visibility = View.GONE
            }

            // Any exception while converting or formatting the size hides the field rather than
            // leaving text from a previous row.
            try {
                filesize.text = NumberUtils.formatFileSize(item.recordingFileSize.toDouble())
                filesize.visibility = View.VISIBLE
            } catch (e: Exception) {
                filesize.visibility = View.GONE
            }

            updateStatus(this, item)

            timestamp.text = TimeUtils.format(item.recordingTime, TimeFormat.YYYY_MM_DD_HH_MM)
        }
    }

    override fun bindItemWithPayloads(holder: DraftViewHolder, item: MyRecordings, payloads: MutableList<Any>) {
        // With no payloads the parent performs its full bind; otherwise only the last payload is
        // checked, and one payload value refreshes just the status views while any other falls
        // back to the parent.
        if (payloads.isEmpty())
            super.bindItemWithPayloads(holder, item, payloads)
        else {
            when (payloads.last()) {
                "" -> updateStatus(holder, item)
                else -> super.bindItemWithPayloads(holder, item, payloads)
            }
        }

    }

    /**
     * A selected draft shows the extra space, and a composing draft swaps the action button for
     * the ring progress, which is set without animation to its save progress.
     */
    private fun updateStatus(holder: DraftViewHolder, item: MyRecordings) {
        if (item.isSelected) {
            holder.space.visibility = View.VISIBLE
        } else {
            holder.space.visibility = View.GONE
        }
        if (item.isComposing) {
            holder.progress.visibility = View.VISIBLE
            holder.action.visibility = View.GONE
            holder.progress.setProgress(item.saveDraftProgress, false)
        } else {
            holder.progress.visibility = View.GONE
            holder.action.visibility = View.VISIBLE
        }
    }
}
