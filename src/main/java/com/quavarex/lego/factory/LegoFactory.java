/*
 * Gives callers, for each registered model class, an identity key, a field-by-field content
 * comparison and a numeric content hash. getModelClasses lists the classes; getModelKey picks the
 * field that identifies an item; isModelSame compares any two values recursively, walking Lists
 * and arrays element by element and handing other objects to isModelContentSame.
 * isModelContentSame compares only the fields chosen for each class and falls back to equals,
 * while getModelHash and getModelHashByClass sum per-field terms into a double, recursing for
 * nested models. Every dispatch compares Class objects with equals, so only an exact class match
 * takes a branch and a subclass of a listed class gets none of that class's handling. The class
 * has no fields, so its methods share no state and may be called in any order.
 */
package com.quavarex.lego.factory;

import com.quavarex.lego.LegoModelFactory;
import com.lorrenia.quasato.chat.post.ChatPostComponent;
import com.lorrenia.quasato.chat.post.collab.SendCollabComponent;
import com.lorrenia.quasato.connect.adapter.ConnectAdapter;
import com.lorrenia.quasato.connect.adapter.ConnectCardAdapter;
import com.lorrenia.quasato.contentclassify.atuser.component.AtUserComponent;
import com.lorrenia.quasato.contentclassify.category.ui.component.CategoryComponent;
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent;
import com.lorrenia.quasato.contentclassify.topic.rank.TopicRankComponent;
import com.lorrenia.quasato.contentclassify.topic.search.component.TopicHistoryComponent;
import com.lorrenia.quasato.contentclassify.topic.search.component.TopicResultComponent;
import com.lorrenia.quasato.detail.adapter.CommentAdapter;
import com.lorrenia.quasato.detail.adapter.CommentTitleAdapter;
import com.lorrenia.quasato.detail.adapter.DetailBinder;
import com.lorrenia.quasato.detail.adapter.EmptyAdapter;
import com.lorrenia.quasato.detail.adapter.GiftBinder;
import com.lorrenia.quasato.detail.adapter.RecordingBinder;
import com.lorrenia.quasato.detail.adapter.RepostItemBinder;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.locker.component.PlayControlComponent;
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment;
import com.lorrenia.quasato.lofter.post.component.LofterPostAdapter;
import com.lorrenia.quasato.magicad.AdComponent;
import com.lorrenia.quasato.magicad.FeedAdComponent;
import com.lorrenia.quasato.magicad.FeedAdPlaceholder;
import com.lorrenia.quasato.magicad.HomeFeedAdContainer;
import com.lorrenia.quasato.message.component.MessageTipComponent;
import com.lorrenia.quasato.message.component.MessageUserComponent;
import com.lorrenia.quasato.message.model.cell.CommentCell;
import com.lorrenia.quasato.message.model.cell.ContextTextCell;
import com.lorrenia.quasato.message.model.cell.CoverCountCell;
import com.lorrenia.quasato.message.model.cell.CoverUserCell;
import com.lorrenia.quasato.message.model.cell.EmptyCell;
import com.lorrenia.quasato.message.model.cell.FollowBackCell;
import com.lorrenia.quasato.message.model.cell.FollowCell;
import com.lorrenia.quasato.message.model.cell.FollowUserCell;
import com.lorrenia.quasato.message.model.cell.GiftCell;
import com.lorrenia.quasato.message.model.cell.GiftCountCell;
import com.lorrenia.quasato.message.model.cell.MentionCell;
import com.lorrenia.quasato.message.model.cell.PlainCell;
import com.lorrenia.quasato.message.model.cell.RecommendFollowCell;
import com.lorrenia.quasato.message.model.cell.RecommendFriendCell;
import com.lorrenia.quasato.message.model.cell.RecordingDetailCell;
import com.lorrenia.quasato.message.model.cell.RecordingInviteCell;
import com.lorrenia.quasato.message.model.cell.RecordingListenerCell;
import com.lorrenia.quasato.message.model.cell.RecordingUserCell;
import com.lorrenia.quasato.message.model.cell.RecordingUserCountCell;
import com.lorrenia.quasato.message.model.cell.ReplyCell;
import com.lorrenia.quasato.message.model.cell.TextActionCell;
import com.lorrenia.quasato.message.model.cell.TextLinkCell;
import com.lorrenia.quasato.message.model.cell.UserCountCell;
import com.lorrenia.quasato.message.model.content.CommentContent;
import com.lorrenia.quasato.message.model.content.RecordingCommentContent;
import com.lorrenia.quasato.message.model.content.RecordingGiftContent;
import com.lorrenia.quasato.message.model.content.RecordingGiftListContent;
import com.lorrenia.quasato.message.model.content.RecordingInviteContent;
import com.lorrenia.quasato.message.model.content.RecordingJoinContent;
import com.lorrenia.quasato.message.model.content.RecordingLikeContent;
import com.lorrenia.quasato.message.model.content.RecordingListContent;
import com.lorrenia.quasato.message.model.content.RecordingObjectContent;
import com.lorrenia.quasato.message.model.content.RecordingRankingContent;
import com.lorrenia.quasato.message.model.content.RecordingReplyContent;
import com.lorrenia.quasato.message.model.content.RecordingShareContent;
import com.lorrenia.quasato.message.model.content.RecordingUserContent;
import com.lorrenia.quasato.message.model.content.ReplyContent;
import com.lorrenia.quasato.message.model.content.UserGroupContent;
import com.lorrenia.quasato.message.model.content.UserListContent;
import com.lorrenia.quasato.message.model.content.UserObjectContent;
import com.lorrenia.quasato.message.model.content.UserRankingContent;
import com.lorrenia.quasato.message.model.content.UserRankingListContent;
import com.lorrenia.quasato.message.model.notice.GroupNotice;
import com.lorrenia.quasato.message.model.notice.UserNotice;
import com.lorrenia.quasato.message.model.ranking.GiftProgressModel;
import com.lorrenia.quasato.message.model.ranking.RankingFooterModel;
import com.lorrenia.quasato.message.model.ranking.RankingHeaderModel;
import com.lorrenia.quasato.message.model.ranking.RankingNumberModel;
import com.lorrenia.quasato.message.model.ranking.RankingPositionModel;
import com.lorrenia.quasato.message.model.ranking.RecordingNameModel;
import com.lorrenia.quasato.message.model.ranking.RecordingRankModel;
import com.lorrenia.quasato.message.model.ranking.RecordingTitleModel;
import com.lorrenia.quasato.message.model.ranking.SongRankModel;
import com.lorrenia.quasato.message.model.ranking.StyledMessageModel;
import com.lorrenia.quasato.message.model.recording.RecordingTagMessage;
import com.lorrenia.quasato.message.model.simple.ActionMessageModel;
import com.lorrenia.quasato.message.model.simple.AvatarMessageModel;
import com.lorrenia.quasato.message.model.simple.ImageMessageModel;
import com.lorrenia.quasato.message.model.simple.RecordingCoverMessageModel;
import com.lorrenia.quasato.message.model.simple.UserCommentMessageModel;
import com.lorrenia.quasato.message.model.simple.UserTotalMessageModel;
import com.lorrenia.quasato.playdetail.component.PlayDetailHeaderComponent;
import com.lorrenia.quasato.playdetail.component.PlayDetailInfoComponent;
import com.lorrenia.quasato.playdetail.component.PlayDetailTitleComponent;
import com.lorrenia.quasato.profile.RecommendUserComponent;
import com.lorrenia.quasato.profile.blocklist.BlockUserComponent;
import com.lorrenia.quasato.profile.rank.RankUserComponent;
import com.lorrenia.quasato.publish.edit.location.LocationHeaderComponent;
import com.lorrenia.quasato.publish.edit.location.LocationItemComponent;
import com.lorrenia.quasato.share.ShareAppAdapter;
import com.lorrenia.quasato.share.ShareTargetAdapter;
import com.lorrenia.quasato.share.component.CheckableFriendComponent;
import com.lorrenia.quasato.share.component.ShareCellComponent;
import com.lorrenia.quasato.test.avatar.AvatarTestComponent;
import com.lorrenia.quasato.trend.bean.DraftTrendItem;
import com.lorrenia.quasato.trend.bean.IndexedTrendItem;
import com.lorrenia.quasato.trend.bean.LoadableModel;
import com.lorrenia.quasato.trend.bean.RecordingContainerBase;
import com.lorrenia.quasato.trend.bean.TrendAdultState;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.trend.bean.TrendContentItem;
import com.lorrenia.quasato.trend.bean.TrendCountModel;
import com.lorrenia.quasato.trend.bean.TrendFooterModel;
import com.lorrenia.quasato.trend.bean.TrendGuideCard;
import com.lorrenia.quasato.trend.bean.TrendHeaderModel;
import com.lorrenia.quasato.trend.bean.TrendImageTweet;
import com.lorrenia.quasato.trend.bean.TrendLivePartySection;
import com.lorrenia.quasato.trend.bean.TrendMusicModel;
import com.lorrenia.quasato.trend.bean.TrendPlaceholderModel;
import com.lorrenia.quasato.trend.bean.TrendPostItem;
import com.lorrenia.quasato.trend.bean.TrendRecommendContainer;
import com.lorrenia.quasato.trend.bean.TrendRecommendTopicContainer;
import com.lorrenia.quasato.trend.bean.TrendRecommendUserContainer;
import com.lorrenia.quasato.trend.bean.TrendRecordingTweet;
import com.lorrenia.quasato.trend.bean.TrendSectionModel;
import com.lorrenia.quasato.trend.bean.TrendShareRecordingModel;
import com.lorrenia.quasato.trend.bean.TrendTagInfo;
import com.lorrenia.quasato.trend.bean.TrendTextTweet;
import com.lorrenia.quasato.trend.bean.TrendUploadItem;
import com.lorrenia.quasato.trend.bean.TrendVideoTweet;
import com.lorrenia.quasato.trend.component.TrendHotComponent;
import com.lorrenia.quasato.trend.component.TrendLiveComponent;
import com.lorrenia.quasato.trend.component.chart.KtvChartComponent;
import com.lorrenia.quasato.trend.component.chart.LiveChartComponent;
import com.lorrenia.quasato.trend.component.record.RecordingChartComponent;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Registered Lego model classes with their keys, content comparison and content hashes.
 */
public final class LegoFactory implements LegoModelFactory {

	/**
	 * Builds and returns a new array on each call, so a caller that alters the returned array does
	 * not affect later calls. Being listed here does not mean a class has a branch in all three of
	 * the key, content and hash methods: TrendBaseItem, for example, has content and hash branches
	 * but no key branch, so getModelKey returns null for it.
	 */
	@Override
	public Class[] getModelClasses() {
		// Nested model types are named through their outer class, such as AdComponent.AdModel.
		// Because every other method here matches classes with equals, an entry only takes effect
		// for models whose runtime class is exactly that class, not for a subclass of it.
		return new Class[] {TrendTagInfo.class, RecordingUserCell.class, RecommendFriendCell.class, TrendUploadItem.class,
				AdComponent.AdModel.class, RecordingBinder.RecordingModel.class, LiveChartComponent.Model.class,
				ImageMessageModel.class, ReplyCell.class, GiftCountCell.class, RecordingUserContent.class,
				HomeFeedAdContainer.HomeFeedAdModel.class, RecordingCoverMessageModel.class, GiftCell.class,
				ChatPostComponent.ChatPostModel.class, RecommendFollowCell.class, RecordingReplyContent.class,
				UserObjectContent.class, FeedAdPlaceholder.Model.class, FollowUserCell.class,
				RecordingUserCountCell.class, SongRankModel.class, UserChartEntity.class, TrendPlaceholderModel.class,
				RecordingGiftListContent.class, TrendVideoTweet.class, PlayDetailInfoComponent.Model.class,
				LoadableModel.class, ImageAttachment.Item.class, RecordingCommentContent.class, CoverCountCell.class,
				IndexedTrendItem.class, ActionMessageModel.class, RecordingChartComponent.Model.class,
				CommentContent.class, FollowCell.class, TrendImageTweet.class, GiftBinder.GiftModel.class,
				TopicRankComponent.Model.class, RankingHeaderModel.class, ShareTargetAdapter.ShareTargetModel.class,
				TrendHotComponent.Model.class, RecordingRankingContent.class, StyledMessageModel.class,
				TrendRecordingTweet.class, MentionCell.class, CommentTitleAdapter.CommentTitleModel.class,
				TrendLiveComponent.Model.class, DetailBinder.DetailModel.class, RecordingInviteContent.class,
				TextActionCell.class, ConnectAdapter.ConnectItem.class, RecordingContainerBase.class,
				MessageTipComponent.Model.class, PlayControlComponent.PlayControlModel.class,
				KtvChartComponent.Model.class, TrendLivePartySection.class, SendCollabComponent.SendCollabModel.class,
				UserCommentMessageModel.class, LocationHeaderComponent.Model.class, DraftTrendItem.class,
				EmptyAdapter.EmptyModel.class, RecordingListContent.class, WorkChartEntity.class,
				TrendRecommendContainer.class, CommentAdapter.CommentModel.class, GroupNotice.class,
				CreateEntranceComponent.Model.class, RecommendUserComponent.Model.class, RecordingTitleModel.class,
				TrendSectionModel.class, GiftProgressModel.class, RankingFooterModel.class,
				RankUserComponent.Model.class, PlayDetailHeaderComponent.Model.class, TrendShareRecordingModel.class,
				FeedAdComponent.Model.class, PlainCell.class, TrendTextTweet.class, TrendGuideCard.class,
				RecordingRankModel.class, UserListContent.class, CoverUserCell.class, TrendBaseItem.class,
				CategoryComponent.Model.class, RecordingJoinContent.class, RecordingInviteCell.class,
				RecordingListenerCell.class, CommentCell.class, ConnectCardAdapter.ConnectCard.class,
				TopicHistoryComponent.Model.class, UserRankingContent.class, AvatarTestComponent.Model.class,
				TrendHeaderModel.class, TrendContentItem.class, CommentAdapter.MoreModel.class,
				RecordingShareContent.class, MessageUserComponent.Model.class, PictureChartEntity.class,
				TextLinkCell.class, TrendMusicModel.class, UserCountCell.class, TrendRecommendUserContainer.class,
				TrendCountModel.class, ReplyContent.class, RepostItemBinder.RepostModel.class,
				ShareCellComponent.ShareCellModel.class, AtUserComponent.Model.class, AvatarMessageModel.class,
				PlayDetailTitleComponent.Model.class, LocationItemComponent.Model.class, ContextTextCell.class,
				BlockUserComponent.Model.class, RecordingLikeContent.class, RecordingDetailCell.class,
				ShareAppAdapter.ShareAppModel.class, EmptyCell.class, TrendFooterModel.class, RecordingNameModel.class,
				RankingPositionModel.class, RecordingGiftContent.class, RecordingObjectContent.class,
				FollowBackCell.class, TrendAdultState.class, TopicResultComponent.Model.class,
				UserTotalMessageModel.class, UserRankingListContent.class, TrendRecommendTopicContainer.class,
				RecordingTagMessage.class, UserNotice.class, CheckableFriendComponent.FriendModel.class,
				RankingNumberModel.class, UserGroupContent.class, LofterPostAdapter.LofterPostModel.class,
				TrendPostItem.class};
	}

