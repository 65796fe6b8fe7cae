/*
 * Queues guides by level and shows them one at a time. requestGuide accepts only available guides.
 * A level lower than the last queued one empties the queue, while an equal or higher one is
 * appended. index points at the guide to show, and suspended is true between a guide's shown and
 * dismissed callbacks. Each dismissal advances index and shows the next guide through the weakly
 * held context.
 */
package com.lorrenia.common.guide;

import android.app.Activity;
import android.content.Context;

import com.lorrenia.common.guide.model.GuideInfo;
import com.lorrenia.common.guide.model.ModuleInfo;
import com.lorrenia.common.utils.GuideVisibilityListener;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.extensions.CollectionsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 按引导等级管理引导的显示顺序
 */

public abstract class GuideManager {

    /**
     * 返回配置中模块 mid 下引导 gid 的等级，未配置时返回 Integer.MAX_VALUE
     */
    public final int getGuideLevel(int mid, int gid) {
        // Scans the module's guides in order and takes the first with a matching gid. For example,
        // a module whose guide with gid 1 has level 3 gives getGuideLevel(mid, 1) == 3.
        GuideConfig config = GuideConfig.getInstance();
        ModuleInfo moduleInfo = config.getModules().get(mid);
        List<GuideInfo> guideInfos = moduleInfo != null ? moduleInfo.guideInfos : null;
        if (guideInfos != null) {
            GuideInfo guideInfo = null;
            for (GuideInfo info : guideInfos) {
                if (gid == info.gid) {
                    guideInfo = info;
                    break;
                }
            }
            return guideInfo != null ? guideInfo.level : Integer.MAX_VALUE;
        }
        return Integer.MAX_VALUE;
    }

    private final ArrayList<BaseGuide> guides = new ArrayList<>();

    public final ArrayList<BaseGuide> getGuides() {
        return this.guides;
    }

    /**
     * Position in guides of the guide to show next. It is set to -1 while a guide is showing, so
     * that the next dismissal moves it to 0.
     */
    private int index;

    public final WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    /**
     * Held weakly so the manager does not keep an Activity alive. If the context has been
     * collected, the next guide is simply not shown.
     */
    private WeakReference<Context> contextRef;

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    private boolean suspended;

    private final GuideVisibilityListener listener = new GuideVisibilityListener() {
        @Override
        public void onGuideShown() {
            GuideManager.this.setSuspended(true);
        }

        @Override
        public void onGuideDismissed() {
            GuideManager.this.setSuspended(false);
            GuideManager.this.setIndex(GuideManager.this.getIndex() + 1);
            // With two queued guides, dismissing the one at index 1 makes index 2. That is out of
            // range, so index goes back to 0 and nothing more is shown.
            if (GuideManager.this.getIndex() >= 0 && GuideManager.this.getIndex() <= GuideManager.this.getGuides().size() - 1) {
                WeakReference<Context> reference = GuideManager.this.getContextRef();
                if (reference != null) {
                    Context current = reference.get();
                    if (current != null) {
                        GuideManager.this.showCurrentGuide(current);
                    }
                }

            } else {
                GuideManager.this.setIndex(0);
            }
        }
    };

    public final GuideVisibilityListener getListener() {
        return this.listener;
    }

    public final void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }


    public GuideManager() {
    }

    /**
     * Request guide.
     *
     * @param guide the guide
     * @param context the context
     */
    public final void requestGuide(BaseGuide guide, Context context) {
        LogUtils2.log("BaseGuideManager", "level:" + guide.getLevel());
        if (guide.isAvailable()) {
            LogUtils2.log("BaseGuideManager", "level2:" + guide.getLevel() + "===>" + guide.getClass().getSimpleName());
            guide.setListener(this.listener);
            if (guides.isEmpty()) {
                guides.add(guide);
            } else if (guide.getLevel() < guides.get(guides.size() - 1).getLevel()) {
                guides.clear();
                index = suspended ? -1 : 0;
                guides.add(guide);
            } else if (guide.getLevel() == guides.get(guides.size() - 1).getLevel()) {
                guides.add(guide);
            } else {
                guides.add(guide);
            }
            this.bindContext(context);
        }
    }

    /**
     * Stores the latest context for later callbacks and shows the current guide only when not
     * suspended. In that case a null context throws NullPointerException.
     */
    private final void bindContext(Context context) {
        this.contextRef = new WeakReference<>(context);
        if (!this.suspended) {
            Context current = this.contextRef != null ? this.contextRef.get() : null;
            if (current == null) {
                throw new NullPointerException();
            }
            this.showCurrentGuide(current);
        }
    }

    private final void showCurrentGuide(Context context) {
        // An out-of-range index is reset to 0 without showing anything.
        if (index < 0 || index > guides.size() - 1) {
            index = 0;
        } else {
            if (context instanceof Activity && !ActivityUtils.INSTANCE.isActive((Activity) context) && !suspended)
                guides.get(index).updateContext(context);
        }
    }

    /**
     * Clears each guide's Rx subscriptions before dropping the queue and resetting index.
     * suspended is left as it was, so bindContext keeps holding back new guides until a dismissed
     * callback clears it.
     */
    public final void dismissAll() {
        if (!CollectionsKt.isNullOrEmpty(this.guides)) {
            for (BaseGuide guide : this.guides) {
                guide.disposeAll();
            }

            this.guides.clear();
            this.index = 0;
        }
    }
}
