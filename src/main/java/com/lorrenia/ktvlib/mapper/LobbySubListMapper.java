/*
 * Converts the lobby's list of LobbyHomeBean containers into SubListEntity objects in three
 * passes. The first keeps beans whose container_type is one of five known values. The second drops
 * banner containers without banners. The third maps each remaining bean to a typed entity that
 * takes that bean's list. Input order is preserved, and an empty input gives an empty list. It is
 * used as an RxJava Function through the single INSTANCE.
 */
package com.lorrenia.ktvlib.mapper;

import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.ktvlib.bean.LobbyHomeBean;
import com.lorrenia.ktvlib.entity.LobbyFriendsEntity;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.ktvlib.entity.LobbyTabEntity;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no state, so the one shared INSTANCE can be used from any stream. The constructor is
 * private, which prevents other instances.
 */
public final class LobbySubListMapper implements Function<List<? extends LobbyHomeBean>, List<SubListEntity<?>>> {
   public static final LobbySubListMapper INSTANCE = new LobbySubListMapper();

   private LobbySubListMapper() {
   }

   /**
    * Delegates to toSubListEntities. Any Throwable, checked ones included, is rethrown as is
    * rather than wrapped.
    */
   @Override
   public List<SubListEntity<?>> apply(List<? extends LobbyHomeBean> beans) {
      try {
         return this.toSubListEntities(beans);
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   /**
    * A null list throws NullPointerException at the first loop. Example: given [banner_list with
    * empty banners, room_list, video_list], the first pass drops video_list, the second drops the
    * banner, and the result is one LobbyHotEntity.
    */
   public List<SubListEntity<?>> toSubListEntities(List<? extends LobbyHomeBean> beans) throws Exception {
      // keep only the container types the lobby can show
      List<LobbyHomeBean> supported = new ArrayList<>();
      for (LobbyHomeBean bean : beans) {
         // A bean with a null container_type is dropped here, because the list of five names does
         // not contain null.
         if(Arrays.asList("banner_list", "label_list", "room_list", "friends_list", "category_list").contains(bean.container_type)) {
            supported.add(bean);
         }
      }

      // drop banner containers that have no banners
      List<LobbyHomeBean> filled = new ArrayList<>();
      for (LobbyHomeBean bean : supported) {
         boolean keep;
         // Non-banner containers always pass. A banner container passes only when
         // MiscExtKt.orFalse accepts the emptiness result; a null banners list hands it null.
         keep = !"banner_list".equals(bean.container_type) || MiscExtKt.orFalse(bean.banners != null ? Boolean.valueOf(!bean.banners.isEmpty()) : null);
         if(keep) {
            filled.add(bean);
         }
      }

      List<SubListEntity<?>> entities = new ArrayList<>();
      for (LobbyHomeBean bean : filled) {
         String containerType = bean.container_type;
         SubListEntity<?> entity;
         if(containerType != null) {
            switch(containerType) {
               case "banner_list": {
                  BannerEntity bannerEntity = new BannerEntity();
                  // Each entity gets the bean's own list reference, so later changes to that list
                  // show up in the entity.
                  bannerEntity.list = bean.banners;
                  entity = bannerEntity;
                  break;
               }
               case "label_list": {
                  LabelEntity labelEntity = new LabelEntity();
                  labelEntity.list = bean.labels;
                  entity = labelEntity;
                  break;
               }
               case "room_list": {
                  LobbyHotEntity hotEntity = new LobbyHotEntity();
                  hotEntity.list = bean.rooms;
                  entity = hotEntity;
                  break;
               }
               case "category_list": {
                  LobbyTabEntity tabEntity = new LobbyTabEntity();
                  tabEntity.list = bean.categorys;
                  entity = tabEntity;
                  break;
               }
               case "friends_list": {
                  LobbyFriendsEntity friendsEntity = new LobbyFriendsEntity();
                  friendsEntity.list = bean.friends;
                  entity = friendsEntity;
                  break;
               }
               default:
                  entity = null;
                  break;
            }
         } else {
            entity = null;
         }

         // Only beans that matched a case produce an entity. Anything else adds nothing, so the
         // output can be shorter than the input but never longer.
         if(entity != null) {
            entities.add(entity);
         }
      }

      return entities;
   }

   /**
    * Because the cast to T is erased, a checked exception escapes unchanged without being
    * declared. The RuntimeException return type lets callers write "throw rethrow(...)" so the
    * compiler sees the path end, although the method itself never returns.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