	/**
	 * Finds a model's identity by testing clazz against each supported class in turn and returning
	 * the key field of the first match, boxed when the field is primitive since the result is an
	 * Object. The caller passes clazz separately from model and each branch casts model to that
	 * class, so model must be an instance of clazz or the cast throws ClassCastException. A null
	 * clazz matches no check, because X.class.equals(null) is false, and reaches the final return
	 * null, as does any class without a branch. The key field differs by class: id, legoIndex,
	 * index, key, data, songId, collabId, recordingDbId, jobId, or a constant.
	 */
	@Override
	public Object getModelKey(Object model, Class clazz) {
		// SendCollabModel is keyed by collabId rather than id. It has no branch in
		// isModelContentSame or getModelHashByClass, so its content is compared with equals and
		// its hash is the -1 fallback.
		if (SendCollabComponent.SendCollabModel.class.equals(clazz)) {
			return ((SendCollabComponent.SendCollabModel) model).collabId;
		}
		if (PictureChartEntity.class.equals(clazz)) {
			return ((PictureChartEntity) model).id;
		}
		// The three chart entities are each keyed by their own id. None of them has a content or
		// hash branch, so content falls back to equals and every instance hashes to -1.
		if (UserChartEntity.class.equals(clazz)) {
			return ((UserChartEntity) model).id;
		}
		if (WorkChartEntity.class.equals(clazz)) {
			return ((WorkChartEntity) model).id;
		}
		// PlayControlModel is keyed by songId, so two play-control models holding the same song id
		// return equal keys whatever their other fields hold.
		if (PlayControlComponent.PlayControlModel.class.equals(clazz)) {
			return ((PlayControlComponent.PlayControlModel) model).songId;
		}
		// Both ad models are keyed by id, while their content branches compare only the wrapped
		// data or ad object. A new ad object under an unchanged id therefore changes content but
		// not identity.
		if (AdComponent.AdModel.class.equals(clazz)) {
			return ((AdComponent.AdModel) model).id;
		}
		if (FeedAdComponent.Model.class.equals(clazz)) {
			return ((FeedAdComponent.Model) model).id;
		}
		// FriendModel is keyed by id while its content compares user, name and selected, so
		// ticking or unticking a friend changes content under an unchanged key.
		if (CheckableFriendComponent.FriendModel.class.equals(clazz)) {
			return ((CheckableFriendComponent.FriendModel) model).id;
		}
		if (ShareCellComponent.ShareCellModel.class.equals(clazz)) {
			return ((ShareCellComponent.ShareCellModel) model).id;
		}
		// The key is the item's data object itself, not a number or string, so key equality
		// depends on that object's type. The item's content branch compares only type, index and
		// position and never looks at data.
		if (ImageAttachment.Item.class.equals(clazz)) {
			return ((ImageAttachment.Item) model).data;
		}
		if (LofterPostAdapter.LofterPostModel.class.equals(clazz)) {
			return ((LofterPostAdapter.LofterPostModel) model).id;
		}
		// The share app and share target models use a field named key as identity. Their content
		// and hash branches read only type and count, so the key stays outside both.
		if (ShareAppAdapter.ShareAppModel.class.equals(clazz)) {
			return ((ShareAppAdapter.ShareAppModel) model).key;
		}
		if (ShareTargetAdapter.ShareTargetModel.class.equals(clazz)) {
			return ((ShareTargetAdapter.ShareTargetModel) model).key;
		}
		// LocationHeaderComponent.Model is keyed by id, but its content comparison and hash both
		// depend only on selected. Toggling the header therefore shows up as a content change
		// under the same key.
		if (LocationHeaderComponent.Model.class.equals(clazz)) {
			return ((LocationHeaderComponent.Model) model).id;
		}
		if (LocationItemComponent.Model.class.equals(clazz)) {
			return ((LocationItemComponent.Model) model).id;
		}
		// RecordingTagMessage is keyed by index, while the message contents and cells that follow
		// read a field named legoIndex. Identity for these message types comes from that single
		// field, not from users or recordings, so two messages with the same legoIndex return the
		// same key.
		if (RecordingTagMessage.class.equals(clazz)) {
			return ((RecordingTagMessage) model).index;
		}
		// From here down to RankingFooterModel every message content, cell, notice and ranking
		// model returns legoIndex. Their content branches compare other fields such as userModels,
		// recordingName and commentContent, so identity and content are decided independently.
		if (UserListContent.class.equals(clazz)) {
			return ((UserListContent) model).legoIndex;
		}
		if (UserGroupContent.class.equals(clazz)) {
			return ((UserGroupContent) model).legoIndex;
		}
		if (RecordingUserContent.class.equals(clazz)) {
			return ((RecordingUserContent) model).legoIndex;
		}
		if (UserRankingContent.class.equals(clazz)) {
			return ((UserRankingContent) model).legoIndex;
		}
		if (RecordingRankingContent.class.equals(clazz)) {
			return ((RecordingRankingContent) model).legoIndex;
		}
		if (UserRankingListContent.class.equals(clazz)) {
			return ((UserRankingListContent) model).legoIndex;
		}
		if (UserObjectContent.class.equals(clazz)) {
			return ((UserObjectContent) model).legoIndex;
		}
		if (RecordingObjectContent.class.equals(clazz)) {
			return ((RecordingObjectContent) model).legoIndex;
		}
		if (RecordingListContent.class.equals(clazz)) {
			return ((RecordingListContent) model).legoIndex;
		}
		if (RecordingGiftListContent.class.equals(clazz)) {
			return ((RecordingGiftListContent) model).legoIndex;
		}
		if (RecordingInviteContent.class.equals(clazz)) {
			return ((RecordingInviteContent) model).legoIndex;
		}
		if (RecordingJoinContent.class.equals(clazz)) {
			return ((RecordingJoinContent) model).legoIndex;
		}
		if (CommentContent.class.equals(clazz)) {
			return ((CommentContent) model).legoIndex;
		}
		if (RecordingCommentContent.class.equals(clazz)) {
			return ((RecordingCommentContent) model).legoIndex;
		}
		if (RecordingReplyContent.class.equals(clazz)) {
			return ((RecordingReplyContent) model).legoIndex;
		}
		if (ReplyContent.class.equals(clazz)) {
			return ((ReplyContent) model).legoIndex;
		}
		if (RecordingShareContent.class.equals(clazz)) {
			return ((RecordingShareContent) model).legoIndex;
		}
		if (RecordingGiftContent.class.equals(clazz)) {
			return ((RecordingGiftContent) model).legoIndex;
		}
		if (RecordingLikeContent.class.equals(clazz)) {
			return ((RecordingLikeContent) model).legoIndex;
		}
		// The text cells share the legoIndex key, while TextActionCell and TextLinkCell compare
		// only content and actionUrl, both through isModelSame.
		if (TextActionCell.class.equals(clazz)) {
			return ((TextActionCell) model).legoIndex;
		}
		if (TextLinkCell.class.equals(clazz)) {
			return ((TextLinkCell) model).legoIndex;
		}
		if (CommentCell.class.equals(clazz)) {
			return ((CommentCell) model).legoIndex;
		}
		if (ReplyCell.class.equals(clazz)) {
			return ((ReplyCell) model).legoIndex;
		}
		if (RecordingUserCell.class.equals(clazz)) {
			return ((RecordingUserCell) model).legoIndex;
		}
		if (RecordingDetailCell.class.equals(clazz)) {
			return ((RecordingDetailCell) model).legoIndex;
		}
		if (ContextTextCell.class.equals(clazz)) {
			return ((ContextTextCell) model).legoIndex;
		}
		if (UserCountCell.class.equals(clazz)) {
			return ((UserCountCell) model).legoIndex;
		}
		if (FollowCell.class.equals(clazz)) {
			return ((FollowCell) model).legoIndex;
		}
		if (RecordingUserCountCell.class.equals(clazz)) {
			return ((RecordingUserCountCell) model).legoIndex;
		}
		if (GiftCell.class.equals(clazz)) {
			return ((GiftCell) model).legoIndex;
		}
		if (GiftCountCell.class.equals(clazz)) {
			return ((GiftCountCell) model).legoIndex;
		}
		if (RecommendFollowCell.class.equals(clazz)) {
			return ((RecommendFollowCell) model).legoIndex;
		}
		if (RecommendFriendCell.class.equals(clazz)) {
			return ((RecommendFriendCell) model).legoIndex;
		}
		if (FollowBackCell.class.equals(clazz)) {
			return ((FollowBackCell) model).legoIndex;
		}
		if (MentionCell.class.equals(clazz)) {
			return ((MentionCell) model).legoIndex;
		}
		if (RecordingListenerCell.class.equals(clazz)) {
			return ((RecordingListenerCell) model).legoIndex;
		}
		if (CoverCountCell.class.equals(clazz)) {
			return ((CoverCountCell) model).legoIndex;
		}
		if (CoverUserCell.class.equals(clazz)) {
			return ((CoverUserCell) model).legoIndex;
		}
		if (PlainCell.class.equals(clazz)) {
			return ((PlainCell) model).legoIndex;
		}
		if (EmptyCell.class.equals(clazz)) {
			return ((EmptyCell) model).legoIndex;
		}
		if (FollowUserCell.class.equals(clazz)) {
			return ((FollowUserCell) model).legoIndex;
		}
		if (RecordingInviteCell.class.equals(clazz)) {
			return ((RecordingInviteCell) model).legoIndex;
		}
		// User and group notices are keyed by legoIndex like the cells above. Their content
		// branches compare userModels, actionUrl and content.
		if (UserNotice.class.equals(clazz)) {
			return ((UserNotice) model).legoIndex;
		}
		if (GroupNotice.class.equals(clazz)) {
			return ((GroupNotice) model).legoIndex;
		}
		// The ranking-page models are keyed by legoIndex too. RankingHeaderModel and
		// RankingFooterModel have no content or hash branch, so their content falls back to equals
		// and they hash to -1.
		if (GiftProgressModel.class.equals(clazz)) {
			return ((GiftProgressModel) model).legoIndex;
		}
		if (RecordingNameModel.class.equals(clazz)) {
			return ((RecordingNameModel) model).legoIndex;
		}
		if (StyledMessageModel.class.equals(clazz)) {
			return ((StyledMessageModel) model).legoIndex;
		}
		if (RecordingTitleModel.class.equals(clazz)) {
			return ((RecordingTitleModel) model).legoIndex;
		}
		if (RankingNumberModel.class.equals(clazz)) {
			return ((RankingNumberModel) model).legoIndex;
		}
		if (RecordingRankModel.class.equals(clazz)) {
			return ((RecordingRankModel) model).legoIndex;
		}
		if (SongRankModel.class.equals(clazz)) {
			return ((SongRankModel) model).legoIndex;
		}
		if (RankingPositionModel.class.equals(clazz)) {
			return ((RankingPositionModel) model).legoIndex;
		}
		if (RankingHeaderModel.class.equals(clazz)) {
			return ((RankingHeaderModel) model).legoIndex;
		}
		if (RankingFooterModel.class.equals(clazz)) {
			return ((RankingFooterModel) model).legoIndex;
		}
		// The component models from here on are keyed by a field named id.
		// MessageUserComponent.Model then compares user and message as content, and
		// MessageTipComponent.Model compares only text.
		if (MessageUserComponent.Model.class.equals(clazz)) {
			return ((MessageUserComponent.Model) model).id;
		}
		if (MessageTipComponent.Model.class.equals(clazz)) {
			return ((MessageTipComponent.Model) model).id;
		}
		// The three play-detail models are keyed by id. The info and title models have content
		// branches, comparing data and title plus expanded respectively. The header model has none
		// and falls back to equals.
		if (PlayDetailHeaderComponent.Model.class.equals(clazz)) {
			return ((PlayDetailHeaderComponent.Model) model).id;
		}
		if (PlayDetailInfoComponent.Model.class.equals(clazz)) {
			return ((PlayDetailInfoComponent.Model) model).id;
		}
		if (PlayDetailTitleComponent.Model.class.equals(clazz)) {
			return ((PlayDetailTitleComponent.Model) model).id;
		}
		if (AvatarTestComponent.Model.class.equals(clazz)) {
			return ((AvatarTestComponent.Model) model).id;
		}
		// Block, rank and recommend user models are keyed by id, while content compares profile
		// fields: userId, name, avatar and level for blocked users, and name, avatar, value, desc
		// and followed for ranked users.
		if (BlockUserComponent.Model.class.equals(clazz)) {
			return ((BlockUserComponent.Model) model).id;
		}
		if (RankUserComponent.Model.class.equals(clazz)) {
			return ((RankUserComponent.Model) model).id;
		}
		if (RecommendUserComponent.Model.class.equals(clazz)) {
			return ((RecommendUserComponent.Model) model).id;
		}
		// TrendHotComponent, TrendLiveComponent, KtvChartComponent and LiveChartComponent models
		// are keyed by id only. None has a content or hash branch, so content uses equals and each
		// hashes to -1; RecordingChartComponent below is the one chart model whose data is
		// compared.
		if (TrendHotComponent.Model.class.equals(clazz)) {
			return ((TrendHotComponent.Model) model).id;
		}
		if (TrendLiveComponent.Model.class.equals(clazz)) {
			return ((TrendLiveComponent.Model) model).id;
		}
		if (KtvChartComponent.Model.class.equals(clazz)) {
			return ((KtvChartComponent.Model) model).id;
		}
		if (LiveChartComponent.Model.class.equals(clazz)) {
			return ((LiveChartComponent.Model) model).id;
		}
		if (RecordingChartComponent.Model.class.equals(clazz)) {
			return ((RecordingChartComponent.Model) model).id;
		}
		if (TrendAdultState.class.equals(clazz)) {
			// Every instance returns the same constant string, so all TrendAdultState items
			// share one key.
			return "TrendAdultViewModel";
		}
		// The trend footer is keyed by its index. It has no content or hash branch, so a footer's
		// content is decided by equals.
		if (TrendFooterModel.class.equals(clazz)) {
			return ((TrendFooterModel) model).index;
		}
		// LoadableModel items are keyed by their index field.
		if (LoadableModel.class.equals(clazz)) {
			return ((LoadableModel) model).index;
		}
		if (LoadableModel.class.equals(clazz)) {
			return ((LoadableModel) model).content;
		}
		if (LoadableModel.class.equals(clazz)) {
			return ((LoadableModel) model).callback;
		}
		if (LoadableModel.class.equals(clazz)) {
			return ((LoadableModel) model).link;
		}
		if (LoadableModel.class.equals(clazz)) {
			return ((LoadableModel) model).isLoading;
		}
		// TrendContentItem is keyed by id and has no content branch, so its content check reaches
		// the equals fallback.
		if (TrendContentItem.class.equals(clazz)) {
			return ((TrendContentItem) model).id;
		}
		if (TrendContentItem.class.equals(clazz)) {
			return ((TrendContentItem) model).content;
		}
		// The trend guide card, recommend containers, header, placeholder and live-party section
		// are each keyed by id. The containers compare title, actionUrl, actionText and
		// recommendList as content.
		if (TrendGuideCard.class.equals(clazz)) {
			return ((TrendGuideCard) model).id;
		}
		if (TrendRecommendUserContainer.class.equals(clazz)) {
			return ((TrendRecommendUserContainer) model).id;
		}
		if (TrendLivePartySection.class.equals(clazz)) {
			return ((TrendLivePartySection) model).id;
		}
		if (TrendHeaderModel.class.equals(clazz)) {
			return ((TrendHeaderModel) model).id;
		}
		if (TrendPlaceholderModel.class.equals(clazz)) {
			return ((TrendPlaceholderModel) model).id;
		}
		if (TrendRecommendContainer.class.equals(clazz)) {
			return ((TrendRecommendContainer) model).id;
		}
		if (TrendRecommendTopicContainer.class.equals(clazz)) {
			return ((TrendRecommendTopicContainer) model).id;
		}
		// Upload items are keyed by recordingDbId, while content compares state, cover and
		// progress. A progress change alters content but never the key, so the same item can be
		// updated in place as the upload advances.
		if (TrendUploadItem.class.equals(clazz)) {
			return ((TrendUploadItem) model).recordingDbId;
		}
		if (TrendTagInfo.class.equals(clazz)) {
			return ((TrendTagInfo) model).id;
		}
		// TrendPostItem is keyed by id and has no content branch, so its content falls back to
		// equals.
		if (TrendPostItem.class.equals(clazz)) {
			return ((TrendPostItem) model).id;
		}
		// The tweet types and section model are keyed by index. TrendImageTweet and
		// TrendVideoTweet compare only their images or video field as content.
		if (TrendImageTweet.class.equals(clazz)) {
			return ((TrendImageTweet) model).index;
		}
		if (TrendRecordingTweet.class.equals(clazz)) {
			return ((TrendRecordingTweet) model).index;
		}
		if (TrendSectionModel.class.equals(clazz)) {
			return ((TrendSectionModel) model).index;
		}
		// DraftTrendItem is keyed by jobId, while its content branch compares draftId, state,
		// cover and progress. A change of draftId therefore counts as changed content, not a new
		// identity.
		if (DraftTrendItem.class.equals(clazz)) {
			return ((DraftTrendItem) model).jobId;
		}
		if (TrendTextTweet.class.equals(clazz)) {
			return ((TrendTextTweet) model).index;
		}
		if (TrendVideoTweet.class.equals(clazz)) {
			return ((TrendVideoTweet) model).index;
		}
		if (IndexedTrendItem.class.equals(clazz)) {
			return ((IndexedTrendItem) model).index;
		}
		// The category, @-user and topic components are keyed by id. Their content branches
		// compare display fields such as name, icon, keyword, topic and selected.
		if (CreateEntranceComponent.Model.class.equals(clazz)) {
			return ((CreateEntranceComponent.Model) model).id;
		}
		if (CategoryComponent.Model.class.equals(clazz)) {
			return ((CategoryComponent.Model) model).id;
		}
		if (AtUserComponent.Model.class.equals(clazz)) {
			return ((AtUserComponent.Model) model).id;
		}
		if (TopicResultComponent.Model.class.equals(clazz)) {
			return ((TopicResultComponent.Model) model).id;
		}
		if (TopicHistoryComponent.Model.class.equals(clazz)) {
			return ((TopicHistoryComponent.Model) model).id;
		}
		if (TopicRankComponent.Model.class.equals(clazz)) {
			return ((TopicRankComponent.Model) model).id;
		}
		// Detail-page models from here on are keyed by id, except the comment title, which uses
		// index. GiftModel compares five fields with == as content.
		if (GiftBinder.GiftModel.class.equals(clazz)) {
			return ((GiftBinder.GiftModel) model).id;
		}
		if (CommentAdapter.CommentModel.class.equals(clazz)) {
			return ((CommentAdapter.CommentModel) model).id;
		}
		if (CommentAdapter.MoreModel.class.equals(clazz)) {
			return ((CommentAdapter.MoreModel) model).id;
		}
		if (CommentTitleAdapter.CommentTitleModel.class.equals(clazz)) {
			return ((CommentTitleAdapter.CommentTitleModel) model).index;
		}
		// Returns the constant -1 without casting or reading model, so every EmptyModel gets the
		// same key and model may even be null here.
		if (EmptyAdapter.EmptyModel.class.equals(clazz)) {
			return -1;
		}
		// RepostModel and RecordingModel are keyed by id. RepostModel has no content or hash
		// branch, so its content falls back to equals.
		if (RepostItemBinder.RepostModel.class.equals(clazz)) {
			return ((RepostItemBinder.RepostModel) model).id;
		}
		if (RecordingBinder.RecordingModel.class.equals(clazz)) {
			return ((RecordingBinder.RecordingModel) model).id;
		}
		if (DetailBinder.DetailModel.class.equals(clazz)) {
			return ((DetailBinder.DetailModel) model).id;
		}
		// The type field is passed through Integer.valueOf, so the key is an Integer and two
		// ConnectItems of the same type return equal keys. Content is compared on title and
		// account instead.
		if (ConnectAdapter.ConnectItem.class.equals(clazz)) {
			return Integer.valueOf(((ConnectAdapter.ConnectItem) model).type);
		}
		// ConnectCard and ChatPostModel are keyed by id. ConnectCard has no content branch and
		// falls back to equals.
		if (ConnectCardAdapter.ConnectCard.class.equals(clazz)) {
			return ((ConnectCardAdapter.ConnectCard) model).id;
		}
		if (ChatPostComponent.ChatPostModel.class.equals(clazz)) {
			return ((ChatPostComponent.ChatPostModel) model).id;
		}
		if (HomeFeedAdContainer.HomeFeedAdModel.class.equals(clazz)) {
			return ((HomeFeedAdContainer.HomeFeedAdModel) model).id;
		}
		// FeedAdPlaceholder.Model is keyed by id and has neither a content nor a hash branch.
		if (FeedAdPlaceholder.Model.class.equals(clazz)) {
			return ((FeedAdPlaceholder.Model) model).id;
		}
		// Reached for every class without a branch above, including listed classes such as
		// TrendBaseItem, TrendMusicModel, ImageMessageModel and ActionMessageModel, so callers
		// receive null as their key.
		return null;
	}

