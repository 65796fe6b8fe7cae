/*
 * Shows the current room's pendants in a PendantListView. onViewCreated binds views, builds a
 * Dagger component around the host PartyMultiVoiceActivity to inject partyDataManager, then loads
 * pendants for the room; onStart and onStop start and stop the view, and onDestroyView releases it
 * and clears the view cache. The list view is reached through a read-only property delegate, and
 * instances come from newInstance or the Companion.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.ktvlib.PartyMultiVoiceActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.di.DaggerPartyMultiVoiceComponent;
import com.lorrenia.ktvlib.di.PartyMultiVoiceActivityModule;
import com.lorrenia.quasato.general.pendant.PendantListView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 房间挂件
 */
public final class MultiVoicePendantFragment extends PartyBaseFragment implements View.OnClickListener {

    /**
     * Read only through getPartyPendantView, which can return null, so every caller checks for
     * null first.
     */
    private final kotlin.properties.ReadOnlyProperty partyPendantView$delegate = ViewFinderKt.findView(this, R.id.party_pendant_view);

    /**
     * Property metadata passed to the delegate's getValue; getPartyPendantView reads index 0, so
     * this single entry must stay at that index.
     */
    static final KProperty[] delegatedProperties = {
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MultiVoicePendantFragment.class), "partyPendantView", "getPartyPendantView()Lcom/lorrenia/quasato/general/pendant/PendantListView;"))
    };

    public MultiVoicePendantFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // With no host activity it defers to the superclass; otherwise it inflates the layout
        // without attaching it, since the fragment framework adds the returned view to the
        // container itself.
        return getActivity() == null ? super.onCreateView(inflater, container, savedInstanceState) : inflater.inflate(R.layout.fragment_multi_voice_pendant, container, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getActivity() is cast to PartyMultiVoiceActivity, so any other host throws
        // ClassCastException. Injection has to come before loadPendant, which dereferences
        // partyDataManager.
        DaggerPartyMultiVoiceComponent.builder()
            .setPartyMultiVoiceActivityModule(new PartyMultiVoiceActivityModule((PartyMultiVoiceActivity) getActivity()))
            .build().inject(this);
        this.initListeners();
        this.loadPendant();
    }


    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
    }

    @Override
    public void onPartyMessage(PartyBaseFragment mPartyBaseFragment, Message msg) {
        super.onPartyMessage(mPartyBaseFragment, msg);
    }

    private void initListeners() {
    }

    /**
     * Does nothing when the room is null or the view is not found. The room's index field, not id,
     * is sent as the room id, and creatorId is converted to a string, e.g. creatorId 42 becomes
     * "42"; the other two arguments are constants.
     */
    private final void loadPendant() {
        RoomBean room = partyDataManager.getRoom();
        if (room != null) {
            long roomId = room.index;
            String creatorId = String.valueOf(room.creatorId);
            PendantListView pendantView = getPartyPendantView();
            if (pendantView != null) {
                pendantView.loadPendants("ktv_room", roomId, 0L, creatorId);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        PendantListView pendantView = getPartyPendantView();
        if (pendantView != null) {
            // Pairs with stop() in onStop, so the view runs only while the fragment is started.
            pendantView.start();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PendantListView pendantView = getPartyPendantView();
        if (pendantView != null) {
            pendantView.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PendantListView pendantView = getPartyPendantView();
        if (pendantView != null) {
            // onStart does not reload pendants, so a recreated view gets them again only through
            // onViewCreated.
            pendantView.release();
        }

        this.clearCache();
    }

    private PendantListView getPartyPendantView() {
        return (PendantListView) partyPendantView$delegate.getValue(this, delegatedProperties[0]);
    }

    public void clearCache() {
        // Null-checked so it can be called when no cache exists.
        if (viewCache != null)
            viewCache.clear();
    }

    private HashMap viewCache;

    /**
     * Same as Companion.create(): a new fragment with no arguments bundle.
     */
    static public MultiVoicePendantFragment newInstance() {
        return Companion.create();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public MultiVoicePendantFragment create() {
            return new MultiVoicePendantFragment();
        }

        /**
         * The marker argument is ignored; it only selects this overload, which delegates to the
         * private constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

}
