package com.lorrenia.ktvlib.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorrenia.ktvlib.bean.LobbyHomeBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.entity.LobbyHotEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lobby shows the containers it knows, in the server's order: a banner container without
 * banners and containers of unknown types are left out, a room list keeps its rooms.
 */
public class LobbySubListMapperTest {

    private static LobbyHomeBean container(String type) {
        LobbyHomeBean bean = new LobbyHomeBean();
        bean.container_type = type;
        return bean;
    }

    @Test
    public void onlyKnownContainersWithContentAreShown() throws Exception {
        LobbyHomeBean banners = container("banner_list");
        banners.banners = new ArrayList<>();
        LobbyHomeBean labels = container("label_list");
        labels.labels = new ArrayList<>();
        LobbyHomeBean rooms = container("room_list");
        RoomBean room = new RoomBean();
        room.id = 5001;
        rooms.rooms = new ArrayList<>(Collections.singletonList(room));
        List<LobbyHomeBean> page = Arrays.asList(banners, container("live_list"), labels, rooms, container(null));

        List<SubListEntity<?>> shown = LobbySubListMapper.INSTANCE.toSubListEntities(page);

        assertEquals(2, shown.size());
        assertTrue(shown.get(0) instanceof LabelEntity);
        assertTrue(shown.get(1) instanceof LobbyHotEntity);
        assertSame(rooms.rooms, ((LobbyHotEntity) shown.get(1)).list);
    }
}