	/**
	 * Compares any two values and is the comparison used for every non-primitive field in
	 * isModelContentSame. A reference match short-circuits first, a single null makes the pair
	 * unequal, and different runtime classes are unequal even when both are Lists, so an ArrayList
	 * never matches a LinkedList here. Lists and arrays are compared element by element in order.
	 * Any other object goes to isModelContentSame with its runtime class, which gives registered
	 * models field-level comparison and everything else equals.
	 */
	@Override
	public boolean isModelSame(Object oldItem, Object newItem) {
		// Handles both-null and same-instance pairs before any dereference. The steps below rely
		// on both arguments being non-null, so this check and the next must stay first.
		if (oldItem == newItem) return true;
		if (oldItem == null || newItem == null) return false;
		// Requiring exactly equal classes means a subclass instance compared with a parent-class
		// instance returns false, even where the parent's equals would accept it.
		if (!oldItem.getClass().equals(newItem.getClass())) return false;
		// Only oldItem is tested for List; the class check above guarantees newItem has the same
		// class, so casting newItem cannot fail.
		if (oldItem instanceof List) {
			List oldList = (List) oldItem;
			List newList = (List) newItem;
			// The size check runs first, so [a, b] against [a, b, c] returns false without
			// comparing any element.
			if (oldList.size() != newList.size()) return false;
			// Elements are paired by position and compared through this same method, so nested
			// lists, arrays and registered models are handled at any depth. [a, b] against [b, a]
			// is false unless a and b are themselves the same.
			for (int i = 0, size = oldList.size(); i < size; i++) {
				if (!isModelSame(oldList.get(i), newList.get(i))) {
					return false;
				}
			}
			return true;
		}
		// Arrays, primitive arrays included, are read with java.lang.reflect.Array, which boxes
		// primitive elements. A boxed element such as an Integer then reaches isModelContentSame,
		// matches no branch and is compared with equals.
		if (oldItem.getClass().isArray()) {
			int oldLength = Array.getLength(oldItem);
			int newLength = Array.getLength(newItem);
			if (oldLength != newLength) return false;
			for (int i = 0, length  = oldLength; i < length; i++) {
				if (!isModelSame(Array.get(oldItem, i), Array.get(newItem, i))) {
					return false;
				}
			}
			return true;
		}
		// Strings, boxed values, registered models and unknown types all take this path,
		// dispatched on their runtime class.
		return isModelContentSame(oldItem, newItem, oldItem.getClass());
	}

