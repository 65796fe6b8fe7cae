/*
 * Creates and binds list items for post tabs. The two overridden a methods forward to
 * createViewHolder and bindItem and cast their arguments, so the model must be a PostTabBean. The
 * horizontal flag, set in the constructor, selects one item layout for every holder. Binding sets
 * the label and the icon, installs a click handler that opens the tab link and logs a click,
 * attaches a library guide when there is an introduction, and logs a show event.
 */
package com.lorrenia.quasato.sing.postab;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavarex.lego.d;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.view.LibraryGuideDialog;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class PostTabDelegate extends d {
    private final Activity activity;
    private final boolean horizontal;
    private final LayoutInflater layoutInflater;
    public PostTabDelegate(Activity activity, boolean horizontal) {
        super();
        this.activity = activity;
        this.horizontal = horizontal;
        // The inflater is created once from the activity and reused for every holder.
        LayoutInflater inflater = LayoutInflater.from((Context)this.activity);
        this.layoutInflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup group) {
        return createViewHolder(group);
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, Object model) {
        // A holder or model of any other type throws ClassCastException at this cast.
        bindItem((PostTabViewHolder) viewHolder, (PostTabBean) model);
    }

    public PostTabViewHolder createViewHolder(ViewGroup container) {
        final View view;
        // true selects post_tab_item_v and false selects post_tab_item. The holder looks up
        // tab_label and tab_icon in whichever layout is inflated.
        if(this.horizontal) {
            view = this.layoutInflater.inflate(R.layout.post_tab_item_v, container, false);
            return new PostTabViewHolder(view);
        } else {
            view = this.layoutInflater.inflate(R.layout.post_tab_item, container, false);
            return new PostTabViewHolder(view);
        }
    }

    public void bindItem(PostTabViewHolder viewHolder, PostTabBean model) {
        this.bindViewHolder(viewHolder, model);
    }

    private final void bindViewHolder(final PostTabViewHolder viewHolder, final PostTabBean model) {
        viewHolder.getAdapterPosition();
        viewHolder.setModel(model);
        String text = model.tabName;
        viewHolder.getTabName().setText(text);
        ImageView img = viewHolder.getTabIcon();
        // The placeholder_post_tab drawable is shown until the tab icon loads.
        GlideImageLoader.with(this.activity).load(model.tabIcon).placeholder(R.drawable.placeholder_post_tab).into(img);
        // The listener captures the model from this bind. Each later bind of a recycled holder
        // replaces it with a listener for the new model.
        viewHolder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String link = model.tabLink;
                // When the link is null, a click neither opens anything nor logs a click event.
                if(link != null) {
                    DeepLinkHandler.INSTANCE.openUrl((Context)PostTabDelegate.this.activity, link);
                    EventLogger.getInstance().logClick("library", model.logName, null, null);
                }

            }
        }));
        text = model.introduction;
        // The guide is only attached when the tab has a non-blank introduction
        if(text != null && !StringsKt.isBlank(text)) {
            // The guide uses the tab name as its title and the icon view as its anchor. Its own
            // click listener shows the second library guide.
            android.app.Activity activity = this.activity;
            String title = model.tabName;
            String introduction = model.introduction;
            String icon = model.tabIcon;
            View.OnClickListener guideClickListener = v -> LibraryGuideDialog.show2ndLibraryGuide();
            final ImageView anchor = viewHolder.getTabIcon();
            LibraryGuideDialog.addLibraryGuide2(activity, anchor, title, introduction, icon, guideClickListener);
        }

        // The show event is logged on every bind, including each time a recycled holder is bound
        // again.
        EventLogger.getInstance().logShow("library", model.logName, null, null);
    }

    public static final class PostTabViewHolder extends RecyclerView.ViewHolder {

        /**
         * Property references for tabName at index 0 and tabIcon at index 1, passed to the
         * delegates in the two getters below.
         */
        static final KProperty[] $$delegatedProperties = {
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PostTabViewHolder.class), "tabName", "getTabName()Landroid/widget/TextView;")),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PostTabViewHolder.class), "tabIcon", "getTabIcon()Landroid/widget/ImageView;"))
        };
        private PostTabBean model;
        /**
         * The delegates are created with the holder and look up R.id.tab_label and R.id.tab_icon
         * inside its item view.
         */
        private final ReadOnlyProperty tabName$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.tab_label);
        private final ReadOnlyProperty tabIcon$delegate = ViewFinderKt.findView((RecyclerView.ViewHolder)this, R.id.tab_icon);

        public PostTabViewHolder(View itemView) {
            super(itemView);
        }
        public final void setModel(PostTabBean it) {
            this.model = it;
        }

        public final TextView getTabName() {
            return (TextView)this.tabName$delegate.getValue(this, PostTabViewHolder.$$delegatedProperties[0]);
        }

        public final ImageView getTabIcon() {
            return (ImageView)this.tabIcon$delegate.getValue(this, PostTabViewHolder.$$delegatedProperties[1]);
        }
    }

}
