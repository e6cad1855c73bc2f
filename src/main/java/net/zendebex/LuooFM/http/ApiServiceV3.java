/*
 * Declares the backend's HTTP endpoints as a Retrofit 2 interface, covering play and cache logs,
 * volumes, essays, videos, forum posts, comments, favorites, messages, orders and user accounts.
 * Retrofit builds a proxy from the annotations. Each call fills path, query and header slots from
 * its arguments, and the Retrofit instance's converter serializes any @Body map. Most methods
 * return an RxJava 1 Observable, which needs an RxJava call adapter on that instance and sends its
 * request when subscribed. The four Call methods send nothing until execute or enqueue. Many list
 * endpoints share a limit plus before/after cursor pattern.
 */
package net.zendebex.LuooFM.http;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zendebex.LuooFM.entity.ADDetailEntity;
import net.zendebex.LuooFM.entity.AddXiamiResStatusEntity;
import net.zendebex.LuooFM.entity.AlbumDetailEntity;
import net.zendebex.LuooFM.entity.AlbumListEntity;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.CommentEntity;
import net.zendebex.LuooFM.entity.EventCity;
import net.zendebex.LuooFM.entity.EventDetailEntity;
import net.zendebex.LuooFM.entity.CommentListEntity;
import net.zendebex.LuooFM.entity.DelForumPostResult;
import net.zendebex.LuooFM.entity.DeleteEntity;
import net.zendebex.LuooFM.entity.DeleteResult;
import net.zendebex.LuooFM.entity.DiscoverEntity;
import net.zendebex.LuooFM.entity.EssayDetailEntity;
import net.zendebex.LuooFM.entity.EssayItemEntity;
import net.zendebex.LuooFM.entity.EssayListEntity;
import net.zendebex.LuooFM.entity.EventItemEntity;
import net.zendebex.LuooFM.entity.EventListEntity;
import net.zendebex.LuooFM.entity.FavorCancelResult;
import net.zendebex.LuooFM.entity.FavorResult;
import net.zendebex.LuooFM.entity.FeedbackResult;
import net.zendebex.LuooFM.entity.ForumListNewEntity;
import net.zendebex.LuooFM.entity.ForumPostDetailEntity;
import net.zendebex.LuooFM.entity.LyricEntity;
import net.zendebex.LuooFM.entity.MailDetailListEntity;
import net.zendebex.LuooFM.entity.MailListEntity;
import net.zendebex.LuooFM.entity.MessageControlResultEntity;
import net.zendebex.LuooFM.entity.ModifyResultEntity;
import net.zendebex.LuooFM.entity.MoodEntity;
import net.zendebex.LuooFM.entity.MoodListEntity;
import net.zendebex.LuooFM.entity.MusicianDetailEntity;
import net.zendebex.LuooFM.entity.MusicianInfoEntity;
import net.zendebex.LuooFM.entity.MusiciansOverviewEntity;
import net.zendebex.LuooFM.entity.MyFavoritesBaseEntity;
import net.zendebex.LuooFM.entity.NoticeListEntity;
import net.zendebex.LuooFM.entity.OrderStatusEntity;
import net.zendebex.LuooFM.entity.OrdersEntity;
import net.zendebex.LuooFM.entity.PatchResultEntity;
import net.zendebex.LuooFM.entity.PaymentResult;
import net.zendebex.LuooFM.entity.PlatformEntity;
import net.zendebex.LuooFM.entity.PostFollowEntity;
import net.zendebex.LuooFM.entity.Push;
import net.zendebex.LuooFM.entity.RadioType;
import net.zendebex.LuooFM.entity.RecommendDetailEntity;
import net.zendebex.LuooFM.entity.RecommendListEntity;
import net.zendebex.LuooFM.entity.RecommendUserEntity;
import net.zendebex.LuooFM.entity.RecommendationEntity;
import net.zendebex.LuooFM.entity.RemindListEntity;
import net.zendebex.LuooFM.entity.ReportResult;
import net.zendebex.LuooFM.entity.ResetPasswordEntity;
import net.zendebex.LuooFM.entity.SearchListEntity;
import net.zendebex.LuooFM.entity.SendMailResult;
import net.zendebex.LuooFM.entity.SiteItemEntity;
import net.zendebex.LuooFM.entity.SiteListEntity;
import net.zendebex.LuooFM.entity.SiteDetailEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SpecialTopicDetailEntity;
import net.zendebex.LuooFM.entity.StartResult;
import net.zendebex.LuooFM.entity.StatisticEntity;
import net.zendebex.LuooFM.entity.StatusEntity;
import net.zendebex.LuooFM.entity.SubscribedVolPackage;
import net.zendebex.LuooFM.entity.SupportsEntity;
import net.zendebex.LuooFM.entity.SysConfigEntity;
import net.zendebex.LuooFM.entity.Tag;
import net.zendebex.LuooFM.entity.TagListEntity;
import net.zendebex.LuooFM.entity.UnReadEntity;
import net.zendebex.LuooFM.entity.UploadAdLogResult;
import net.zendebex.LuooFM.entity.UploadDownloadCachedLogResult;
import net.zendebex.LuooFM.entity.UploadInfo;
import net.zendebex.LuooFM.entity.UploadLogResultEntity;
import net.zendebex.LuooFM.entity.User;
import net.zendebex.LuooFM.entity.UserListEntity;
import net.zendebex.LuooFM.entity.VerifyCodeEntity;
import net.zendebex.LuooFM.entity.VerifyResultEntity;
import net.zendebex.LuooFM.entity.VideoDetailEntity;
import net.zendebex.LuooFM.entity.VideoListEntity;
import net.zendebex.LuooFM.entity.VideoTypeEntity;
import net.zendebex.LuooFM.entity.VolDetailItem;
import net.zendebex.LuooFM.entity.VolEntity;
import net.zendebex.LuooFM.entity.VolListEntity;
import net.zendebex.LuooFM.entity.VolPackageDetailEntity;
import net.zendebex.LuooFM.entity.VolPackageListEntity;
import net.zendebex.LuooFM.enums.BannerType;
import net.zendebex.LuooFM.enums.CacheType;
import net.zendebex.LuooFM.enums.FilterType;
import net.zendebex.LuooFM.enums.PlatformType;
import net.zendebex.LuooFM.enums.SearchType;
import net.zendebex.LuooFM.enums.SortType;
import net.zendebex.LuooFM.enums.UploadRule;
import net.zendebex.LuooFM.enums.VerifyCodeType;
import net.zendebex.LuooFM.enums.VolPackageDetailType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api Service V3
 */