	/**
	 * Decides whether two instances of clazz show the same content by comparing a chosen subset of
	 * fields per class. Fields compared with == are tested directly; the rest go through
	 * isModelSame, so nested models, lists and arrays are compared deeply and Strings with equals.
	 * Key fields such as id and legoIndex are never read here. Both items must be non-null
	 * instances of clazz: isModelSame ensures this before calling, whereas a direct call with null
	 * or a mismatched class throws NullPointerException or ClassCastException. Classes without a
	 * branch use oldItem.equals(newItem).
	 */
	@Override
	public boolean isModelContentSame(Object oldItem, Object newItem, Class clazz) {
		// Compares only title and desc. The id used as the tag's key plays no part, so a tag whose
		// id changes but whose text stays the same is reported unchanged.
		if (TrendTagInfo.class.equals(clazz)) {
			TrendTagInfo item = (TrendTagInfo) newItem;
			TrendTagInfo oldItem0 = (TrendTagInfo) oldItem;
			if (isModelSame(oldItem0.title, item.title) && isModelSame(oldItem0.desc, item.desc)) {
				return true;
			}
			return false;
		}
		// Message cells compare their userModels through isModelSame. A new list instance of the
		// same length whose user models match position by position therefore counts as unchanged.
		if (RecordingUserCell.class.equals(clazz)) {
			RecordingUserCell item = (RecordingUserCell) newItem;
			RecordingUserCell oldItem0 = (RecordingUserCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName)) {
				return true;
			}
			return false;
		}
		if (RecommendFriendCell.class.equals(clazz)) {
			RecommendFriendCell item = (RecommendFriendCell) newItem;
			RecommendFriendCell oldItem0 = (RecommendFriendCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recommendUserModels, item.recommendUserModels) && oldItem0.isFollow == item.isFollow) {
				return true;
			}
			return false;
		}
		// Compares state, cover and progress. For example, progress moving from 40 to 41 makes the
		// items differ, while the recordingDbId key stays the same.
		if (TrendUploadItem.class.equals(clazz)) {
			TrendUploadItem item = (TrendUploadItem) newItem;
			TrendUploadItem oldItem0 = (TrendUploadItem) oldItem;
			if (oldItem0.state == item.state && isModelSame(oldItem0.cover, item.cover) && oldItem0.progress == item.progress) {
				return true;
			}
			return false;
		}
		if (AdComponent.AdModel.class.equals(clazz)) {
			AdComponent.AdModel item = (AdComponent.AdModel) newItem;
			AdComponent.AdModel oldItem0 = (AdComponent.AdModel) oldItem;
			if (isModelSame(oldItem0.data, item.data)) {
				return true;
			}
			return false;
		}
		// The five fields are compared with ==, so toggling selected alone makes otherwise
		// identical models differ. GiftModel and DetailModel further down use the same five
		// fields.
		if (RecordingBinder.RecordingModel.class.equals(clazz)) {
			RecordingBinder.RecordingModel item = (RecordingBinder.RecordingModel) newItem;
			RecordingBinder.RecordingModel oldItem0 = (RecordingBinder.RecordingModel) oldItem;
			if (oldItem0.index == item.index && oldItem0.selected == item.selected && oldItem0.total == item.total && oldItem0.type == item.type && oldItem0.size == item.size) {
				return true;
			}
			return false;
		}
		if (ImageMessageModel.class.equals(clazz)) {
			ImageMessageModel item = (ImageMessageModel) newItem;
			ImageMessageModel oldItem0 = (ImageMessageModel) oldItem;
			if (isModelSame(oldItem0.image, item.image)) {
				return true;
			}
			return false;
		}
		if (ReplyCell.class.equals(clazz)) {
			ReplyCell item = (ReplyCell) newItem;
			ReplyCell oldItem0 = (ReplyCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.commentContent, item.commentContent)) {
				return true;
			}
			return false;
		}
		if (GiftCountCell.class.equals(clazz)) {
			GiftCountCell item = (GiftCountCell) newItem;
			GiftCountCell oldItem0 = (GiftCountCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.giftNum == item.giftNum && isModelSame(oldItem0.giftName, item.giftName)) {
				return true;
			}
			return false;
		}
		if (RecordingUserContent.class.equals(clazz)) {
			RecordingUserContent item = (RecordingUserContent) newItem;
			RecordingUserContent oldItem0 = (RecordingUserContent) oldItem;
			if (isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.userModels, item.userModels)) {
				return true;
			}
			return false;
		}
		if (RecordingCoverMessageModel.class.equals(clazz)) {
			RecordingCoverMessageModel item = (RecordingCoverMessageModel) newItem;
			RecordingCoverMessageModel oldItem0 = (RecordingCoverMessageModel) oldItem;
			if (isModelSame(oldItem0.recordingId, item.recordingId) && isModelSame(oldItem0.recordingCover, item.recordingCover)) {
				return true;
			}
			return false;
		}
		// Only the wrapped ad object is compared. If its class has no branch here, the comparison
		// falls back to the ad's own equals.
		if (HomeFeedAdContainer.HomeFeedAdModel.class.equals(clazz)) {
			HomeFeedAdContainer.HomeFeedAdModel item = (HomeFeedAdContainer.HomeFeedAdModel) newItem;
			HomeFeedAdContainer.HomeFeedAdModel oldItem0 = (HomeFeedAdContainer.HomeFeedAdModel) oldItem;
			if (isModelSame(oldItem0.ad, item.ad)) {
				return true;
			}
			return false;
		}
		if (GiftCell.class.equals(clazz)) {
			GiftCell item = (GiftCell) newItem;
			GiftCell oldItem0 = (GiftCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.giftModels, item.giftModels) && isModelSame(oldItem0.songName, item.songName) && isModelSame(oldItem0.recordingId, item.recordingId)) {
				return true;
			}
			return false;
		}
		// A chat post differs when its post, type, selected state, title or content differs. post,
		// title and content go through isModelSame and type and selected through ==.
		if (ChatPostComponent.ChatPostModel.class.equals(clazz)) {
			ChatPostComponent.ChatPostModel item = (ChatPostComponent.ChatPostModel) newItem;
			ChatPostComponent.ChatPostModel oldItem0 = (ChatPostComponent.ChatPostModel) oldItem;
			if (isModelSame(oldItem0.post, item.post) && oldItem0.type == item.type && oldItem0.selected == item.selected && isModelSame(oldItem0.title, item.title) && isModelSame(oldItem0.content, item.content)) {
				return true;
			}
			return false;
		}
		if (RecommendFollowCell.class.equals(clazz)) {
			RecommendFollowCell item = (RecommendFollowCell) newItem;
			RecommendFollowCell oldItem0 = (RecommendFollowCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recommendUserModels, item.recommendUserModels) && oldItem0.isFollow == item.isFollow) {
				return true;
			}
			return false;
		}
		if (RecordingReplyContent.class.equals(clazz)) {
			RecordingReplyContent item = (RecordingReplyContent) newItem;
			RecordingReplyContent oldItem0 = (RecordingReplyContent) oldItem;
			if (isModelSame(oldItem0.commentNum, item.commentNum) && isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.commentContent, item.commentContent)) {
				return true;
			}
			return false;
		}
		if (UserObjectContent.class.equals(clazz)) {
			UserObjectContent item = (UserObjectContent) newItem;
			UserObjectContent oldItem0 = (UserObjectContent) oldItem;
			if (isModelSame(oldItem0.userNum, item.userNum) && isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.objectModels, item.objectModels)) {
				return true;
			}
			return false;
		}
		if (FollowUserCell.class.equals(clazz)) {
			FollowUserCell item = (FollowUserCell) newItem;
			FollowUserCell oldItem0 = (FollowUserCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.isFollow == item.isFollow) {
				return true;
			}
			return false;
		}
		if (RecordingUserCountCell.class.equals(clazz)) {
			RecordingUserCountCell item = (RecordingUserCountCell) newItem;
			RecordingUserCountCell oldItem0 = (RecordingUserCountCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName) && oldItem0.totalUserNum == item.totalUserNum) {
				return true;
			}
			return false;
		}
		if (SongRankModel.class.equals(clazz)) {
			SongRankModel item = (SongRankModel) newItem;
			SongRankModel oldItem0 = (SongRankModel) oldItem;
			if (oldItem0.rankingNum == item.rankingNum && isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.songId, item.songId)) {
				return true;
			}
			return false;
		}
		// All four fields go through isModelSame, so coverNum is treated as an object here; a null
		// coverNum matches only another null.
		if (RecordingGiftListContent.class.equals(clazz)) {
			RecordingGiftListContent item = (RecordingGiftListContent) newItem;
			RecordingGiftListContent oldItem0 = (RecordingGiftListContent) oldItem;
			if (isModelSame(oldItem0.coverNum, item.coverNum) && isModelSame(oldItem0.giftInfoModels, item.giftInfoModels) && isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingInfoModels, item.recordingInfoModels)) {
				return true;
			}
			return false;
		}
		if (TrendVideoTweet.class.equals(clazz)) {
			TrendVideoTweet item = (TrendVideoTweet) newItem;
			TrendVideoTweet oldItem0 = (TrendVideoTweet) oldItem;
			if (isModelSame(oldItem0.video, item.video)) {
				return true;
			}
			return false;
		}
		if (PlayDetailInfoComponent.Model.class.equals(clazz)) {
			PlayDetailInfoComponent.Model item = (PlayDetailInfoComponent.Model) newItem;
			PlayDetailInfoComponent.Model oldItem0 = (PlayDetailInfoComponent.Model) oldItem;
			if (isModelSame(oldItem0.data, item.data)) {
				return true;
			}
			return false;
		}
		// Compares type, index and position with == and never reads the data object used as this
		// item's key.
		if (ImageAttachment.Item.class.equals(clazz)) {
			ImageAttachment.Item item = (ImageAttachment.Item) newItem;
			ImageAttachment.Item oldItem0 = (ImageAttachment.Item) oldItem;
			if (oldItem0.type == item.type && oldItem0.index == item.index && oldItem0.position == item.position) {
				return true;
			}
			return false;
		}
		if (RecordingCommentContent.class.equals(clazz)) {
			RecordingCommentContent item = (RecordingCommentContent) newItem;
			RecordingCommentContent oldItem0 = (RecordingCommentContent) oldItem;
			if (isModelSame(oldItem0.commentNum, item.commentNum) && isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.commentContent, item.commentContent)) {
				return true;
			}
			return false;
		}
		if (CoverCountCell.class.equals(clazz)) {
			CoverCountCell item = (CoverCountCell) newItem;
			CoverCountCell oldItem0 = (CoverCountCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.coverNum == item.coverNum) {
				return true;
			}
			return false;
		}
		if (ActionMessageModel.class.equals(clazz)) {
			ActionMessageModel item = (ActionMessageModel) newItem;
			ActionMessageModel oldItem0 = (ActionMessageModel) oldItem;
			if (isModelSame(oldItem0.actionUrl, item.actionUrl)) {
				return true;
			}
			return false;
		}
		if (RecordingChartComponent.Model.class.equals(clazz)) {
			RecordingChartComponent.Model item = (RecordingChartComponent.Model) newItem;
			RecordingChartComponent.Model oldItem0 = (RecordingChartComponent.Model) oldItem;
			if (isModelSame(oldItem0.data, item.data)) {
				return true;
			}
			return false;
		}
		if (CommentContent.class.equals(clazz)) {
			CommentContent item = (CommentContent) newItem;
			CommentContent oldItem0 = (CommentContent) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.commentContent, item.commentContent)) {
				return true;
			}
			return false;
		}
		if (FollowCell.class.equals(clazz)) {
			FollowCell item = (FollowCell) newItem;
			FollowCell oldItem0 = (FollowCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.isFollow == item.isFollow) {
				return true;
			}
			return false;
		}
		if (TrendImageTweet.class.equals(clazz)) {
			TrendImageTweet item = (TrendImageTweet) newItem;
			TrendImageTweet oldItem0 = (TrendImageTweet) oldItem;
			if (isModelSame(oldItem0.images, item.images)) {
				return true;
			}
			return false;
		}
		// GiftModel uses the same five-field == comparison as RecordingModel, so selection or size
		// changes alone mark it changed.
		if (GiftBinder.GiftModel.class.equals(clazz)) {
			GiftBinder.GiftModel item = (GiftBinder.GiftModel) newItem;
			GiftBinder.GiftModel oldItem0 = (GiftBinder.GiftModel) oldItem;
			if (oldItem0.index == item.index && oldItem0.selected == item.selected && oldItem0.total == item.total && oldItem0.type == item.type && oldItem0.size == item.size) {
				return true;
			}
			return false;
		}
		if (TopicRankComponent.Model.class.equals(clazz)) {
			TopicRankComponent.Model item = (TopicRankComponent.Model) newItem;
			TopicRankComponent.Model oldItem0 = (TopicRankComponent.Model) oldItem;
			if (isModelSame(oldItem0.topic, item.topic) && oldItem0.count == item.count && isModelSame(oldItem0.rankTag, item.rankTag)) {
				return true;
			}
			return false;
		}
		// Only type and count are compared, so two share targets with equal type and count are
		// content-same whatever key each carries.
		if (ShareTargetAdapter.ShareTargetModel.class.equals(clazz)) {
			ShareTargetAdapter.ShareTargetModel item = (ShareTargetAdapter.ShareTargetModel) newItem;
			ShareTargetAdapter.ShareTargetModel oldItem0 = (ShareTargetAdapter.ShareTargetModel) oldItem;
			if (oldItem0.type == item.type && oldItem0.count == item.count) {
				return true;
			}
			return false;
		}
		if (RecordingRankingContent.class.equals(clazz)) {
			RecordingRankingContent item = (RecordingRankingContent) newItem;
			RecordingRankingContent oldItem0 = (RecordingRankingContent) oldItem;
			if (oldItem0.rankingNum == item.rankingNum && isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.actionUrl, item.actionUrl)) {
				return true;
			}
			return false;
		}
		// isFollowed, followUserId and the other object fields go through isModelSame, so a null
		// isFollowed matches only another null, while styleType is compared with ==.
		if (StyledMessageModel.class.equals(clazz)) {
			StyledMessageModel item = (StyledMessageModel) newItem;
			StyledMessageModel oldItem0 = (StyledMessageModel) oldItem;
			if (oldItem0.styleType == item.styleType && isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.content, item.content)
					&& isModelSame(oldItem0.actionUrl, item.actionUrl) && isModelSame(oldItem0.buttonValue, item.buttonValue)
					&& isModelSame(oldItem0.isFollowed, item.isFollowed) && isModelSame(oldItem0.followUserId, item.followUserId)
					&& isModelSame(oldItem0.recordingCover, item.recordingCover) && isModelSame(oldItem0.recordingId, item.recordingId)) {
				return true;
			}
			return false;
		}
		if (MentionCell.class.equals(clazz)) {
			MentionCell item = (MentionCell) newItem;
			MentionCell oldItem0 = (MentionCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.commentContent, item.commentContent)) {
				return true;
			}
			return false;
		}
		// Only num is compared; the index used as this model's key is not checked here.
		if (CommentTitleAdapter.CommentTitleModel.class.equals(clazz)) {
			CommentTitleAdapter.CommentTitleModel item = (CommentTitleAdapter.CommentTitleModel) newItem;
			CommentTitleAdapter.CommentTitleModel oldItem0 = (CommentTitleAdapter.CommentTitleModel) oldItem;
			if (oldItem0.num == item.num) {
				return true;
			}
			return false;
		}
		if (DetailBinder.DetailModel.class.equals(clazz)) {
			DetailBinder.DetailModel item = (DetailBinder.DetailModel) newItem;
			DetailBinder.DetailModel oldItem0 = (DetailBinder.DetailModel) oldItem;
			if (oldItem0.index == item.index && oldItem0.selected == item.selected && oldItem0.total == item.total && oldItem0.type == item.type && oldItem0.size == item.size) {
				return true;
			}
			return false;
		}
		if (RecordingInviteContent.class.equals(clazz)) {
			RecordingInviteContent item = (RecordingInviteContent) newItem;
			RecordingInviteContent oldItem0 = (RecordingInviteContent) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName)) {
				return true;
			}
			return false;
		}
		if (TextActionCell.class.equals(clazz)) {
			TextActionCell item = (TextActionCell) newItem;
			TextActionCell oldItem0 = (TextActionCell) oldItem;
			if (isModelSame(oldItem0.content, item.content) && isModelSame(oldItem0.actionUrl, item.actionUrl)) {
				return true;
			}
			return false;
		}
		// Compares title and account, while the key is the item's type, so changing an account's
		// title or name keeps the same identity.
		if (ConnectAdapter.ConnectItem.class.equals(clazz)) {
			ConnectAdapter.ConnectItem item = (ConnectAdapter.ConnectItem) newItem;
			ConnectAdapter.ConnectItem oldItem0 = (ConnectAdapter.ConnectItem) oldItem;
			if (isModelSame(oldItem0.title, item.title) && isModelSame(oldItem0.account, item.account)) {
				return true;
			}
			return false;
		}
		// Applies only when the runtime class is exactly RecordingContainerBase. Nested recording,
		// user, song and related models are compared deeply through isModelSame; singSongRank and
		// isClicked use ==.
		if (RecordingContainerBase.class.equals(clazz)) {
			RecordingContainerBase item = (RecordingContainerBase) newItem;
			RecordingContainerBase oldItem0 = (RecordingContainerBase) oldItem;
			if (isModelSame(oldItem0.recording, item.recording) && isModelSame(oldItem0.user, item.user) && isModelSame(oldItem0.song, item.song)
					&& isModelSame(oldItem0.sharedByUserModel, item.sharedByUserModel) && isModelSame(oldItem0.invitedUserModel, item.invitedUserModel)
					&& isModelSame(oldItem0.contest, item.contest) && isModelSame(oldItem0.starModel, item.starModel) && isModelSame(oldItem0.usherModel, item.usherModel)
					&& oldItem0.singSongRank == item.singSongRank && isModelSame(oldItem0.rankTags, item.rankTags)
					&& isModelSame(oldItem0.rankTagInfo, item.rankTagInfo) && oldItem0.isClicked == item.isClicked
					&& isModelSame(oldItem0.containerType, item.containerType)) {
				return true;
			}
			return false;
		}
		if (MessageTipComponent.Model.class.equals(clazz)) {
			MessageTipComponent.Model item = (MessageTipComponent.Model) newItem;
			MessageTipComponent.Model oldItem0 = (MessageTipComponent.Model) oldItem;
			if (isModelSame(oldItem0.text, item.text)) {
				return true;
			}
			return false;
		}
		if (TrendLivePartySection.class.equals(clazz)) {
			TrendLivePartySection item = (TrendLivePartySection) newItem;
			TrendLivePartySection oldItem0 = (TrendLivePartySection) oldItem;
			if (isModelSame(oldItem0.livePartyList, item.livePartyList)) {
				return true;
			}
			return false;
		}
		if (UserCommentMessageModel.class.equals(clazz)) {
			UserCommentMessageModel item = (UserCommentMessageModel) newItem;
			UserCommentMessageModel oldItem0 = (UserCommentMessageModel) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.comment, item.comment)) {
				return true;
			}
			return false;
		}
		if (LocationHeaderComponent.Model.class.equals(clazz)) {
			LocationHeaderComponent.Model item = (LocationHeaderComponent.Model) newItem;
			LocationHeaderComponent.Model oldItem0 = (LocationHeaderComponent.Model) oldItem;
			if (oldItem0.selected == item.selected) {
				return true;
			}
			return false;
		}
		// draftId, state and progress are compared with == and cover through isModelSame. The
		// jobId key is not compared.
		if (DraftTrendItem.class.equals(clazz)) {
			DraftTrendItem item = (DraftTrendItem) newItem;
			DraftTrendItem oldItem0 = (DraftTrendItem) oldItem;
			if (oldItem0.draftId == item.draftId && oldItem0.state == item.state && isModelSame(oldItem0.cover, item.cover) && oldItem0.progress == item.progress) {
				return true;
			}
			return false;
		}
		// Only loading is compared. Since every EmptyModel shares the key -1, the loading flag is
		// the only thing that tells two empty models apart.
		if (EmptyAdapter.EmptyModel.class.equals(clazz)) {
			EmptyAdapter.EmptyModel item = (EmptyAdapter.EmptyModel) newItem;
			EmptyAdapter.EmptyModel oldItem0 = (EmptyAdapter.EmptyModel) oldItem;
			if (oldItem0.loading == item.loading) {
				return true;
			}
			return false;
		}
		if (RecordingListContent.class.equals(clazz)) {
			RecordingListContent item = (RecordingListContent) newItem;
			RecordingListContent oldItem0 = (RecordingListContent) oldItem;
			if (isModelSame(oldItem0.recordingNum, item.recordingNum) && isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingInfoModels, item.recordingInfoModels)) {
				return true;
			}
			return false;
		}
		if (TrendRecommendContainer.class.equals(clazz)) {
			TrendRecommendContainer item = (TrendRecommendContainer) newItem;
			TrendRecommendContainer oldItem0 = (TrendRecommendContainer) oldItem;
			if (isModelSame(oldItem0.title, item.title) && isModelSame(oldItem0.actionUrl, item.actionUrl) && isModelSame(oldItem0.actionText, item.actionText) && isModelSame(oldItem0.recommendList, item.recommendList)) {
				return true;
			}
			return false;
		}
		// Compares liked, expanded and likeNum with == and no other field, so any other change to
		// a CommentModel counts as the same content.
		if (CommentAdapter.CommentModel.class.equals(clazz)) {
			CommentAdapter.CommentModel item = (CommentAdapter.CommentModel) newItem;
			CommentAdapter.CommentModel oldItem0 = (CommentAdapter.CommentModel) oldItem;
			if (oldItem0.liked == item.liked && oldItem0.expanded == item.expanded && oldItem0.likeNum == item.likeNum) {
				return true;
			}
			return false;
		}
		if (GroupNotice.class.equals(clazz)) {
			GroupNotice item = (GroupNotice) newItem;
			GroupNotice oldItem0 = (GroupNotice) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.actionUrl, item.actionUrl) && isModelSame(oldItem0.content, item.content)) {
				return true;
			}
			return false;
		}
		if (CreateEntranceComponent.Model.class.equals(clazz)) {
			CreateEntranceComponent.Model item = (CreateEntranceComponent.Model) newItem;
			CreateEntranceComponent.Model oldItem0 = (CreateEntranceComponent.Model) oldItem;
			if (isModelSame(oldItem0.title, item.title) && isModelSame(oldItem0.icon, item.icon) && isModelSame(oldItem0.action, item.action)) {
				return true;
			}
			return false;
		}
		if (RecommendUserComponent.Model.class.equals(clazz)) {
			RecommendUserComponent.Model item = (RecommendUserComponent.Model) newItem;
			RecommendUserComponent.Model oldItem0 = (RecommendUserComponent.Model) oldItem;
			if (isModelSame(oldItem0.userId, item.userId) && isModelSame(oldItem0.name, item.name) && isModelSame(oldItem0.avatar, item.avatar) && oldItem0.verified == item.verified && isModelSame(oldItem0.desc, item.desc) && oldItem0.followed == item.followed) {
				return true;
			}
			return false;
		}
		if (RecordingTitleModel.class.equals(clazz)) {
			RecordingTitleModel item = (RecordingTitleModel) newItem;
			RecordingTitleModel oldItem0 = (RecordingTitleModel) oldItem;
			if (isModelSame(oldItem0.recordingName, item.recordingName)) {
				return true;
			}
			return false;
		}
		if (GiftProgressModel.class.equals(clazz)) {
			GiftProgressModel item = (GiftProgressModel) newItem;
			GiftProgressModel oldItem0 = (GiftProgressModel) oldItem;
			if (oldItem0.currentGiftNum == item.currentGiftNum && oldItem0.totalGiftNum == item.totalGiftNum) {
				return true;
			}
			return false;
		}
		if (RankUserComponent.Model.class.equals(clazz)) {
			RankUserComponent.Model item = (RankUserComponent.Model) newItem;
			RankUserComponent.Model oldItem0 = (RankUserComponent.Model) oldItem;
			if (isModelSame(oldItem0.name, item.name) && isModelSame(oldItem0.avatar, item.avatar) && isModelSame(oldItem0.value, item.value) && isModelSame(oldItem0.desc, item.desc) && oldItem0.followed == item.followed) {
				return true;
			}
			return false;
		}
		// Takes the same nested fields as RecordingContainerBase except isClicked, and adds
		// userShared, isShowed and isShared. It is matched by exact class, so this branch, not the
		// container one, handles a TrendShareRecordingModel.
		if (TrendShareRecordingModel.class.equals(clazz)) {
			TrendShareRecordingModel item = (TrendShareRecordingModel) newItem;
			TrendShareRecordingModel oldItem0 = (TrendShareRecordingModel) oldItem;
			if (isModelSame(oldItem0.recording, item.recording) && isModelSame(oldItem0.user, item.user) && isModelSame(oldItem0.song, item.song)
					&& isModelSame(oldItem0.sharedByUserModel, item.sharedByUserModel) && isModelSame(oldItem0.invitedUserModel, item.invitedUserModel)
					&& isModelSame(oldItem0.contest, item.contest) && isModelSame(oldItem0.starModel, item.starModel) && isModelSame(oldItem0.usherModel, item.usherModel)
					&& oldItem0.singSongRank == item.singSongRank && isModelSame(oldItem0.rankTags, item.rankTags)
					&& isModelSame(oldItem0.rankTagInfo, item.rankTagInfo) && isModelSame(oldItem0.userShared, item.userShared)
					&& oldItem0.isShowed == item.isShowed && oldItem0.isShared == item.isShared && isModelSame(oldItem0.containerType, item.containerType)) {
				return true;
			}
			return false;
		}
		if (FeedAdComponent.Model.class.equals(clazz)) {
			FeedAdComponent.Model item = (FeedAdComponent.Model) newItem;
			FeedAdComponent.Model oldItem0 = (FeedAdComponent.Model) oldItem;
			if (isModelSame(oldItem0.ad, item.ad)) {
				return true;
			}
			return false;
		}
		if (TrendGuideCard.class.equals(clazz)) {
			TrendGuideCard item = (TrendGuideCard) newItem;
			TrendGuideCard oldItem0 = (TrendGuideCard) oldItem;
			if (isModelSame(oldItem0.guideCard, item.guideCard)) {
				return true;
			}
			return false;
		}
		if (RecordingRankModel.class.equals(clazz)) {
			RecordingRankModel item = (RecordingRankModel) newItem;
			RecordingRankModel oldItem0 = (RecordingRankModel) oldItem;
			if (oldItem0.rankingNum == item.rankingNum && isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.actionUrl, item.actionUrl)) {
				return true;
			}
			return false;
		}
		if (UserListContent.class.equals(clazz)) {
			UserListContent item = (UserListContent) newItem;
			UserListContent oldItem0 = (UserListContent) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels)) {
				return true;
			}
			return false;
		}
		if (CoverUserCell.class.equals(clazz)) {
			CoverUserCell item = (CoverUserCell) newItem;
			CoverUserCell oldItem0 = (CoverUserCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.coverNum == item.coverNum) {
				return true;
			}
			return false;
		}
		// Applies only to an object whose runtime class is exactly TrendBaseItem. repost goes
		// through isModelSame, so a reposted item is compared field by field as well; isShow and
		// isShowAdult use ==, and the boxed flags such as isLiked go through isModelSame.
		if (TrendBaseItem.class.equals(clazz)) {
			TrendBaseItem item = (TrendBaseItem) newItem;
			TrendBaseItem oldItem0 = (TrendBaseItem) oldItem;
			if (isModelSame(oldItem0.tweetId, item.tweetId) && isModelSame(oldItem0.user, item.user) && isModelSame(oldItem0.tweetType, item.tweetType)
					&& isModelSame(oldItem0.commentStatus, item.commentStatus) && isModelSame(oldItem0.isPublic, item.isPublic) && isModelSame(oldItem0.isLiked, item.isLiked)
					&& isModelSame(oldItem0.userId, item.userId) && isModelSame(oldItem0.textLayout, item.textLayout) && isModelSame(oldItem0.location, item.location)
					&& isModelSame(oldItem0.isTop, item.isTop) && isModelSame(oldItem0.language, item.language) && isModelSame(oldItem0.likeNum, item.likeNum)
					&& isModelSame(oldItem0.displayNum, item.displayNum) && isModelSame(oldItem0.webDesc, item.webDesc) && isModelSame(oldItem0.webUrl, item.webUrl)
					&& oldItem0.isShow == item.isShow && isModelSame(oldItem0.isFavored, item.isFavored) && isModelSame(oldItem0.isCommentOpen, item.isCommentOpen)
					&& isModelSame(oldItem0.commentNum, item.commentNum) && isModelSame(oldItem0.rePostNum, item.rePostNum) && isModelSame(oldItem0.repost, item.repost)
					&& isModelSame(oldItem0.grade, item.grade) && oldItem0.isShowAdult == item.isShowAdult && isModelSame(oldItem0.tweetSymbol, item.tweetSymbol)) {
				return true;
			}
			return false;
		}
		if (CategoryComponent.Model.class.equals(clazz)) {
			CategoryComponent.Model item = (CategoryComponent.Model) newItem;
			CategoryComponent.Model oldItem0 = (CategoryComponent.Model) oldItem;
			if (isModelSame(oldItem0.name, item.name) && isModelSame(oldItem0.icon, item.icon) && oldItem0.count == item.count) {
				return true;
			}
			return false;
		}
		if (RecordingJoinContent.class.equals(clazz)) {
			RecordingJoinContent item = (RecordingJoinContent) newItem;
			RecordingJoinContent oldItem0 = (RecordingJoinContent) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName)) {
				return true;
			}
			return false;
		}
		if (RecordingInviteCell.class.equals(clazz)) {
			RecordingInviteCell item = (RecordingInviteCell) newItem;
			RecordingInviteCell oldItem0 = (RecordingInviteCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName)) {
				return true;
			}
			return false;
		}
		if (RecordingListenerCell.class.equals(clazz)) {
			RecordingListenerCell item = (RecordingListenerCell) newItem;
			RecordingListenerCell oldItem0 = (RecordingListenerCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.totalUserNum == item.totalUserNum && isModelSame(oldItem0.recordingName, item.recordingName)) {
				return true;
			}
			return false;
		}
		if (CommentCell.class.equals(clazz)) {
			CommentCell item = (CommentCell) newItem;
			CommentCell oldItem0 = (CommentCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.commentContent, item.commentContent)) {
				return true;
			}
			return false;
		}
		if (TopicHistoryComponent.Model.class.equals(clazz)) {
			TopicHistoryComponent.Model item = (TopicHistoryComponent.Model) newItem;
			TopicHistoryComponent.Model oldItem0 = (TopicHistoryComponent.Model) oldItem;
			if (isModelSame(oldItem0.topic, item.topic)) {
				return true;
			}
			return false;
		}
		if (UserRankingContent.class.equals(clazz)) {
			UserRankingContent item = (UserRankingContent) newItem;
			UserRankingContent oldItem0 = (UserRankingContent) oldItem;
			if (isModelSame(oldItem0.rankingNum, item.rankingNum) && isModelSame(oldItem0.userModels, item.userModels)) {
				return true;
			}
			return false;
		}
		if (AvatarTestComponent.Model.class.equals(clazz)) {
			AvatarTestComponent.Model item = (AvatarTestComponent.Model) newItem;
			AvatarTestComponent.Model oldItem0 = (AvatarTestComponent.Model) oldItem;
			if (oldItem0.type == item.type && isModelSame(oldItem0.name, item.name) && isModelSame(oldItem0.url, item.url)) {
				return true;
			}
			return false;
		}
		if (RecordingShareContent.class.equals(clazz)) {
			RecordingShareContent item = (RecordingShareContent) newItem;
			RecordingShareContent oldItem0 = (RecordingShareContent) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName)) {
				return true;
			}
			return false;
		}
		if (MessageUserComponent.Model.class.equals(clazz)) {
			MessageUserComponent.Model item = (MessageUserComponent.Model) newItem;
			MessageUserComponent.Model oldItem0 = (MessageUserComponent.Model) oldItem;
			if (isModelSame(oldItem0.user, item.user) && isModelSame(oldItem0.message, item.message)) {
				return true;
			}
			return false;
		}
		if (TextLinkCell.class.equals(clazz)) {
			TextLinkCell item = (TextLinkCell) newItem;
			TextLinkCell oldItem0 = (TextLinkCell) oldItem;
			if (isModelSame(oldItem0.content, item.content) && isModelSame(oldItem0.actionUrl, item.actionUrl)) {
				return true;
			}
			return false;
		}
		if (TrendMusicModel.class.equals(clazz)) {
			TrendMusicModel item = (TrendMusicModel) newItem;
			TrendMusicModel oldItem0 = (TrendMusicModel) oldItem;
			if (isModelSame(oldItem0.music, item.music)) {
				return true;
			}
			return false;
		}
		if (UserCountCell.class.equals(clazz)) {
			UserCountCell item = (UserCountCell) newItem;
			UserCountCell oldItem0 = (UserCountCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.totalUserNum == item.totalUserNum) {
				return true;
			}
			return false;
		}
		if (TrendRecommendUserContainer.class.equals(clazz)) {
			TrendRecommendUserContainer item = (TrendRecommendUserContainer) newItem;
			TrendRecommendUserContainer oldItem0 = (TrendRecommendUserContainer) oldItem;
			if (isModelSame(oldItem0.title, item.title) && isModelSame(oldItem0.actionUrl, item.actionUrl) && isModelSame(oldItem0.actionText, item.actionText) && isModelSame(oldItem0.recommendList, item.recommendList)) {
				return true;
			}
			return false;
		}
		if (TrendCountModel.class.equals(clazz)) {
			TrendCountModel item = (TrendCountModel) newItem;
			TrendCountModel oldItem0 = (TrendCountModel) oldItem;
			if (oldItem0.totalCount == item.totalCount) {
				return true;
			}
			return false;
		}
		if (ReplyContent.class.equals(clazz)) {
			ReplyContent item = (ReplyContent) newItem;
			ReplyContent oldItem0 = (ReplyContent) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.commentContent, item.commentContent)) {
				return true;
			}
			return false;
		}
		if (ShareCellComponent.ShareCellModel.class.equals(clazz)) {
			ShareCellComponent.ShareCellModel item = (ShareCellComponent.ShareCellModel) newItem;
			ShareCellComponent.ShareCellModel oldItem0 = (ShareCellComponent.ShareCellModel) oldItem;
			if (isModelSame(oldItem0.title, item.title) && isModelSame(oldItem0.icon, item.icon) && isModelSame(oldItem0.url, item.url) && oldItem0.type == item.type) {
				return true;
			}
			return false;
		}
		if (AtUserComponent.Model.class.equals(clazz)) {
			AtUserComponent.Model item = (AtUserComponent.Model) newItem;
			AtUserComponent.Model oldItem0 = (AtUserComponent.Model) oldItem;
			if (isModelSame(oldItem0.user, item.user) && isModelSame(oldItem0.name, item.name) && isModelSame(oldItem0.avatar, item.avatar) && isModelSame(oldItem0.keyword, item.keyword)) {
				return true;
			}
			return false;
		}
		if (AvatarMessageModel.class.equals(clazz)) {
			AvatarMessageModel item = (AvatarMessageModel) newItem;
			AvatarMessageModel oldItem0 = (AvatarMessageModel) oldItem;
			if (isModelSame(oldItem0.userAvatar, item.userAvatar) && oldItem0.timestamp == item.timestamp) {
				return true;
			}
			return false;
		}
		if (PlayDetailTitleComponent.Model.class.equals(clazz)) {
			PlayDetailTitleComponent.Model item = (PlayDetailTitleComponent.Model) newItem;
			PlayDetailTitleComponent.Model oldItem0 = (PlayDetailTitleComponent.Model) oldItem;
			if (isModelSame(oldItem0.title, item.title) && oldItem0.expanded == item.expanded) {
				return true;
			}
			return false;
		}
		if (LocationItemComponent.Model.class.equals(clazz)) {
			LocationItemComponent.Model item = (LocationItemComponent.Model) newItem;
			LocationItemComponent.Model oldItem0 = (LocationItemComponent.Model) oldItem;
			if (isModelSame(oldItem0.name, item.name) && isModelSame(oldItem0.address, item.address) && isModelSame(oldItem0.city, item.city) && isModelSame(oldItem0.country, item.country) && oldItem0.selected == item.selected) {
				return true;
			}
			return false;
		}
		if (ContextTextCell.class.equals(clazz)) {
			ContextTextCell item = (ContextTextCell) newItem;
			ContextTextCell oldItem0 = (ContextTextCell) oldItem;
			if (isModelSame(oldItem0.contextType, item.contextType) && isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.text, item.text)) {
				return true;
			}
			return false;
		}
		if (BlockUserComponent.Model.class.equals(clazz)) {
			BlockUserComponent.Model item = (BlockUserComponent.Model) newItem;
			BlockUserComponent.Model oldItem0 = (BlockUserComponent.Model) oldItem;
			if (isModelSame(oldItem0.userId, item.userId) && isModelSame(oldItem0.name, item.name) && isModelSame(oldItem0.avatar, item.avatar) && oldItem0.level == item.level) {
				return true;
			}
			return false;
		}
		if (RecordingLikeContent.class.equals(clazz)) {
			RecordingLikeContent item = (RecordingLikeContent) newItem;
			RecordingLikeContent oldItem0 = (RecordingLikeContent) oldItem;
			if (isModelSame(oldItem0.recordingId, item.recordingId) && isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.userModels, item.userModels)) {
				return true;
			}
			return false;
		}
		if (RecordingDetailCell.class.equals(clazz)) {
			RecordingDetailCell item = (RecordingDetailCell) newItem;
			RecordingDetailCell oldItem0 = (RecordingDetailCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.recordingId, item.recordingId)) {
				return true;
			}
			return false;
		}
		if (ShareAppAdapter.ShareAppModel.class.equals(clazz)) {
			ShareAppAdapter.ShareAppModel item = (ShareAppAdapter.ShareAppModel) newItem;
			ShareAppAdapter.ShareAppModel oldItem0 = (ShareAppAdapter.ShareAppModel) oldItem;
			if (oldItem0.type == item.type && oldItem0.count == item.count) {
				return true;
			}
			return false;
		}
		if (RecordingNameModel.class.equals(clazz)) {
			RecordingNameModel item = (RecordingNameModel) newItem;
			RecordingNameModel oldItem0 = (RecordingNameModel) oldItem;
			if (isModelSame(oldItem0.recordingName, item.recordingName)) {
				return true;
			}
			return false;
		}
		if (RankingPositionModel.class.equals(clazz)) {
			RankingPositionModel item = (RankingPositionModel) newItem;
			RankingPositionModel oldItem0 = (RankingPositionModel) oldItem;
			if (oldItem0.rankingNum == item.rankingNum) {
				return true;
			}
			return false;
		}
		if (RecordingGiftContent.class.equals(clazz)) {
			RecordingGiftContent item = (RecordingGiftContent) newItem;
			RecordingGiftContent oldItem0 = (RecordingGiftContent) oldItem;
			if (isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.giftInfoModels, item.giftInfoModels) && isModelSame(oldItem0.userModels, item.userModels)) {
				return true;
			}
			return false;
		}
		if (RecordingObjectContent.class.equals(clazz)) {
			RecordingObjectContent item = (RecordingObjectContent) newItem;
			RecordingObjectContent oldItem0 = (RecordingObjectContent) oldItem;
			if (isModelSame(oldItem0.recordingName, item.recordingName) && isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.objectList, item.objectList)) {
				return true;
			}
			return false;
		}
		if (FollowBackCell.class.equals(clazz)) {
			FollowBackCell item = (FollowBackCell) newItem;
			FollowBackCell oldItem0 = (FollowBackCell) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.isFollow == item.isFollow) {
				return true;
			}
			return false;
		}
		// Only acceded is compared. Every TrendAdultState shares one key, so this flag alone
		// decides whether the item changed.
		if (TrendAdultState.class.equals(clazz)) {
			TrendAdultState item = (TrendAdultState) newItem;
			TrendAdultState oldItem0 = (TrendAdultState) oldItem;
			if (oldItem0.acceded == item.acceded) {
				return true;
			}
			return false;
		}
		if (TopicResultComponent.Model.class.equals(clazz)) {
			TopicResultComponent.Model item = (TopicResultComponent.Model) newItem;
			TopicResultComponent.Model oldItem0 = (TopicResultComponent.Model) oldItem;
			if (isModelSame(oldItem0.topic, item.topic) && isModelSame(oldItem0.name, item.name) && oldItem0.selected == item.selected && isModelSame(oldItem0.keyword, item.keyword)) {
				return true;
			}
			return false;
		}
		if (UserTotalMessageModel.class.equals(clazz)) {
			UserTotalMessageModel item = (UserTotalMessageModel) newItem;
			UserTotalMessageModel oldItem0 = (UserTotalMessageModel) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && oldItem0.totalUserNum == item.totalUserNum) {
				return true;
			}
			return false;
		}
		if (UserRankingListContent.class.equals(clazz)) {
			UserRankingListContent item = (UserRankingListContent) newItem;
			UserRankingListContent oldItem0 = (UserRankingListContent) oldItem;
			if (isModelSame(oldItem0.rankingNum, item.rankingNum) && isModelSame(oldItem0.userModels, item.userModels)) {
				return true;
			}
			return false;
		}
		if (TrendRecommendTopicContainer.class.equals(clazz)) {
			TrendRecommendTopicContainer item = (TrendRecommendTopicContainer) newItem;
			TrendRecommendTopicContainer oldItem0 = (TrendRecommendTopicContainer) oldItem;
			if (isModelSame(oldItem0.title, item.title) && isModelSame(oldItem0.actionUrl, item.actionUrl) && isModelSame(oldItem0.actionText, item.actionText) && isModelSame(oldItem0.recommendList, item.recommendList)) {
				return true;
			}
			return false;
		}
		if (RecordingTagMessage.class.equals(clazz)) {
			RecordingTagMessage item = (RecordingTagMessage) newItem;
			RecordingTagMessage oldItem0 = (RecordingTagMessage) oldItem;
			if (isModelSame(oldItem0.redirectUrl, item.redirectUrl) && isModelSame(oldItem0.content, item.content)
					&& isModelSame(oldItem0.recordingTagList, item.recordingTagList) && isModelSame(oldItem0.recordingId, item.recordingId)
					&& isModelSame(oldItem0.recordingCover, item.recordingCover) && isModelSame(oldItem0.songName, item.songName) && isModelSame(oldItem0.songId, item.songId)
					&& isModelSame(oldItem0.userId, item.userId) && isModelSame(oldItem0.userName, item.userName)) {
				return true;
			}
			return false;
		}
		if (UserNotice.class.equals(clazz)) {
			UserNotice item = (UserNotice) newItem;
			UserNotice oldItem0 = (UserNotice) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels) && isModelSame(oldItem0.actionUrl, item.actionUrl) && isModelSame(oldItem0.content, item.content)) {
				return true;
			}
			return false;
		}
		if (CheckableFriendComponent.FriendModel.class.equals(clazz)) {
			CheckableFriendComponent.FriendModel item = (CheckableFriendComponent.FriendModel) newItem;
			CheckableFriendComponent.FriendModel oldItem0 = (CheckableFriendComponent.FriendModel) oldItem;
			if (isModelSame(oldItem0.user, item.user) && isModelSame(oldItem0.name, item.name) && oldItem0.selected == item.selected) {
				return true;
			}
			return false;
		}
		if (RankingNumberModel.class.equals(clazz)) {
			RankingNumberModel item = (RankingNumberModel) newItem;
			RankingNumberModel oldItem0 = (RankingNumberModel) oldItem;
			if (oldItem0.rankingNum == item.rankingNum) {
				return true;
			}
			return false;
		}
		if (UserGroupContent.class.equals(clazz)) {
			UserGroupContent item = (UserGroupContent) newItem;
			UserGroupContent oldItem0 = (UserGroupContent) oldItem;
			if (isModelSame(oldItem0.userModels, item.userModels)) {
				return true;
			}
			return false;
		}
		if (LofterPostAdapter.LofterPostModel.class.equals(clazz)) {
			LofterPostAdapter.LofterPostModel item = (LofterPostAdapter.LofterPostModel) newItem;
			LofterPostAdapter.LofterPostModel oldItem0 = (LofterPostAdapter.LofterPostModel) oldItem;
			if (isModelSame(oldItem0.post, item.post) && isModelSame(oldItem0.extra, item.extra)) {
				return true;
			}
			return false;
		}
		// For a class with no branch, the result rests on the class's equals. Where equals is not
		// overridden that is identity, and isModelSame already returned true for identical
		// references, so distinct instances of such a class always compare unequal.
		return oldItem.equals(newItem);
	}

	/**
	 * Hashes a value whose class is not known in advance by dispatching on its runtime class.
	 * getModelHashByClass also calls it for the nested TrendBaseItem.repost and
	 * TrendMusicModel.music fields.
	 */
	@Override
	public double getModelHash(Object item) {
		// A null item yields 0, not the field-null marker, so a null repost or music adds 0 to its
		// parent's sum.
		if (item == null) return 0;
		// Lists, arrays, Strings and other unregistered values are not special-cased here and
		// reach the -1 fallback of getModelHashByClass.
		return getModelHashByClass(item, item.getClass());
	}

	// 12345 stands for a null field, 2335 / 1214 for true / false.
	@Override
	public double getModelHashByClass(Object item, Class clazz) {
		// Builds a double by starting at 0 and adding one term per field in the order written.
		// Reference fields add their hashCode or the null marker, flags add one of two constants,
		// and numeric fields add the value times 1000, or times 1000L or 1000.0F where written.
		// Summing into a double keeps the running total from wrapping the way an int sum would. A
		// null item returns 0, an unmatched class returns -1, and clazz must be the item's class
		// for the cast to succeed.
		if (item == null) return 0;
		// An AdModel whose data is null hashes to 12345.0; otherwise the result is data.hashCode()
		// widened to double.
		if (AdComponent.AdModel.class.equals(clazz)) {
			double uid = 0;
			AdComponent.AdModel model = (AdComponent.AdModel) item;
			uid += model.data == null ? 12345 : model.data.hashCode();
			return uid;
		}
		if (FeedAdComponent.Model.class.equals(clazz)) {
			double uid = 0;
			FeedAdComponent.Model model = (FeedAdComponent.Model) item;
			uid += model.ad == null ? 12345 : model.ad.hashCode();
			return uid;
		}
		// Hashes the same three fields the content branch compares. For example, user null, name
		// null and selected true give 12345 + 12345 + 2335 = 27025.0.
		if (CheckableFriendComponent.FriendModel.class.equals(clazz)) {
			double uid = 0;
			CheckableFriendComponent.FriendModel model = (CheckableFriendComponent.FriendModel) item;
			uid += model.user == null ? 12345 : model.user.hashCode();
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.selected ? 2335 : 1214;
			return uid;
		}
		// type contributes type times 1000, so a share cell of type 4 adds 4000 to the hashes of
		// title, icon and url.
		if (ShareCellComponent.ShareCellModel.class.equals(clazz)) {
			double uid = 0;
			ShareCellComponent.ShareCellModel model = (ShareCellComponent.ShareCellModel) item;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.icon == null ? 12345 : model.icon.hashCode();
			uid += model.url == null ? 12345 : model.url.hashCode();
			uid += model.type * 1000;
			return uid;
		}
		// Hashes type, index and position, the fields its content branch compares, but not the
		// data key. Type 1, index 0 and position 4 give 1000 + 0 + 4000 = 5000.0.
		if (ImageAttachment.Item.class.equals(clazz)) {
			double uid = 0;
			ImageAttachment.Item model = (ImageAttachment.Item) item;
			uid += model.type * 1000;
			uid += model.index * 1000;
			uid += model.position * 1000;
			return uid;
		}
		if (LofterPostAdapter.LofterPostModel.class.equals(clazz)) {
			double uid = 0;
			LofterPostAdapter.LofterPostModel model = (LofterPostAdapter.LofterPostModel) item;
			uid += model.post == null ? 12345 : model.post.hashCode();
			uid += model.extra == null ? 12345 : model.extra.hashCode();
			return uid;
		}
		// Type 2 and count 3 give 2000 + 3000 = 5000.0; the key field is not included.
		if (ShareAppAdapter.ShareAppModel.class.equals(clazz)) {
			double uid = 0;
			ShareAppAdapter.ShareAppModel model = (ShareAppAdapter.ShareAppModel) item;
			uid += model.type * 1000;
			uid += model.count * 1000;
			return uid;
		}
		if (ShareTargetAdapter.ShareTargetModel.class.equals(clazz)) {
			double uid = 0;
			ShareTargetAdapter.ShareTargetModel model = (ShareTargetAdapter.ShareTargetModel) item;
			uid += model.type * 1000;
			uid += model.count * 1000;
			return uid;
		}
		// selected is the only input, so every header hashes to 2335.0 or 1214.0.
		if (LocationHeaderComponent.Model.class.equals(clazz)) {
			double uid = 0;
			LocationHeaderComponent.Model model = (LocationHeaderComponent.Model) item;
			uid += model.selected ? 2335 : 1214;
			return uid;
		}
		if (LocationItemComponent.Model.class.equals(clazz)) {
			double uid = 0;
			LocationItemComponent.Model model = (LocationItemComponent.Model) item;
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.address == null ? 12345 : model.address.hashCode();
			uid += model.city == null ? 12345 : model.city.hashCode();
			uid += model.country == null ? 12345 : model.country.hashCode();
			uid += model.selected ? 2335 : 1214;
			return uid;
		}
		// Hashes all nine fields the content branch compares. With every field null the result is
		// 9 × 12345 = 111105.0.
		if (RecordingTagMessage.class.equals(clazz)) {
			double uid = 0;
			RecordingTagMessage model = (RecordingTagMessage) item;
			uid += model.redirectUrl == null ? 12345 : model.redirectUrl.hashCode();
			uid += model.content == null ? 12345 : model.content.hashCode();
			uid += model.recordingTagList == null ? 12345 : model.recordingTagList.hashCode();
			uid += model.recordingId == null ? 12345 : model.recordingId.hashCode();
			uid += model.recordingCover == null ? 12345 : model.recordingCover.hashCode();
			uid += model.songName == null ? 12345 : model.songName.hashCode();
			uid += model.songId == null ? 12345 : model.songId.hashCode();
			uid += model.userId == null ? 12345 : model.userId.hashCode();
			uid += model.userName == null ? 12345 : model.userName.hashCode();
			return uid;
		}
		// The L suffix makes the multiplication long, so timestamp 7 adds 7000 on top of the
		// avatar's hash.
		if (AvatarMessageModel.class.equals(clazz)) {
			double uid = 0;
			AvatarMessageModel model = (AvatarMessageModel) item;
			uid += model.userAvatar == null ? 12345 : model.userAvatar.hashCode();
			uid += model.timestamp * 1000L;
			return uid;
		}
		if (ImageMessageModel.class.equals(clazz)) {
			double uid = 0;
			ImageMessageModel model = (ImageMessageModel) item;
			uid += model.image == null ? 12345 : model.image.hashCode();
			return uid;
		}
		if (ActionMessageModel.class.equals(clazz)) {
			double uid = 0;
			ActionMessageModel model = (ActionMessageModel) item;
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			return uid;
		}
		if (UserCommentMessageModel.class.equals(clazz)) {
			double uid = 0;
			UserCommentMessageModel model = (UserCommentMessageModel) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.comment == null ? 12345 : model.comment.hashCode();
			return uid;
		}
		if (RecordingCoverMessageModel.class.equals(clazz)) {
			double uid = 0;
			RecordingCoverMessageModel model = (RecordingCoverMessageModel) item;
			uid += model.recordingId == null ? 12345 : model.recordingId.hashCode();
			uid += model.recordingCover == null ? 12345 : model.recordingCover.hashCode();
			return uid;
		}
		// totalUserNum 3 adds 3000 to the userModels hash, or to 12345 when userModels is null.
		if (UserTotalMessageModel.class.equals(clazz)) {
			double uid = 0;
			UserTotalMessageModel model = (UserTotalMessageModel) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.totalUserNum * 1000;
			return uid;
		}
		if (UserListContent.class.equals(clazz)) {
			double uid = 0;
			UserListContent model = (UserListContent) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			return uid;
		}
		if (UserGroupContent.class.equals(clazz)) {
			double uid = 0;
			UserGroupContent model = (UserGroupContent) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			return uid;
		}
		if (RecordingUserContent.class.equals(clazz)) {
			double uid = 0;
			RecordingUserContent model = (RecordingUserContent) item;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			return uid;
		}
		// rankingNum is null-checked and hashed with hashCode here, unlike RecordingRankingContent
		// just below, where rankingNum is multiplied by 1000.
		if (UserRankingContent.class.equals(clazz)) {
			double uid = 0;
			UserRankingContent model = (UserRankingContent) item;
			uid += model.rankingNum == null ? 12345 : model.rankingNum.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			return uid;
		}
		// rankingNum 2 with recordingName and actionUrl both null gives 2000 + 12345 + 12345 =
		// 26690.0.
		if (RecordingRankingContent.class.equals(clazz)) {
			double uid = 0;
			RecordingRankingContent model = (RecordingRankingContent) item;
			uid += model.rankingNum * 1000;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			return uid;
		}
		if (UserRankingListContent.class.equals(clazz)) {
			double uid = 0;
			UserRankingListContent model = (UserRankingListContent) item;
			uid += model.rankingNum == null ? 12345 : model.rankingNum.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			return uid;
		}
		if (UserObjectContent.class.equals(clazz)) {
			double uid = 0;
			UserObjectContent model = (UserObjectContent) item;
			uid += model.userNum == null ? 12345 : model.userNum.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.objectModels == null ? 12345 : model.objectModels.hashCode();
			return uid;
		}
		if (RecordingObjectContent.class.equals(clazz)) {
			double uid = 0;
			RecordingObjectContent model = (RecordingObjectContent) item;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.objectList == null ? 12345 : model.objectList.hashCode();
			return uid;
		}
		if (RecordingListContent.class.equals(clazz)) {
			double uid = 0;
			RecordingListContent model = (RecordingListContent) item;
			uid += model.recordingNum == null ? 12345 : model.recordingNum.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingInfoModels == null ? 12345 : model.recordingInfoModels.hashCode();
			return uid;
		}
		if (RecordingGiftListContent.class.equals(clazz)) {
			double uid = 0;
			RecordingGiftListContent model = (RecordingGiftListContent) item;
			uid += model.coverNum == null ? 12345 : model.coverNum.hashCode();
			uid += model.giftInfoModels == null ? 12345 : model.giftInfoModels.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingInfoModels == null ? 12345 : model.recordingInfoModels.hashCode();
			return uid;
		}
		if (RecordingInviteContent.class.equals(clazz)) {
			double uid = 0;
			RecordingInviteContent model = (RecordingInviteContent) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			return uid;
		}
		if (RecordingJoinContent.class.equals(clazz)) {
			double uid = 0;
			RecordingJoinContent model = (RecordingJoinContent) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			return uid;
		}
		if (CommentContent.class.equals(clazz)) {
			double uid = 0;
			CommentContent model = (CommentContent) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.commentContent == null ? 12345 : model.commentContent.hashCode();
			return uid;
		}
		if (RecordingCommentContent.class.equals(clazz)) {
			double uid = 0;
			RecordingCommentContent model = (RecordingCommentContent) item;
			uid += model.commentNum == null ? 12345 : model.commentNum.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.commentContent == null ? 12345 : model.commentContent.hashCode();
			return uid;
		}
		if (RecordingReplyContent.class.equals(clazz)) {
			double uid = 0;
			RecordingReplyContent model = (RecordingReplyContent) item;
			uid += model.commentNum == null ? 12345 : model.commentNum.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.commentContent == null ? 12345 : model.commentContent.hashCode();
			return uid;
		}
		if (ReplyContent.class.equals(clazz)) {
			double uid = 0;
			ReplyContent model = (ReplyContent) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.commentContent == null ? 12345 : model.commentContent.hashCode();
			return uid;
		}
		if (RecordingShareContent.class.equals(clazz)) {
			double uid = 0;
			RecordingShareContent model = (RecordingShareContent) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			return uid;
		}
		if (RecordingGiftContent.class.equals(clazz)) {
			double uid = 0;
			RecordingGiftContent model = (RecordingGiftContent) item;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.giftInfoModels == null ? 12345 : model.giftInfoModels.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			return uid;
		}
		if (RecordingLikeContent.class.equals(clazz)) {
			double uid = 0;
			RecordingLikeContent model = (RecordingLikeContent) item;
			uid += model.recordingId == null ? 12345 : model.recordingId.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			return uid;
		}
		if (TextActionCell.class.equals(clazz)) {
			double uid = 0;
			TextActionCell model = (TextActionCell) item;
			uid += model.content == null ? 12345 : model.content.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			return uid;
		}
		if (TextLinkCell.class.equals(clazz)) {
			double uid = 0;
			TextLinkCell model = (TextLinkCell) item;
			uid += model.content == null ? 12345 : model.content.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			return uid;
		}
		if (CommentCell.class.equals(clazz)) {
			double uid = 0;
			CommentCell model = (CommentCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.commentContent == null ? 12345 : model.commentContent.hashCode();
			return uid;
		}
		if (ReplyCell.class.equals(clazz)) {
			double uid = 0;
			ReplyCell model = (ReplyCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.commentContent == null ? 12345 : model.commentContent.hashCode();
			return uid;
		}
		if (RecordingUserCell.class.equals(clazz)) {
			double uid = 0;
			RecordingUserCell model = (RecordingUserCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			return uid;
		}
		if (RecordingDetailCell.class.equals(clazz)) {
			double uid = 0;
			RecordingDetailCell model = (RecordingDetailCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.recordingId == null ? 12345 : model.recordingId.hashCode();
			return uid;
		}
		if (ContextTextCell.class.equals(clazz)) {
			double uid = 0;
			ContextTextCell model = (ContextTextCell) item;
			uid += model.contextType == null ? 12345 : model.contextType.hashCode();
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.text == null ? 12345 : model.text.hashCode();
			return uid;
		}
		// Count cells add their count times 1000. For example, totalUserNum 5 with null userModels
		// gives 5000 + 12345 = 17345.0.
		if (UserCountCell.class.equals(clazz)) {
			double uid = 0;
			UserCountCell model = (UserCountCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.totalUserNum * 1000;
			return uid;
		}
		// Follow cells add the userModels hash and one of the two flag constants, matching the
		// userModels and isFollow fields their content branch compares.
		if (FollowCell.class.equals(clazz)) {
			double uid = 0;
			FollowCell model = (FollowCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.isFollow ? 2335 : 1214;
			return uid;
		}
		if (RecordingUserCountCell.class.equals(clazz)) {
			double uid = 0;
			RecordingUserCountCell model = (RecordingUserCountCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.totalUserNum * 1000;
			return uid;
		}
		if (GiftCell.class.equals(clazz)) {
			double uid = 0;
			GiftCell model = (GiftCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.giftModels == null ? 12345 : model.giftModels.hashCode();
			uid += model.songName == null ? 12345 : model.songName.hashCode();
			uid += model.recordingId == null ? 12345 : model.recordingId.hashCode();
			return uid;
		}
		if (GiftCountCell.class.equals(clazz)) {
			double uid = 0;
			GiftCountCell model = (GiftCountCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.giftNum * 1000;
			uid += model.giftName == null ? 12345 : model.giftName.hashCode();
			return uid;
		}
		if (RecommendFollowCell.class.equals(clazz)) {
			double uid = 0;
			RecommendFollowCell model = (RecommendFollowCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recommendUserModels == null ? 12345 : model.recommendUserModels.hashCode();
			uid += model.isFollow ? 2335 : 1214;
			return uid;
		}
		if (RecommendFriendCell.class.equals(clazz)) {
			double uid = 0;
			RecommendFriendCell model = (RecommendFriendCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recommendUserModels == null ? 12345 : model.recommendUserModels.hashCode();
			uid += model.isFollow ? 2335 : 1214;
			return uid;
		}
		if (FollowBackCell.class.equals(clazz)) {
			double uid = 0;
			FollowBackCell model = (FollowBackCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.isFollow ? 2335 : 1214;
			return uid;
		}
		if (MentionCell.class.equals(clazz)) {
			double uid = 0;
			MentionCell model = (MentionCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.commentContent == null ? 12345 : model.commentContent.hashCode();
			return uid;
		}
		if (RecordingListenerCell.class.equals(clazz)) {
			double uid = 0;
			RecordingListenerCell model = (RecordingListenerCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.totalUserNum * 1000;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			return uid;
		}
		if (CoverCountCell.class.equals(clazz)) {
			double uid = 0;
			CoverCountCell model = (CoverCountCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.coverNum * 1000;
			return uid;
		}
		if (CoverUserCell.class.equals(clazz)) {
			double uid = 0;
			CoverUserCell model = (CoverUserCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.coverNum * 1000;
			return uid;
		}
		if (FollowUserCell.class.equals(clazz)) {
			double uid = 0;
			FollowUserCell model = (FollowUserCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.isFollow ? 2335 : 1214;
			return uid;
		}
		if (RecordingInviteCell.class.equals(clazz)) {
			double uid = 0;
			RecordingInviteCell model = (RecordingInviteCell) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			return uid;
		}
		if (UserNotice.class.equals(clazz)) {
			double uid = 0;
			UserNotice model = (UserNotice) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			uid += model.content == null ? 12345 : model.content.hashCode();
			return uid;
		}
		if (GroupNotice.class.equals(clazz)) {
			double uid = 0;
			GroupNotice model = (GroupNotice) item;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			uid += model.content == null ? 12345 : model.content.hashCode();
			return uid;
		}
		// Both counts are scaled by 1000, so currentGiftNum 3 and totalGiftNum 10 give 3000 +
		// 10000 = 13000.0.
		if (GiftProgressModel.class.equals(clazz)) {
			double uid = 0;
			GiftProgressModel model = (GiftProgressModel) item;
			uid += model.currentGiftNum * 1000;
			uid += model.totalGiftNum * 1000;
			return uid;
		}
		if (RecordingNameModel.class.equals(clazz)) {
			double uid = 0;
			RecordingNameModel model = (RecordingNameModel) item;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			return uid;
		}
		// styleType is scaled by 1000 and the eight reference fields add their hashCode or the
		// null marker, mirroring the fields the content branch compares.
		if (StyledMessageModel.class.equals(clazz)) {
			double uid = 0;
			StyledMessageModel model = (StyledMessageModel) item;
			uid += model.styleType * 1000;
			uid += model.userModels == null ? 12345 : model.userModels.hashCode();
			uid += model.content == null ? 12345 : model.content.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			uid += model.buttonValue == null ? 12345 : model.buttonValue.hashCode();
			uid += model.isFollowed == null ? 12345 : model.isFollowed.hashCode();
			uid += model.followUserId == null ? 12345 : model.followUserId.hashCode();
			uid += model.recordingCover == null ? 12345 : model.recordingCover.hashCode();
			uid += model.recordingId == null ? 12345 : model.recordingId.hashCode();
			return uid;
		}
		if (RecordingTitleModel.class.equals(clazz)) {
			double uid = 0;
			RecordingTitleModel model = (RecordingTitleModel) item;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			return uid;
		}
		// rankingNum is the only input, so rank 5 always hashes to 5000.0 whatever else the model
		// holds.
		if (RankingNumberModel.class.equals(clazz)) {
			double uid = 0;
			RankingNumberModel model = (RankingNumberModel) item;
			uid += model.rankingNum * 1000;
			return uid;
		}
		if (RecordingRankModel.class.equals(clazz)) {
			double uid = 0;
			RecordingRankModel model = (RecordingRankModel) item;
			uid += model.rankingNum * 1000;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			return uid;
		}
		if (SongRankModel.class.equals(clazz)) {
			double uid = 0;
			SongRankModel model = (SongRankModel) item;
			uid += model.rankingNum * 1000;
			uid += model.recordingName == null ? 12345 : model.recordingName.hashCode();
			uid += model.songId == null ? 12345 : model.songId.hashCode();
			return uid;
		}
		if (RankingPositionModel.class.equals(clazz)) {
			double uid = 0;
			RankingPositionModel model = (RankingPositionModel) item;
			uid += model.rankingNum * 1000;
			return uid;
		}
		if (MessageUserComponent.Model.class.equals(clazz)) {
			double uid = 0;
			MessageUserComponent.Model model = (MessageUserComponent.Model) item;
			uid += model.user == null ? 12345 : model.user.hashCode();
			uid += model.message == null ? 12345 : model.message.hashCode();
			return uid;
		}
		if (MessageTipComponent.Model.class.equals(clazz)) {
			double uid = 0;
			MessageTipComponent.Model model = (MessageTipComponent.Model) item;
			uid += model.text == null ? 12345 : model.text.hashCode();
			return uid;
		}
		if (PlayDetailInfoComponent.Model.class.equals(clazz)) {
			double uid = 0;
			PlayDetailInfoComponent.Model model = (PlayDetailInfoComponent.Model) item;
			uid += model.data == null ? 12345 : model.data.hashCode();
			return uid;
		}
		if (PlayDetailTitleComponent.Model.class.equals(clazz)) {
			double uid = 0;
			PlayDetailTitleComponent.Model model = (PlayDetailTitleComponent.Model) item;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.expanded ? 2335 : 1214;
			return uid;
		}
		if (AvatarTestComponent.Model.class.equals(clazz)) {
			double uid = 0;
			AvatarTestComponent.Model model = (AvatarTestComponent.Model) item;
			uid += model.type * 1000;
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.url == null ? 12345 : model.url.hashCode();
			return uid;
		}
		if (BlockUserComponent.Model.class.equals(clazz)) {
			double uid = 0;
			BlockUserComponent.Model model = (BlockUserComponent.Model) item;
			uid += model.userId == null ? 12345 : model.userId.hashCode();
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.avatar == null ? 12345 : model.avatar.hashCode();
			uid += model.level * 1000;
			return uid;
		}
		if (RankUserComponent.Model.class.equals(clazz)) {
			double uid = 0;
			RankUserComponent.Model model = (RankUserComponent.Model) item;
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.avatar == null ? 12345 : model.avatar.hashCode();
			uid += model.value == null ? 12345 : model.value.hashCode();
			uid += model.desc == null ? 12345 : model.desc.hashCode();
			uid += model.followed ? 2335 : 1214;
			return uid;
		}
		if (RecommendUserComponent.Model.class.equals(clazz)) {
			double uid = 0;
			RecommendUserComponent.Model model = (RecommendUserComponent.Model) item;
			uid += model.userId == null ? 12345 : model.userId.hashCode();
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.avatar == null ? 12345 : model.avatar.hashCode();
			uid += model.verified ? 2335 : 1214;
			uid += model.desc == null ? 12345 : model.desc.hashCode();
			uid += model.followed ? 2335 : 1214;
			return uid;
		}
		if (RecordingChartComponent.Model.class.equals(clazz)) {
			double uid = 0;
			RecordingChartComponent.Model model = (RecordingChartComponent.Model) item;
			uid += model.data == null ? 12345 : model.data.hashCode();
			return uid;
		}
		// The only input is totalCount times 1000; a count of 0 hashes to 0.0, the same value a
		// null item gets from getModelHash.
		if (TrendCountModel.class.equals(clazz)) {
			double uid = 0;
			TrendCountModel model = (TrendCountModel) item;
			uid += model.totalCount * 1000;
			return uid;
		}
		// acceded is the only input, so the result is 2335.0 or 1214.0.
		if (TrendAdultState.class.equals(clazz)) {
			double uid = 0;
			TrendAdultState model = (TrendAdultState) item;
			uid += model.acceded ? 2335 : 1214;
			return uid;
		}
		// Hashes the same fields the content branch compares, in the same order. Every field
		// except repost, isShow and isShowAdult uses hashCode or the null marker.
		if (TrendBaseItem.class.equals(clazz)) {
			double uid = 0;
			TrendBaseItem model = (TrendBaseItem) item;
			uid += model.tweetId == null ? 12345 : model.tweetId.hashCode();
			uid += model.user == null ? 12345 : model.user.hashCode();
			uid += model.tweetType == null ? 12345 : model.tweetType.hashCode();
			uid += model.commentStatus == null ? 12345 : model.commentStatus.hashCode();
			uid += model.isPublic == null ? 12345 : model.isPublic.hashCode();
			uid += model.isLiked == null ? 12345 : model.isLiked.hashCode();
			uid += model.userId == null ? 12345 : model.userId.hashCode();
			uid += model.textLayout == null ? 12345 : model.textLayout.hashCode();
			uid += model.location == null ? 12345 : model.location.hashCode();
			uid += model.isTop == null ? 12345 : model.isTop.hashCode();
			uid += model.language == null ? 12345 : model.language.hashCode();
			uid += model.likeNum == null ? 12345 : model.likeNum.hashCode();
			uid += model.displayNum == null ? 12345 : model.displayNum.hashCode();
			uid += model.webDesc == null ? 12345 : model.webDesc.hashCode();
			uid += model.webUrl == null ? 12345 : model.webUrl.hashCode();
			uid += model.isShow ? 2335 : 1214;
			uid += model.isFavored == null ? 12345 : model.isFavored.hashCode();
			uid += model.isCommentOpen == null ? 12345 : model.isCommentOpen.hashCode();
			uid += model.commentNum == null ? 12345 : model.commentNum.hashCode();
			uid += model.rePostNum == null ? 12345 : model.rePostNum.hashCode();
			// repost is hashed through getModelHash, which dispatches on repost's runtime class
			// and recurses into nested content. A null repost adds 0 rather than 12345.
			uid += getModelHash(model.repost);
			uid += model.grade == null ? 12345 : model.grade.hashCode();
			uid += model.isShowAdult ? 2335 : 1214;
			uid += model.tweetSymbol == null ? 12345 : model.tweetSymbol.hashCode();
			return uid;
		}
		if (TrendGuideCard.class.equals(clazz)) {
			double uid = 0;
			TrendGuideCard model = (TrendGuideCard) item;
			uid += model.guideCard == null ? 12345 : model.guideCard.hashCode();
			return uid;
		}
		if (TrendRecommendUserContainer.class.equals(clazz)) {
			double uid = 0;
			TrendRecommendUserContainer model = (TrendRecommendUserContainer) item;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			uid += model.actionText == null ? 12345 : model.actionText.hashCode();
			uid += model.recommendList == null ? 12345 : model.recommendList.hashCode();
			return uid;
		}
		if (TrendLivePartySection.class.equals(clazz)) {
			double uid = 0;
			TrendLivePartySection model = (TrendLivePartySection) item;
			uid += model.livePartyList == null ? 12345 : model.livePartyList.hashCode();
			return uid;
		}
		// singSongRank is scaled by 1000, isClicked adds a flag constant, and the other fields add
		// their hashCode or the null marker.
		if (RecordingContainerBase.class.equals(clazz)) {
			double uid = 0;
			RecordingContainerBase model = (RecordingContainerBase) item;
			uid += model.recording == null ? 12345 : model.recording.hashCode();
			uid += model.user == null ? 12345 : model.user.hashCode();
			uid += model.song == null ? 12345 : model.song.hashCode();
			uid += model.sharedByUserModel == null ? 12345 : model.sharedByUserModel.hashCode();
			uid += model.invitedUserModel == null ? 12345 : model.invitedUserModel.hashCode();
			uid += model.contest == null ? 12345 : model.contest.hashCode();
			uid += model.starModel == null ? 12345 : model.starModel.hashCode();
			uid += model.usherModel == null ? 12345 : model.usherModel.hashCode();
			uid += model.singSongRank * 1000;
			uid += model.rankTags == null ? 12345 : model.rankTags.hashCode();
			uid += model.rankTagInfo == null ? 12345 : model.rankTagInfo.hashCode();
			uid += model.isClicked ? 2335 : 1214;
			uid += model.containerType == null ? 12345 : model.containerType.hashCode();
			return uid;
		}
		if (TrendRecommendContainer.class.equals(clazz)) {
			double uid = 0;
			TrendRecommendContainer model = (TrendRecommendContainer) item;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			uid += model.actionText == null ? 12345 : model.actionText.hashCode();
			uid += model.recommendList == null ? 12345 : model.recommendList.hashCode();
			return uid;
		}
		if (TrendRecommendTopicContainer.class.equals(clazz)) {
			double uid = 0;
			TrendRecommendTopicContainer model = (TrendRecommendTopicContainer) item;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.actionUrl == null ? 12345 : model.actionUrl.hashCode();
			uid += model.actionText == null ? 12345 : model.actionText.hashCode();
			uid += model.recommendList == null ? 12345 : model.recommendList.hashCode();
			return uid;
		}
		// state 1, cover null and progress 40 give 1000 + 12345 + 40000 = 53345.0.
		if (TrendUploadItem.class.equals(clazz)) {
			double uid = 0;
			TrendUploadItem model = (TrendUploadItem) item;
			uid += model.state * 1000;
			uid += model.cover == null ? 12345 : model.cover.hashCode();
			uid += model.progress * 1000;
			return uid;
		}
		// Adds userShared, isShowed and isShared, leaves out isClicked, and otherwise follows the
		// RecordingContainerBase branch, matching the fields its own content branch compares.
		if (TrendShareRecordingModel.class.equals(clazz)) {
			double uid = 0;
			TrendShareRecordingModel model = (TrendShareRecordingModel) item;
			uid += model.recording == null ? 12345 : model.recording.hashCode();
			uid += model.user == null ? 12345 : model.user.hashCode();
			uid += model.song == null ? 12345 : model.song.hashCode();
			uid += model.sharedByUserModel == null ? 12345 : model.sharedByUserModel.hashCode();
			uid += model.invitedUserModel == null ? 12345 : model.invitedUserModel.hashCode();
			uid += model.contest == null ? 12345 : model.contest.hashCode();
			uid += model.starModel == null ? 12345 : model.starModel.hashCode();
			uid += model.usherModel == null ? 12345 : model.usherModel.hashCode();
			uid += model.singSongRank * 1000;
			uid += model.rankTags == null ? 12345 : model.rankTags.hashCode();
			uid += model.rankTagInfo == null ? 12345 : model.rankTagInfo.hashCode();
			uid += model.userShared == null ? 12345 : model.userShared.hashCode();
			uid += model.isShowed ? 2335 : 1214;
			uid += model.isShared ? 2335 : 1214;
			uid += model.containerType == null ? 12345 : model.containerType.hashCode();
			return uid;
		}
		if (TrendTagInfo.class.equals(clazz)) {
			double uid = 0;
			TrendTagInfo model = (TrendTagInfo) item;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.desc == null ? 12345 : model.desc.hashCode();
			return uid;
		}
		if (TrendImageTweet.class.equals(clazz)) {
			double uid = 0;
			TrendImageTweet model = (TrendImageTweet) item;
			uid += model.images == null ? 12345 : model.images.hashCode();
			return uid;
		}
		// music is hashed through getModelHash, so a null music makes the whole hash 0.0 and a
		// registered nested class contributes its own content hash.
		if (TrendMusicModel.class.equals(clazz)) {
			double uid = 0;
			TrendMusicModel model = (TrendMusicModel) item;
			uid += getModelHash(model.music);
			return uid;
		}
		// draftId uses long multiplication and progress float multiplication. draftId 3, state 1,
		// cover null and progress 2 give 3000 + 1000 + 12345 + 2000 = 18345.0.
		if (DraftTrendItem.class.equals(clazz)) {
			double uid = 0;
			DraftTrendItem model = (DraftTrendItem) item;
			uid += model.draftId * 1000L;
			uid += model.state * 1000;
			uid += model.cover == null ? 12345 : model.cover.hashCode();
			uid += model.progress * 1000.0F;
			return uid;
		}
		if (TrendVideoTweet.class.equals(clazz)) {
			double uid = 0;
			TrendVideoTweet model = (TrendVideoTweet) item;
			uid += model.video == null ? 12345 : model.video.hashCode();
			return uid;
		}
		if (CreateEntranceComponent.Model.class.equals(clazz)) {
			double uid = 0;
			CreateEntranceComponent.Model model = (CreateEntranceComponent.Model) item;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.icon == null ? 12345 : model.icon.hashCode();
			uid += model.action == null ? 12345 : model.action.hashCode();
			return uid;
		}
		// count is multiplied by 1000L in long arithmetic. Count 7 adds 7000 to the hashes of name
		// and icon.
		if (CategoryComponent.Model.class.equals(clazz)) {
			double uid = 0;
			CategoryComponent.Model model = (CategoryComponent.Model) item;
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.icon == null ? 12345 : model.icon.hashCode();
			uid += model.count * 1000L;
			return uid;
		}
		if (AtUserComponent.Model.class.equals(clazz)) {
			double uid = 0;
			AtUserComponent.Model model = (AtUserComponent.Model) item;
			uid += model.user == null ? 12345 : model.user.hashCode();
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.avatar == null ? 12345 : model.avatar.hashCode();
			uid += model.keyword == null ? 12345 : model.keyword.hashCode();
			return uid;
		}
		if (TopicResultComponent.Model.class.equals(clazz)) {
			double uid = 0;
			TopicResultComponent.Model model = (TopicResultComponent.Model) item;
			uid += model.topic == null ? 12345 : model.topic.hashCode();
			uid += model.name == null ? 12345 : model.name.hashCode();
			uid += model.selected ? 2335 : 1214;
			uid += model.keyword == null ? 12345 : model.keyword.hashCode();
			return uid;
		}
		if (TopicHistoryComponent.Model.class.equals(clazz)) {
			double uid = 0;
			TopicHistoryComponent.Model model = (TopicHistoryComponent.Model) item;
			uid += model.topic == null ? 12345 : model.topic.hashCode();
			return uid;
		}
		// count 2 with topic and rankTag both null gives 12345 + 2000 + 12345 = 26690.0.
		if (TopicRankComponent.Model.class.equals(clazz)) {
			double uid = 0;
			TopicRankComponent.Model model = (TopicRankComponent.Model) item;
			uid += model.topic == null ? 12345 : model.topic.hashCode();
			uid += model.count * 1000L;
			uid += model.rankTag == null ? 12345 : model.rankTag.hashCode();
			return uid;
		}
		// index 1, selected false, total 5, type 0 and size 2 give 1000 + 1214 + 5000 + 0 + 2000 =
		// 9214.0.
		if (GiftBinder.GiftModel.class.equals(clazz)) {
			double uid = 0;
			GiftBinder.GiftModel model = (GiftBinder.GiftModel) item;
			uid += model.index * 1000;
			uid += model.selected ? 2335 : 1214;
			uid += model.total * 1000;
			uid += model.type * 1000;
			uid += model.size * 1000;
			return uid;
		}
		// liked true, expanded false and likeNum 5 give 2335 + 1214 + 5000 = 8549.0.
		if (CommentAdapter.CommentModel.class.equals(clazz)) {
			double uid = 0;
			CommentAdapter.CommentModel model = (CommentAdapter.CommentModel) item;
			uid += model.liked ? 2335 : 1214;
			uid += model.expanded ? 2335 : 1214;
			uid += model.likeNum * 1000;
			return uid;
		}
		// num is the only input, so a title showing 12 hashes to 12000.0.
		if (CommentTitleAdapter.CommentTitleModel.class.equals(clazz)) {
			double uid = 0;
			CommentTitleAdapter.CommentTitleModel model = (CommentTitleAdapter.CommentTitleModel) item;
			uid += model.num * 1000;
			return uid;
		}
		// loading is the only input, so every EmptyModel hashes to 2335.0 or 1214.0.
		if (EmptyAdapter.EmptyModel.class.equals(clazz)) {
			double uid = 0;
			EmptyAdapter.EmptyModel model = (EmptyAdapter.EmptyModel) item;
			uid += model.loading ? 2335 : 1214;
			return uid;
		}
		if (RecordingBinder.RecordingModel.class.equals(clazz)) {
			double uid = 0;
			RecordingBinder.RecordingModel model = (RecordingBinder.RecordingModel) item;
			uid += model.index * 1000;
			uid += model.selected ? 2335 : 1214;
			uid += model.total * 1000;
			uid += model.type * 1000;
			uid += model.size * 1000;
			return uid;
		}
		if (DetailBinder.DetailModel.class.equals(clazz)) {
			double uid = 0;
			DetailBinder.DetailModel model = (DetailBinder.DetailModel) item;
			uid += model.index * 1000;
			uid += model.selected ? 2335 : 1214;
			uid += model.total * 1000;
			uid += model.type * 1000;
			uid += model.size * 1000;
			return uid;
		}
		// Hashes title and account, the fields compared as content, and leaves out the type used
		// as key.
		if (ConnectAdapter.ConnectItem.class.equals(clazz)) {
			double uid = 0;
			ConnectAdapter.ConnectItem model = (ConnectAdapter.ConnectItem) item;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.account == null ? 12345 : model.account.hashCode();
			return uid;
		}
		// type is scaled by 1000 and selected adds a flag constant; post, title and content add
		// their hashCode or the null marker.
		if (ChatPostComponent.ChatPostModel.class.equals(clazz)) {
			double uid = 0;
			ChatPostComponent.ChatPostModel model = (ChatPostComponent.ChatPostModel) item;
			uid += model.post == null ? 12345 : model.post.hashCode();
			uid += model.type * 1000;
			uid += model.selected ? 2335 : 1214;
			uid += model.title == null ? 12345 : model.title.hashCode();
			uid += model.content == null ? 12345 : model.content.hashCode();
			return uid;
		}
		if (HomeFeedAdContainer.HomeFeedAdModel.class.equals(clazz)) {
			double uid = 0;
			HomeFeedAdContainer.HomeFeedAdModel model = (HomeFeedAdContainer.HomeFeedAdModel) item;
			uid += model.ad == null ? 12345 : model.ad.hashCode();
			return uid;
		}
		// Returned for every class without a branch, including listed ones such as
		// TrendHotComponent.Model, PictureChartEntity and SendCollabModel, and for Strings and
		// Lists passed through getModelHash. All of them therefore hash to the same -1.0.
		return -1;
	}

}
