/*
 * Shows languages as cards, each with a background image and a display name. A tap on a card saves
 * the name up to the first "(" in AppConfig.LanguagePrefs and then passes the code to the listener
 * given to the constructor. The click handler reads holder.model, a lateinit property set only in
 * bindLanguage, so a row must be bound before it is tapped. A shared touch listener dims each row
 * while it is pressed.
 */
package com.lorrenia.quasato.user.recommend

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.quavarex.lego.d
import com.lorrenia.framework.config.AppConfig
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.extensions.bindView
import com.lorrenia.glidesdk.GlideImageLoader
import com.lorrenia.quasato.user.R

/**
 * 首日语言适配器
 */
class NuxLanguageAdapter(val listener: LanguageClickListener) : d<RecyclerView.ViewHolder, Any>() {

    override fun a(group: ViewGroup): RecyclerView.ViewHolder {
        return inflateHolder(group)
    }

    /**
     * Items that are not of type Model make these casts throw ClassCastException.
     */
    override fun a(holder: RecyclerView.ViewHolder, model: Any) {
        bindLanguage(holder as LanguageViewHolder, model as Model)
    }

    fun inflateHolder(parent: ViewGroup): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_item_nux_language, parent, false)
        val holder = LanguageViewHolder(view)
        // This handler is attached once per holder and reads holder.model only when tapped, so it
        // follows whatever model was bound last.
        holder.lytLanguage.setOnClickListener {
            holder.model.name?.let {
                // "English (US)" is saved as "English " with the trailing space kept, and a name
                // with no "(" is saved whole.
                AppConfig.LanguagePrefs.setSelectedLanguageName(it.substringBefore("(", it))
            }
            // The listener is called even when name or code is null.
            listener.onLanguageSelected(holder.model.code)
        }
        holder.itemView.setOnTouchListener(TouchAlphaListener)
        return holder
    }

    fun bindLanguage(holder: LanguageViewHolder, model: NuxLanguageAdapter.Model) {
        holder.model=model
        // background is used directly as a color int.
        holder.lytLanguage.setCardBackgroundColor(model.background)
        // With a null code no image is loaded, and any image a recycled view showed before is
        // cleared.
        if (model.code == null) {
            Glide.with(holder.imgLanguage).clear(holder.imgLanguage)
        }
        model.code?.let {
            // Prefer a bundled background for the language, otherwise load the remote one
            val langBackResId = ResourceUtils.getDrawableId("back_language_${it.replace('-', '_').toLowerCase()}")
            // The resource name is the code with hyphens turned into underscores and put in lower
            // case, so "pt-BR" looks up back_language_pt_br. The code treats only a positive id as
            // a drawable that exists.
            if (langBackResId > 0) {
                GlideImageLoader.with(holder.imgLanguage)
                        .load(langBackResId)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .priority(Priority.IMMEDIATE)
                        .into(holder.imgLanguage)
            } else {
                // Without a bundled drawable, the image comes from the model's back value.
                GlideImageLoader.with(holder.imgLanguage)
                        .load(model.back)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .priority(Priority.IMMEDIATE)
                        .into(holder.imgLanguage)
            }
        }
        // With a null name the text view is not updated.
        model.name?.let {
            holder.txtLanguage.text = it.substringBefore("(", it)
        }
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lytLanguage: CardView by bindView(R.id.lyt_language)
        val imgLanguage: ImageView by bindView(R.id.img_language)
        val txtLanguage: TextView by bindView(R.id.txt_language)
        /**
         * Set on each bind, and read by the click handler from inflateHolder.
         */
        lateinit var model: Model
    }

    private object TouchAlphaListener : View.OnTouchListener {

        /**
         * Returning false leaves the event unconsumed, so the row's normal touch and click
         * handling still runs. The alpha goes back to 1 only on UP or CANCEL.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            return false
        }
    }

    /**
     * code and name may be null, and bindLanguage and the click handler skip the steps that need
     * them.
     */
    data class Model(var code: String?, var name: String?, var back: String?, val background: Int)

    interface LanguageClickListener {
        fun onLanguageSelected(code: String?)
    }
}
