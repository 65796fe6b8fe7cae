/*
 * Holds one recording's pieces as separate public fields and merges them into a single Recordings
 * object when asked. Subclasses supply only the container id. getRecordings builds the Recordings
 * on its first call and returns that same cached instance afterwards, so fields changed later are
 * not reflected in it. containerType and isClicked are never copied.
 */
package com.lorrenia.quasato.trend.bean;

import com.lorrenia.quasato.general.bean.ContestBean;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.RecordingRankTagBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public abstract class RecordingContainerBase {
   /**
    * Cache for getRecordings. It is transient, so Java serialization and Gson leave it out, and a
    * deserialized copy builds it again on demand.
    */
   private transient Recordings mAssembleRecordings;

   public String containerType;
   public ContestBean contest;
   public UserModel invitedUserModel;
   public boolean isClicked;
   public RecordingRankTagBean rankTagInfo;
   public RecordingBean recording;
   public UserModel sharedByUserModel;
   public int singSongRank;
   public SongBean song;
   public Recordings.StarBean starModel;
   public UserModel user;
   public Recordings.UsherBean usherModel;
   /**
    * Starts as an empty list rather than null. getRecordings casts it unchecked and hands the same
    * list instance to the Recordings.
    */
   public List<? extends RecordingRankTagBean> rankTags = (List)(new ArrayList());

   public abstract String getContainerId();

   public final Recordings getRecordings() {
      if (this.mAssembleRecordings == null) {
         Recordings r = new Recordings();
         r.recording = this.recording;
         r.user = this.user;
         r.song = this.song;
         r.shared_by = this.sharedByUserModel;
         r.user_invite = this.invitedUserModel;
         r.contest = this.contest;
         r.star = this.starModel;
         r.usher = this.usherModel;
         r.singSongRank = this.singSongRank;
         r.rankTags = (List<RecordingRankTagBean>) this.rankTags;
         r.rankTagInfo = this.rankTagInfo;
         this.mAssembleRecordings = r;
      }

      return this.mAssembleRecordings;
   }
}
