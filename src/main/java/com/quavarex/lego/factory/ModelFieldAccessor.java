/*
 * Gives a model framework an id, an equality test and a numeric hash for six component model
 * types, reading fields through direct casts. getSupportedClasses names the types, and getField,
 * the class-keyed isEqual and getHash branch on exact Class equality, so subclasses fall to the
 * default branches. The two-argument isEqual walks lists and arrays element by element, then
 * defers to the class-keyed version, which recurses back for nested fields. No state is kept
 * between calls.
 */
package com.quavarex.lego.factory;

import com.quavarex.lego.ModelAccessor;
import com.lorrenia.common.component.DanMuSendComponent.DanMuSendCallback;
import com.lorrenia.common.component.PayloadComponent.PayloadModel;

import com.lorrenia.common.component.ContentComponent.ContentModel;
import com.lorrenia.common.component.LoadingItemComponent.LoadingItemModel;
import com.lorrenia.common.component.CompositeComponent.CompositeModel;
import com.lorrenia.common.view.recycler.banner.BannerComponent.BannerModel;

import java.lang.reflect.Array;
import java.util.List;

public final class ModelFieldAccessor implements ModelAccessor {
    @Override
    public Class[] getSupportedClasses() {
        // These are the same six classes getField maps to an id; it returns null for any other
        // class.
        return new Class[]{
                BannerModel.class, CompositeModel.class, ContentModel.class, DanMuSendCallback.class, PayloadModel.class, LoadingItemModel.class
        };
    }

    @Override
    public Object getField(Object object, Class clazz) {
        // The Class argument picks the cast, so object must be an instance of clazz or a
        // ClassCastException follows; the LoadingItemModel id goes through Integer.valueOf, and
        // the others are returned as they are.
        return DanMuSendCallback.class.equals(clazz) ? ((DanMuSendCallback) object).id
                : BannerModel.class.equals(clazz) ? ((BannerModel) object).id
                : ContentModel.class.equals(clazz) ? ((ContentModel) object).id
                : LoadingItemModel.class.equals(clazz) ? Integer.valueOf(((LoadingItemModel) object).id)
                : CompositeModel.class.equals(clazz) ? ((CompositeModel) object).id
                : PayloadModel.class.equals(clazz) ? ((PayloadModel) object).id
                : null;
    }

    @Override
    public boolean isEqual(Object obj1, Object obj2) {
        if (obj1 == obj2) return true;
        if (obj1 == null || obj2 == null) return false;
        // Exact runtime class match, so two lists with the same elements but different
        // implementations are unequal.
        if (!obj1.getClass().equals(obj2.getClass())) return false;
        if (obj1 instanceof List) {
            List lst1 = (List) obj1;
            List lst2 = (List) obj2;
            if (lst1.size() != lst2.size()) {
                return false;
            }
            for (int i = 0, count = lst1.size(); i < count; i++) {
                // The recursion lets nested lists, arrays and models compare by the same rules.
                boolean isEqual = isEqual(lst1.get(i), lst2.get(i));
                if (!isEqual) return false;
            }
            return true;
        }
        if (obj1.getClass().isArray()) {
            int len1 = Array.getLength(obj1);
            int len2 = Array.getLength(obj2);
            if (len1 != len2) {
                return false;
            }
            for (int i = 0; i < len1; i++) {
                boolean isEqual = isEqual(Array.get(obj1, i), Array.get(obj2, i));
                if (!isEqual) return false;
            }
            return true;
        }
        return isEqual(obj1, obj2, obj1.getClass());
    }

    @Override
    public boolean isEqual(Object obj1, Object obj2, Class clazz) {
        if (CompositeModel.class.equals(clazz)) {
            CompositeModel cm1 = (CompositeModel) obj1;
            CompositeModel cm2 = (CompositeModel) obj2;
            // Contents go through the two-argument isEqual, so two null contents count as equal,
            // while a null on only one side gives false.
            return isEqual(cm1.firstContent, cm2.firstContent) && isEqual(cm1.secondContent, cm2.secondContent) && isEqual(cm1.thirdContent, cm2.thirdContent);
        } else if (LoadingItemModel.class.equals(clazz)) {
            LoadingItemModel im1 = (LoadingItemModel) obj1;
            LoadingItemModel im2 = (LoadingItemModel) obj2;
            return isEqual(im1.data, im2.data);
        } else {
            return obj1.equals(obj2);
        }
    }

    @Override
    public double getHash(Object object) {
        return object == null ? 0 : getHash(object, object.getClass());
    }

    @Override
    public double getHash(Object object, Class clazz) {
        if (object == null) return 0;
        // null fields contribute a fixed 12345; unsupported classes yield -1
        if (LoadingItemModel.class.equals(clazz)) {
            LoadingItemModel model = (LoadingItemModel) object;
            double hash = 0;
            // data.hashCode is used rather than getHash, so nested models hash by their own
            // hashCode.
            hash += model.data != null ? model.data.hashCode() : 12345;
            return hash;
        } else if (CompositeModel.class.equals(clazz)) {
            CompositeModel model = (CompositeModel) object;
            double hash = 0;
            hash += model.firstContent == null ? 12345 : model.firstContent.hashCode();
            hash += model.secondContent == null ? 12345 : model.secondContent.hashCode();
            // Example: a null first, a second hashing to 10 and a third to 20 give 12345 + 10 + 20
            // = 12375.
            hash += model.thirdContent == null ? 12345 : model.thirdContent.hashCode();
            return hash;
        }
        return -1;
    }
}