public interface ApiServiceV3 {

    // Div: data collection
    @POST("/v1/log/cache")
    Observable<UploadDownloadCachedLogResult> uploadCacheLog(
            @Body Map<String, Object> log);

    /**
     * The map is serialized into the request body, and its keys become the field names the server
     * receives, so renaming a key changes the wire format. The leading slash makes the path
     * absolute: Retrofit resolves it from the host root and drops any path segment of the base
     * URL.
     */
    @POST("/v1/log/play")
    Observable<UploadLogResultEntity> uploadPlayLog(
            @Body Map<String, Object> log);

    /**
     * This path has no leading slash, unlike the two log calls above, so Retrofit appends it to
     * the base URL's path. With a base URL ending in /api/ this becomes /api/v1/hit/banner, while
     * /v1/log/play stays at the host root.
     */
    @POST("v1/hit/banner")
    Observable<UploadAdLogResult> uploadBannerHitLog(
            @Body Map<String, Object> log);

    @POST("v1/uploader")
    Observable<UploadInfo> createUploader(@Query("rule") @UploadRule String rule);

    // Div: playing session
    @GET("/v1/musics/recommendations")
    Observable<RecommendListEntity> getRecommendations(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("filter") @FilterType String filterType,
            @Query("sort") @SortType String sortType,
            @Query("tag_id") int tagId,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * The limit is a primitive int, so it is always sent, even as 0. Only the two strings can be
     * left out, by passing null.
     */
    @GET("/v1/musicians/songs")
    Observable<List<SongItem>> getSongsByFilter(
            @Query("filter") @SortType String filterType,
            @Query("sort") @SortType String sortType,
            @Query("limit") int limit);

    /**
     * Retrofit merges the literal query with the parameter, so channelId 7 yields
     * /v2/musics/songs?filter=channel&limit=300&property_id=7. The result is a Set, so repeated
     * ids in the response collapse into one entry.
     */
    @GET("/v2/musics/songs?filter=channel&limit=300")
    Observable<Set<Long>> getChannelSongIds(@Query("property_id") int channelId);

    /**
     * Takes no arguments and sets no Cache-Control override, so every subscription sends the
     * identical GET.
     */
    @GET("/v1/musics/channels")
    Observable<List<RadioType>> getRadioChannels();

    /**
     * Reads from /v1/musicians/songs, not the /v1/musics/songs used by getSongCall below, so the
     * two calls address different resources for the same id.
     */
    @GET("/v1/musicians/songs/{id}")
    Observable<SongItem> getSongById(@Path("id") long songId);

    /**
     * Returns a raw Call so the caller can run it blocking with execute() off the main thread, or
     * with a callback via enqueue(). A Call runs only once, so a retry needs clone().
     */
    @GET("/v1/musics/songs/{id}")
    Call<SongItem> getSongCall(@Path("id") long songId);

    /**
     * Same URL as getSongById, but as a Call, for code that needs a blocking or callback request
     * instead of an Rx stream.
     */
    @GET("/v1/musicians/songs/{id}")
    Call<SongItem> getMusicianSongCall(@Path("id") long songId);

    /**
     * The literal query fixes filter=user and limit=100, so the caller cannot change the page
     * size. The only input is the Cache-Control header, which is dropped when null.
     */
    @GET("/v1/musics/songs?filter=user&limit=100")
    Observable<List<SongItem>> getUserSongs(
            @Header("Cache-Control") @CacheType String cacheType);

    /**
     * The path is relative, so it resolves under the base URL's path. getSongCall's
     * /v1/musics/songs/{id} resolves from the host root instead. The two trees coincide only when
     * the base URL has no path.
     */
    @GET("v1/musics/songs/{id}/lyric")
    Call<LyricEntity> getLyricCall(@Path("id") long id);

    /**
     * Observable twin of addXiamiResCall below: both post the same body to the same endpoint.
     * Choose by how the caller wants to run the request.
     */
    @POST("v1/musics/xiami")
    Observable<AddXiamiResStatusEntity> addXiamiRes(@Body Map<String, Object> params);

    /**
     * Call form of addXiamiRes, for callers that execute or enqueue the request directly.
     */
    @POST("v1/musics/xiami")
    Call<AddXiamiResStatusEntity> addXiamiResCall(@Body Map<String, Object> params);

    // Div: Overview
    @GET("/v2/overview")
    Observable<RecommendationEntity> getOverview(
            @Header("Cache-Control") @CacheType String cacheType);

    /**
     * The position query comes from a BannerType value and the header from a CacheType value. A
     * null for either drops that part of the request.
     */
    @GET("v1/banners")
    @DebugLog
    Observable<List<BannerEntity>> getBanners(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("position") @BannerType String type);

    /**
     * Arguments bind by annotation, not by name. Here sort, tag_id and type are Strings, so a null
     * omits them. In getRecommendations tag_id is an int and is always sent. The include value is
     * forwarded as-is.
     */
    @GET("/v1/vols")
    Observable<VolListEntity> getVols(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("filter") @FilterType String filterType,
            @Query("sort") String sortType,
            @Query("tag_id") String labelId,
            @Query("type") String type,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after,
            @Query("include") String include);

    /**
     * The detail endpoint is under v2 while the list above is under v1. The long id cannot be
     * null, so the path is always complete.
     */
    @GET("/v2/vols/{id}")
    Observable<VolDetailItem> getVolDetail(
            @Header("Cache-Control") @CacheType String cacheType,
            @Path("id") long id);

    /**
     * type carries a tag id, and both it and uid are primitive longs, so they are always sent.
     * Passing 0 yields type=0&uid=0 rather than omitting them.
     */
    @GET("/v1/essays")
    Observable<EssayListEntity> getEssays(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("filter") @FilterType String filterType,
            @Query("type") long tagId,
            @Query("uid") long uid,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * Takes no arguments and no cache header, so each subscription refetches the type list.
     */
    @GET("/v1/essays/types")
    Observable<List<Tag>> getEssayTypes();

    /**
     * The id comes before the Cache-Control header here, unlike getVolDetail. Retrofit binds by
     * annotation, so only the Java call-site order differs.
     */
    @GET("/v1/essays/{id}")
    Observable<EssayDetailEntity> getEssayDetail(@Path("id") long id,
                                                 @Header("Cache-Control") @CacheType String cacheType);

    /**
     * typeId is an int and is always sent, while the cursors and the filter/sort strings are
     * omitted when null.
     */
    @GET("/v1/videos")
    Observable<VideoListEntity> getVideos(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("filter") @FilterType String filterType,
            @Query("sort") @SortType String sortType,
            @Query("type") int typeId,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * Returns the nested DiscoverEntity.TopicsEntity, the same type getEssayTopics returns, so one
     * paging routine can serve both topic lists.
     */
    @GET("/v1/vols/topics")
    Observable<DiscoverEntity.TopicsEntity> getVolTopics(@Query("limit") int limit,
                                                         @Query("before") String before,
                                                         @Query("after") String after);

    /**
     * Shares SpecialTopicDetailEntity with getEssayTopicDetail, so volume and essay topic screens
     * parse the same shape.
     */
    @GET("/v1/vols/topics/{id}")
    Observable<SpecialTopicDetailEntity> getVolTopicDetail(@Path("id") long id);

    @GET("/v1/essays/topics")
    Observable<DiscoverEntity.TopicsEntity> getEssayTopics(@Query("limit") int limit,
                                                           @Query("before") String before,
                                                           @Query("after") String after);

    @GET("/v1/essays/topics/{id}")
    Observable<SpecialTopicDetailEntity> getEssayTopicDetail(@Path("id") long id);

    /**
     * Only the Cache-Control header varies, and a null header leaves caching to the client's
     * defaults.
     */
    @GET("/v1/discover")
    Observable<DiscoverEntity> getDiscover(
            @Header("Cache-Control") @CacheType String cacheType);

    /**
     * A POST with no body to the same path that getCheckInStatus reads with GET. Both results are
     * parsed as StatusEntity.
     */
    @POST("/v1/checkin")
    Observable<StatusEntity> checkIn();

    @GET("/v1/checkin")
    Observable<StatusEntity> getCheckInStatus();

    // Div: moods
    @POST("/v1/moods")
    Observable<MoodEntity> createMood(@Body Map<String, String> params);

    /**
     * limit is always sent. A null before or after is omitted, so passing both as null asks for
     * the first page.
     */
    @GET("/v1/moods")
    Observable<MoodListEntity> getMoods(@Query("limit") int limit,
                                        @Query("before") String before,
                                        @Query("after") String after);

    /**
     * The String id is percent-encoded into the path. A null id makes Retrofit throw
     * IllegalArgumentException when it builds the request.
     */
    @DELETE("/v1/moods/{id}")
    Observable<MoodEntity> deleteMood(@Path("id") String id);

    // Div: Subscribed VolPackages
    @GET("/v1/vols/packages?filter=user")
    Observable<List<SubscribedVolPackage>> getSubscribedVolPackages();

    /**
     * The detail and its volume list below both parse into VolPackageDetailEntity, but the list
     * call adds a filter query.
     */
    @GET("/v1/vols/packages/{id}")
    Observable<VolPackageDetailEntity> getVolPackageDetail(@Path("id") long packageId);

    @GET("/v1/vols/packages/{id}/vols")
    Observable<VolPackageDetailEntity> getVolPackageVols(@Path("id") long packageId,
                                                         @Query("filter") @VolPackageDetailType String filter);

    // Div: Addition
    @GET("/v1/musicians")
    Observable<Map<String, List<MusicianInfoEntity>>> getMusiciansByTag(
            @Query("filter") @FilterType String filterType,
            @Query("tag_id") int tagId,
            @Query("limit") int limit);

    /**
     * Same endpoint as getMusiciansByTag, but the declared result is a flat List, so the converter
     * expects a JSON array here. The tag variants expect an object whose values are arrays, and a
     * mismatched response fails at parsing.
     */
    @GET("/v1/musicians")
    Observable<List<MusicianInfoEntity>> getMusiciansSorted(
            @Query("filter") @FilterType String filterType,
            @Query("sort") @SortType String sortType);

    /**
     * Combines the sort of getMusiciansSorted with the tag and limit of getMusiciansByTag. It
     * keeps the map-of-lists result.
     */
    @GET("/v1/musicians")
    Observable<Map<String, List<MusicianInfoEntity>>> getMusiciansByTagSorted(
            @Query("filter") @FilterType String filterType,
            @Query("sort") @SortType String sortType,
            @Query("tag_id") int tagId,
            @Query("limit") int limit);

    /**
     * Takes only the Cache-Control header, passed through as-is.
     */
    @GET("/v1/musicians/overview")
    Observable<MusiciansOverviewEntity> getMusiciansOverview(
            @Header("Cache-Control") @CacheType String cacheType);

    /**
     * The statistics type is a String path segment, so a null throws when the request is built
     * instead of omitting it.
     */
    @GET("/v1/musicians/statistics/{type}")
    Observable<StatisticEntity> getMusicianStatistics(@Path("type") String statisticsType);

    /**
     * Puts the cursors before limit, unlike most list calls here, and the id is a String. Callers
     * must follow this parameter order.
     */
    @GET("/v1/musicians/{id}/supports")
    Observable<SupportsEntity> getMusicianSupports(@Path("id") String id,
                                                   @Query("before") String before,
                                                   @Query("after") String after,
                                                   @Query("limit") int limit);

    /**
     * Values are Objects, so numbers and nested structures are serialized by the converter rather
     * than sent as strings. The result type matches createOrder.
     */
    @POST("/v1/donate")
    Observable<PaymentResult> donate(@Body Map<String, Object> params);

    /**
     * tagId and limit are ints and are always sent, while filter, sort and the cursors are omitted
     * when null.
     */
    @GET("/v1/musicians/albums")
    Observable<AlbumListEntity> getAlbums(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("filter") @FilterType String filterType,
            @Query("sort") @SortType String sortType,
            @Query("tag_id") int tagId,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * The album id is a long path segment under the musicians tree.
     */
    @GET("/v1/musicians/albums/{id}")
    Observable<AlbumDetailEntity> getAlbumDetail(@Path("id") long id);

    /**
     * The filter and sort both go as query strings next to the musician id in the path. limit is
     * always sent.
     */
    @GET("/v1/musicians/{id}/songs")
    Observable<List<SongItem>> getMusicianSongs(@Path("id") long id,
                                                @Query("filter") @SortType String filterType,
                                                @Query("sort") @SortType String sortType,
                                                @Query("limit") int limit);

    /**
     * The musician id is a String here, while album, song and video ids elsewhere are longs.
     */
    @GET("/v1/musicians/{id}")
    Observable<MusicianDetailEntity> getMusicianDetail(@Path("id") String id);


    /**
     * The header comes before the id, matching getVolDetail's order.
     */
    @GET("/v1/videos/{id}")
    Observable<VideoDetailEntity> getVideoDetail(
            @Header("Cache-Control") @CacheType String cacheType,
            @Path("id") long id);

    /**
     * Only the cache header is passed, so the type list follows the client's cache rules.
     */
    @GET("/v1/videos/types")
    Observable<List<VideoTypeEntity>> getVideoTypes(
            @Header("Cache-Control") @CacheType String cacheType);

    /**
     * A PATCH with no body and a relative path, so Retrofit sends an empty body to the base URL's
     * path plus v1/videos/playcount/{id}.
     */
    @PATCH("v1/videos/playcount/{id}")
    Observable<PatchResultEntity> updateVideoPlayCount(@Path("id") long id);

    /**
     * is_html is an int and always appears in the query, for example ?filter=x&is_html=0.
     */
    @GET("v1/vols/packages")
    Observable<VolPackageListEntity> getVolPackages(@Query("filter") @FilterType String filterType,
                                                    @Query("is_html") int isHtml);

    // Div: Livehouse
    @GET("/v1/livehouses")
    Observable<SiteListEntity> getLivehouses(@Query("filter") @FilterType String filterType,
                                             @Query("sort") @SortType String sortType,
                                             @Query("id") long tagId,
                                             @Query("limit") int limit,
                                             @Query("lat") String lat,
                                             @Query("lng") String lng,
                                             @Query("before") String before,
                                             @Query("after") String after);

    /**
     * The ad id is a long path segment, and the result has its own ADDetailEntity type.
     */
    @GET("/v1/ads/{id}")
    Observable<ADDetailEntity> getAdDetail(@Path("id") long id);

    /**
     * The detail for a livehouse id from getLivehouses, under the same /v1/livehouses tree.
     */
    @GET("/v1/livehouses/{id}")
    Observable<SiteDetailEntity> getSiteDetail(@Path("id") long id);

    // Div: Event
    @GET("/v1/events/cities")
    Observable<List<EventCity>> getEventCities(@Header("Cache-Control") @CacheType String cacheType,
                                               @Query("filter") @FilterType String filterType,
                                               @Query("sort") @SortType String sortType);

    /**
     * An event id is inserted into the path, and the result is the full EventDetailEntity.
     */
    @GET("/v1/events/{id}")
    Observable<EventDetailEntity> getEventDetail(@Path("id") long id);

    /**
     * The Java parameter tagId is sent under the query name id, so the server sees id=..., not
     * tag_id. It is a primitive long and is always present.
     */
    @GET("/v1/events")
    Observable<EventListEntity> getEvents(@Query("filter") @FilterType String filterType,
                                          @Query("sort") @SortType String sortType,
                                          @Query("id") long tagId,
                                          @Query("limit") int limit,
                                          @Query("before") String before,
                                          @Query("after") String after);

    // Div: Forum
    @GET("/v1/tags")
    Observable<TagListEntity> getTags(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("filter") @FilterType String filterType,
            @Query("tag_id") long tagId);

    /**
     * uid and forumId are boxed Longs, so null omits them. For example, uid null and forumId 3
     * with limit 20 sends forum_id=3&limit=20 and no uid.
     */
    @GET("/v1/posts")
    Observable<ForumListNewEntity> getForumPosts(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("filter") @FilterType String filterType,
            @Query("sort") @SortType String sortType,
            @Query("uid") Long uid,
            @Query("forum_id") Long forumId,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * The post fields come from the map, and the response is parsed as the new post's
     * ForumPostDetailEntity.
     */
    @POST("v1/posts")
    Observable<ForumPostDetailEntity> createPost(@Body Map<String, Object> params);

    /**
     * Like the other detail calls, the Cache-Control header is passed through and a null leaves it
     * out.
     */
    @GET("/v1/posts/{id}")
    Observable<ForumPostDetailEntity> getForumPostDetail(
            @Header("Cache-Control") @CacheType String cacheType,
            @Path("id") long id);

    /**
     * A relative path, so it resolves under the base URL's path, unlike the absolute
     * /v1/posts/{id} detail above.
     */
    @DELETE("v1/posts/{id}")
    Observable<DelForumPostResult> deletePost(@Path("id") long postId);

    // Div: comments
    @GET("/v1/comments")
    Observable<CommentListEntity> getComments(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("filter") @FilterType String filterType,
            @Query("sort") String sort,
            @Query("app_id") Integer appId,
            @Query("res_id") Long resId,
            @Query("comment_id") Long commentId,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after,
            @Query("include") String include);

    /**
     * include is passed unchanged, so a null drops it and the server's default applies.
     */
    @GET("/v1/comments/{id}")
    Observable<CommentEntity> getCommentDetail(@Header("Cache-Control") @CacheType String cacheType,
                                               @Path("id") long id,
                                               @Query("include") String include);

    @DELETE("/v1/comments/{comment_id}")
    Observable<DeleteResult> deleteComment(@Path("comment_id") long commentId);

    /**
     * Posts to the singular /v1/comment, while the reads and the delete use /v1/comments.
     */
    @POST("/v1/comment")
    Observable<CommentEntity> addComment(@Body Map<String, String> params);

    /**
     * The report fields come from a map of Objects.
     */
    @POST("v1/report")
    Observable<ReportResult> reportContent(@Body Map<String, Object> params);

    // Div: favorites
    @POST("/v1/favorites")
    Observable<FavorResult> addFavorite(@Body Map<String, String> params);

    /**
     * Both parts go into the path. resId is a String here, while deleteLike takes a long.
     */
    @DELETE("/v2/favorites/{appId}/{resId}")
    Observable<FavorCancelResult> deleteFavorite(@Path("appId") int appId,
                                                 @Path("resId") String resId);

    /**
     * Each favorites call fixes app_id in the URL and pairs it with its item type. Here 1 is
     * volumes, 2 essays, 12 sites, 3 songs, 11 events and 16 forum posts, as the methods below
     * show.
     */
    @GET("/v2/favorites?app_id=1")
    Observable<MyFavoritesBaseEntity<VolEntity>> getVolFavorites(@Query("limit") int limit,
                                                                 @Query("before") String before,
                                                                 @Query("after") String after);

    /**
     * Same paging parameters as getVolFavorites. Only the literal app_id and the item type change.
     */
    @GET("/v2/favorites?app_id=2")
    Observable<MyFavoritesBaseEntity<EssayItemEntity>> getEssayFavorites(@Query("limit") int limit,
                                                                         @Query("before") String before,
                                                                         @Query("after") String after);

    /**
     * The only favorites call with lat and lng. They are Strings, so null omits them and no
     * location is sent.
     */
    @GET("/v2/favorites?app_id=12")
    Observable<MyFavoritesBaseEntity<SiteItemEntity>> getSiteFavorites(@Query("limit") int limit,
                                                                       @Query("lat") String lat,
                                                                       @Query("lng") String lng,
                                                                       @Query("before") String before,
                                                                       @Query("after") String after);

    /**
     * Song favorites parse into SongItem, the same type the play-session calls return.
     */
    @GET("/v2/favorites?app_id=3")
    Observable<MyFavoritesBaseEntity<SongItem>> getSongFavorites(@Query("limit") int limit,
                                                                 @Query("before") String before,
                                                                 @Query("after") String after);

    /**
     * Event favorites use app_id 11, and their items parse as EventItemEntity.
     */
    @GET("/v2/favorites?app_id=11")
    Observable<MyFavoritesBaseEntity<EventItemEntity>> getEventFavorites(@Query("limit") int limit,
                                                                         @Query("before") String before,
                                                                         @Query("after") String after);

    /**
     * Returns ForumListNewEntity rather than MyFavoritesBaseEntity, the same shape getForumPosts
     * produces.
     */
    @GET("/v2/favorites?app_id=16")
    Observable<ForumListNewEntity> getForumFavorites(@Query("limit") int limit,
                                                     @Query("before") String before,
                                                     @Query("after") String after);

    // Div: like
    @POST("v1/like")
    Observable<StartResult> addLike(@Body Map<String, String> params);

    /**
     * A relative path with both ids as path segments. The primitive types mean neither can be
     * omitted.
     */
    @DELETE("v1/like/{app_id}/{res_id}")
    Observable<StartResult> deleteLike(@Path("app_id") int appId,
                                       @Path("res_id") long resId);

    // Div: recommendation
    @GET("/v1/musics/recommendations/{id}")
    Observable<RecommendDetailEntity> getRecommendDetail(@Path("id") String id);

    // Div: System & options
    @GET("/v1/options")
    Observable<Push> getOptions();

    /**
     * A PATCH with a string map body. It returns the same Push type as getOptions, so callers can
     * replace their stored options with the response.
     */
    @PATCH("/v1/options")
    Observable<Push> updateOptions(@Body Map<String, String> params);

    /**
     * The GET /v1/status response is parsed as SysConfigEntity.
     */
    @GET("/v1/status")
    Observable<SysConfigEntity> getSysConfig();

    /**
     * include selects which unread counters are requested, and a null drops the query.
     */
    @GET("v2/system/unreads")
    Observable<UnReadEntity> getUnreads(@Query("include") String include);

    /**
     * The captcha request fields go in a string map body.
     */
    @POST("/v1/captcha")
    Observable<VerifyCodeEntity> requestCaptcha(@Body Map<String, String> params);

    /**
     * A PUT to /v1/user/password with a string map body.
     */
    @PUT("/v1/user/password")
    Observable<ResetPasswordEntity> resetPassword(@Body Map<String, String> params);

    /**
     * A relative path, so it resolves under the base URL's path. The body allows non-string
     * values.
     */
    @POST("v1/feedback")
    Observable<FeedbackResult> submitFeedback(@Body Map<String, Object> params);

    // Div: orders
    @GET("/v1/orders")
    Observable<OrdersEntity> getOrders(@Query("filter") @FilterType String filterType,
                                       @Query("limit") int limit,
                                       @Query("before") String before,
                                       @Query("after") String after);

    /**
     * Returns PaymentResult, the same type as donate, so both flows can share the payment
     * handling.
     */
    @POST("/v1/order")
    Observable<PaymentResult> createOrder(@Body Map<String, Object> params);

    /**
     * The phone argument is sent under the query name resource, next to type and code.
     */
    @GET("/v1/captchas")
    Observable<VerifyResultEntity> getCaptchaVerify(@Query("type") @VerifyCodeType String type,
                                                    @Query("resource") String phone,
                                                    @Query("code") String code);

    /**
     * The order id is an int here, narrower than the long ids used elsewhere.
     */
    @PATCH("v1/order/status/{id}")
    Observable<OrderStatusEntity> updateOrderStatus(@Path("id") int id);

    // Div: oauth
    @GET("/v1/user/oauths")
    Observable<List<PlatformEntity>> getOauthPlatforms();

    /**
     * The platform value fills the path, and a null throws when the request is built.
     */
    @DELETE("/v1/user/oauths/{platform}")
    Observable<DeleteEntity> deleteOauth(@Path("platform") @PlatformType String platform);

    /**
     * Binding posts to the singular /v1/user/oauth, while listing and deleting use
     * /v1/user/oauths.
     */
    @POST("/v1/user/oauth")
    Observable<PlatformEntity> bindOauth(@Body Map<String, String> params);

    // Div: msg
    @GET("v2/messages/reminds")
    Observable<RemindListEntity> getReminds(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("include") String include,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * The message id is a String path segment under the v1 reminds tree, while the list is read
     * from v2.
     */
    @DELETE("v1/messages/reminds/{msg_id}")
    Observable<StatusEntity> deleteRemind(@Path("msg_id") String msgId);

    /**
     * time is a String query, while getMailSessions takes time as a Long. Both are omitted when
     * null.
     */
    @GET("v2/messages/notices")
    Observable<NoticeListEntity> getNotices(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("time") String time,
            @Query("limit") int limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * A PATCH with no body, so Retrofit sends an empty body.
     */
    @PATCH("v2/messages/notices/{msgId}")
    Observable<MessageControlResultEntity> updateNotice(@Path("msgId") String msgId);

    /**
     * time and limit are boxed, so any of the five arguments can be null and left out of the
     * query.
     */
    @GET("v1/mailsessions")
    Observable<MailListEntity> getMailSessions(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("time") Long time,
            @Query("limit") Integer limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * sessionId and toUid are both nullable Longs, so a caller can identify the conversation by
     * either one and pass null for the other.
     */
    @GET("v1/mails")
    Observable<MailDetailListEntity> getMails(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("session_id") Long sessionId,
            @Query("to_uid") Long toUid,
            @Query("limit") Integer limit,
            @Query("before") String before,
            @Query("after") String after);

    /**
     * The mail content comes from a map of Objects.
     */
    @POST("v1/mails")
    Observable<SendMailResult> sendMail(@Body Map<String, Object> params);

    /**
     * Every parameter is a reference type, so a null keyword or limit is dropped rather than sent
     * empty.
     */
    @GET("v2/search")
    Observable<SearchListEntity> searchContent(@Query("keyword") String keyword,
                                               @Query("type") @SearchType String filter,
                                               @Query("limit") Integer limit,
                                               @Query("before") String before,
                                               @Query("after") String after);

    /**
     * A PATCH and a DELETE below share this path. The HTTP method alone separates the two actions,
     * and both return MessageControlResultEntity.
     */
    @PATCH("v1/mailsessions/{sessionId}")
    Observable<MessageControlResultEntity> updateMailSession(@Path("sessionId") long sessionId);

    @DELETE("v1/mailsessions/{sessionId}")
    Observable<MessageControlResultEntity> deleteMailSession(@Path("sessionId") long sessionId);


    // Div: users
    @POST("/v1/user/token")
    Observable<Token> issueToken(@Body Map<String, String> params);

    /**
     * issueToken, issueTokenForLogin, issueTokenForRefresh and issueTokenForSession are identical
     * declarations. The request differs only in the map each caller fills.
     */
    @POST("/v1/user/token")
    Observable<Token> issueTokenForLogin(@Body Map<String, String> params);

    /**
     * Same POST /v1/user/token as the others. The refresh case depends entirely on the keys the
     * caller puts in the map.
     */
    @POST("/v1/user/token")
    Observable<Token> issueTokenForRefresh(@Body Map<String, String> params);

    /**
     * Identical to the other token calls, and also parsed into Token.
     */
    @POST("/v1/user/token")
    Observable<Token> issueTokenForSession(@Body Map<String, String> params);

    /**
     * Reads the user behind the current request, with no id argument, unlike getUserById.
     */
    @GET("/v1/user")
    Observable<User> getCurrentUser();

    /**
     * The path is /v1/users/{id}, plural, as opposed to /v1/user for the current user.
     */
    @GET("/v1/users/{id}")
    Observable<User> getUserById(@Path("id") long id);

    /**
     * uid, appId, resId and limit are primitives and always sent, so unused ones go out as 0.
     */
    @GET("v1/users")
    Observable<UserListEntity> getUserList(@Query("filter") @FilterType String type,
                                           @Query("uid") long uid,
                                           @Query("app_id") int appId,
                                           @Query("res_id") long resId,
                                           @Query("limit") int limit,
                                           @Query("before") String before,
                                           @Query("after") String after);

    /**
     * is_refresh is an int and is always sent, alongside the optional cache header.
     */
    @GET("v1/users/recommend")
    Observable<List<RecommendUserEntity>> getRecommendedUsers(
            @Header("Cache-Control") @CacheType String cacheType,
            @Query("is_refresh") int isRefresh);

    /**
     * registerAccount, registerUser and createUser all POST a string map to /v1/user and parse a
     * Token.
     */
    @POST("/v1/user")
    Observable<Token> registerAccount(@Body Map<String, String> params);

    /**
     * Identical to registerAccount, so only the map contents distinguish the calls.
     */
    @POST("/v1/user")
    Observable<Token> registerUser(@Body Map<String, String> params);

    /**
     * The uid goes in the query of a bodyless POST. unfollowUser puts it in the path instead.
     */
    @POST("v1/follow")
    Observable<PostFollowEntity> followUser(@Query("uid") long uid);

    /**
     * The uid is a path segment under the relative v1/follow path.
     */
    @DELETE("v1/follow/{uid}")
    Observable<PostFollowEntity> unfollowUser(@Path("uid") long uid);

    /**
     * The filter is the only query, and a null sends the bare path.
     */
    @GET("v1/users/new")
    Observable<UserListEntity> getNewUsers(@Query("filter") @FilterType String type);

    /**
     * A PATCH on /v1/user. The same path as registration, but a different method and result type.
     */
    @PATCH("/v1/user")
    Observable<ModifyResultEntity> modifyUser(@Body Map<String, String> params);

    /**
     * The same request as registerAccount and registerUser.
     */
    @POST("/v1/user")
    Observable<Token> createUser(@Body Map<String, String> params);
}
