/*
 * Fills the one-key-share parameters for a single share action, choosing text, title, links, image
 * and share type for each target platform. A constructor records an integer type code together
 * with the one entity or image path the share is about. onShare is called back by the share
 * framework with the chosen platform. It switches on that code, reads only the matching field,
 * derives platform-specific strings and writes them into the given ShareParams. Most cases build a
 * long Weibo/Douban form that carries the link and a share tag, a short QQ form cut near 40
 * characters, and web-page or music params for WeChat; getUninstallTip supplies the platform label
 * for the toast shown when the QQ or WeChat client is unusable.
 */
package net.zendebex.LuooFM.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.logger.Logger;

import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.R;
import net.zendebex.LuooFM.config.Urls;
import net.zendebex.LuooFM.entity.ADDetailEntity;
import net.zendebex.LuooFM.entity.AlbumDetailEntity;
import net.zendebex.LuooFM.entity.BannerEntity;
import net.zendebex.LuooFM.entity.EssayDetailEntity;
import net.zendebex.LuooFM.entity.EventDetailEntity;
import net.zendebex.LuooFM.entity.ForumPostDetailEntity;
import net.zendebex.LuooFM.entity.ForumPostEntity;
import net.zendebex.LuooFM.entity.MusicianDetailEntity;
import net.zendebex.LuooFM.entity.SiteDetailEntity;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.entity.SpecialTopicDetailEntity;
import net.zendebex.LuooFM.entity.VideoDetailEntity;
import net.zendebex.LuooFM.entity.VolDetailItem;
import net.zendebex.LuooFM.entity.VolPackageDetailEntity;

/**
 * One instance describes one share. Fields other than the one set by the chosen constructor stay
 * null, and each onShare case that needs an entity tests its own field for null.
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

	/**
	 * Type code that picks the onShare case: 1 song, 2 essay, 3 vol, 4 ad, 5 banner, 6 app
	 * promotion, 7 event, 8 site, 10 forum post, 11 video, 12 musician, 13 album, 14 forum post
	 * detail, 15 image only, 16 vol package, 17 special topic. Any other value, such as 9, falls
	 * to the default branch. The code must agree with the constructor's entity, because each case
	 * checks only its own field.
	 */
	private int shareType;

	private ForumPostEntity forumPost;

	private ForumPostDetailEntity forumPostDetail;

	private SongItem songItem;

	private VideoDetailEntity video;

	private VolDetailItem vol;

	private EssayDetailEntity essay;

	private EventDetailEntity event;

	private ADDetailEntity adDetail;

	private BannerEntity banner;

	private SiteDetailEntity site;

	private MusicianDetailEntity musician;

	private AlbumDetailEntity album;

	private VolPackageDetailEntity volPackage;

	private SpecialTopicDetailEntity specialTopic;

	/**
	 * Local image path, read only by case 15 and set only by the String constructor.
	 */
	private String imagePath;

	/**
	 * Link read only by the banner case 5, where it is the sole link placed in texts and params.
	 */
	private String shareUrl;

	public ShareContentCustomize(String imagePath) {
		this.imagePath = imagePath;
		// Fixes the type to 15, the image-only case, so this constructor takes no type argument.
		this.shareType=15;
	}

	public ShareContentCustomize(int shareType) {
		// Stores no entity. Case 6 and the default branch read none and fill params normally. A
		// code whose case checks an entity field finds it null and breaks, leaving params as
		// given.
		this.shareType = shareType;
	}

	// 单曲
	public ShareContentCustomize(SongItem songItem, int shareType) {
		// Used with type 1. onShare may write a computed full path back into this song's URL
		// object, so the caller's item is changed too.
		this.songItem = songItem;
		this.shareType = shareType;
	}

	public ShareContentCustomize(VideoDetailEntity video, int shareType) {
		this.video = video;
		this.shareType = shareType;
	}

	// 期刊
	public ShareContentCustomize(VolDetailItem vol, int shareType) {
		this.vol = vol;
		this.shareType = shareType;
	}
	// 美文
	public ShareContentCustomize(EssayDetailEntity essay, int shareType) {
		this.essay = essay;
		this.shareType = shareType;
	}

	// 活动
	public ShareContentCustomize(EventDetailEntity event, int shareType) {
		this.event = event;
		this.shareType = shareType;
	}
	//AD
	public ShareContentCustomize(ADDetailEntity ad, BannerEntity banner,
                                 int shareType) {
		// Case 4 needs both objects: the ad detail gives the link, and the banner gives title and
		// cover. If either is null, the case breaks without setting params.
		this.adDetail = ad;
		this.shareType = shareType;
		this.banner = banner;
	}
	//Banner
	public ShareContentCustomize( BannerEntity banner,
			int shareType,String shareUrl) {
		// Case 5 takes its link only from the stored shareUrl, not from the banner.
		this.shareType = shareType;
		this.banner = banner;
		this.shareUrl=shareUrl;
	}
	//LiveHouse
	public ShareContentCustomize(SiteDetailEntity site, int shareType) {
		this.site = site;
		this.shareType = shareType;
	}
	//讨论区
	public ShareContentCustomize(ForumPostEntity post, int shareType) {
		this.forumPost = post;
		this.shareType = shareType;
	}
	//讨论区详情
	public ShareContentCustomize(ForumPostDetailEntity post, int shareType) {
		// Read by case 14, which takes the text from the nested post but the images and link from
		// this outer entity.
		this.forumPostDetail = post;
		this.shareType = shareType;
	}
	//音乐人
	public ShareContentCustomize(MusicianDetailEntity musician, int shareType) {
		this.musician = musician;
		this.shareType = shareType;
	}

	//专辑
	public ShareContentCustomize(AlbumDetailEntity album, int shareType) {
		this.album = album;
		this.shareType = shareType;
	}

	//合辑
	public ShareContentCustomize(VolPackageDetailEntity volPackage, int shareType) {
		this.volPackage = volPackage;
		this.shareType = shareType;
	}

	//专题
	public ShareContentCustomize(SpecialTopicDetailEntity specialTopic, int shareType) {
		this.specialTopic = specialTopic;
		this.shareType = shareType;
	}

	/**
	 * Called by the share framework with the platform the user picked and the params it will send;
	 * all results are written into params in place. The client check runs first, so an unusable QQ
	 * or WeChat client ends the call with only a toast. Inside every case the platforms are tested
	 * in the same order, and a platform not named falls to the last else, which sets only the long
	 * text.
	 */
	@Override
	public void onShare(Platform platform, Platform.ShareParams params) {
		// 如果是微信和QQ没有彻底安装或者没有安装
		if (!platform.isClientValid()) {
			String platformName = platform.getName();
			// Only these three platform names cause the early return. Other platforms with an
			// invalid client still get params filled below.
			if (QQ.NAME.equals(platformName) || Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
				// The message is the share_uninstall_tip resource formatted with the label from
				// getUninstallTip. Wechat and WechatMoments both yield the WeChat label.
				Toast.makeText(
						LuooApplication.getInstance().getApplication(),
						LuooApplication.getInstance().getApplication().getString(R.string.share_uninstall_tip, getUninstallTip(platformName, LuooApplication.getInstance().getApplication())),
						Toast.LENGTH_SHORT).show();
				// Returning here leaves params untouched for this share.
				return;
			}
		}
		// Every case that needs an entity opens with a null check that breaks out. A type code
		// that does not match the constructor used therefore leaves params without any of the
		// values set below.
		switch (shareType) {
			case 1:
			{
				if (songItem == null)
					break;
				// The path is computed once and stored on the song's URL object. Because it is no
				// longer null afterwards, later shares of the same item skip SongUtils.
				if (songItem.getSongUrl().getFullPath() == null) {
					// 如果直接打开URL，则Fullpath为空，需要自行添加
					songItem.getSongUrl().setFullPath(SongUtils.getSongFullPath(LuooApplication.getInstance().getApplication(), songItem));
				}
				String songName = songItem.getName();
				String musicUrl = songItem.getSongUrl().getFullPath();
				// 手机端单曲分享链接
				String shareSingleLink = Urls.LUOO_HOST + "/m/single/"
						+ songItem.getId();
				String imageUrl = songItem.getSongImgUrl();
				String descMMFormat; // 微信分享时的描述信息
				String descWeiboFormat; // 微博分享时的描述信息
				String descQQFormat; // QQ分享时的描述信息
				// Without a remark the description is the name in 《》 plus the artist, and it is
				// never cut. With a remark it may be shortened below.
				if (songItem.getRemark() == null) {
					descMMFormat = "《 "	+ songItem.getName() + "》" + songItem.getArtist();
					descWeiboFormat = descMMFormat;
				} else {
					descMMFormat = "《" + songItem.getName() + "》"	+ songItem.getRemark();
					descWeiboFormat = descMMFormat;
					// -2 ：代表书名号《》，-12 代表末尾的分享标签
					int remarkLenghtLimitation = 120 - songItem.getName().length() - 2 - 12;
					// Worked example: a six-character name gives a limit of 120-6-2-12 = 100, so a
					// 130-character description keeps its first 93 characters plus "...", 96 in
					// all. The limit must exceed 7 so that the substring end, limit-7, stays
					// positive.
					if (remarkLenghtLimitation < descMMFormat.length()
							&& remarkLenghtLimitation > 7) {
						descMMFormat = descMMFormat.substring(0,
								remarkLenghtLimitation - 7)
								+ "...";
						// 只有截断后才在微博文本末尾附加链接和分享标签
						descWeiboFormat = descMMFormat + " " + shareSingleLink + " (分享自@独音)";
					}
				}
				// QQ gets a shorter form. Above 40 characters the first 33 are kept plus "...", so
				// the result is never longer than 36.
				if (40 < descMMFormat.length()) {
					descQQFormat = descMMFormat.substring(0, 33)	+ "...";
				} else {
					descQQFormat = descMMFormat;
				}

				// The image is set before the platform chain, so every branch below shares it.
				params.setImageUrl(imageUrl);

				// Weibo, Douban and any unlisted platform receive only text. Their form contains
				// the link only when the description was cut above.
				if (SinaWeibo.NAME.equals(platform.getName())) {
					params.setText(descWeiboFormat);
				} else if (QQ.NAME.equals(platform.getName())) {
					params.setText(descQQFormat);
					params.setTitle(songName);
					params.setTitleUrl(shareSingleLink);
					params.setMusicUrl(musicUrl);
				} else if (Douban.NAME.equals(platform.getName())) {
					params.setText(descWeiboFormat);
				} else if (Wechat.NAME.equals(platform.getName())) {
					params.setTitle(songName);
					params.setText(descMMFormat);
					params.setUrl(shareSingleLink);
					params.setMusicUrl(musicUrl);
					// 音乐分享类型
					params.setShareType(Platform.SHARE_MUSIC);
					// Debug log of the WeChat values. The cover origin URL appears only in this
					// log and is not sent.
					Logger.a("Title="+songItem.getName()
							+"  ImageUrl="+songItem.getCovers().getOrigin()
							+"  Text="+descMMFormat
							+"  Url="+shareSingleLink
							+"  MusicUrl="+songItem.getSongUrl().getFullPath()
							+"  ShareType="+Platform.SHARE_MUSIC);
				} else if (WechatMoments.NAME.equals(platform.getName())) {
					params.setTitle(songName);
					params.setText(descMMFormat);
					params.setUrl(shareSingleLink);
					params.setMusicUrl(musicUrl);
					// 音乐分享类型
					params.setShareType(Platform.SHARE_MUSIC);
				} else if (QZone.NAME.equals(platform.getName())) {
					// QZone gets the full WeChat-style description both as text and as site name.
					params.setTitle(songName);
					params.setTitleUrl(shareSingleLink);
					params.setText(descMMFormat);
					params.setSite(descMMFormat);
					params.setSiteUrl(shareSingleLink);
				} else {
					params.setText(descWeiboFormat);
				}
				break;
			}
		case 10:
		{// 讨论区
			if (forumPost == null)
				break;
			String url = forumPost.getUrl();
			// WeChat targets always use the default logo, even when the post has images. For other
			// platforms the first image is used only if the list is non-null, non-empty and its
			// first item non-null, and this order of tests also guards get(0).
			boolean blankImages = Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())
					||	forumPost.getImages() == null
					|| forumPost.getImages().isEmpty()
					|| forumPost.getImages().get(0) == null;
			// 没有可用图片时使用默认图标
			String logo = blankImages ? "http://www.indie-radio.example/static/img/logo_75.jpg" : forumPost.getImages().get(0);
			params.setImageUrl(logo);
			String title = forumPost.getContent();
			// 内容过长时截断
			if (!TextUtils.isEmpty(title)
					&& 101 < title.length()) {
				// Titles over 101 characters keep their first 94 plus "...", 97 in all. The
				// isEmpty test keeps a null title from reaching length().
				title = title.substring(0, 101
						- 7)
						+ "...";
			}
			// Long form for Weibo, Douban and unlisted platforms: the possibly cut title, the link
			// and the share tag, separated by spaces.
			String sinaPermissionShareText = title + " " + url
					+ " (分享自@独音)";
			String qqShareText;
			// Above 40 characters QQ keeps 30 plus "...". For example, a 97-character cut title
			// becomes 33 characters.
			if (!TextUtils.isEmpty(title) && 40 < title.length()) {
				qqShareText = title.substring(0, 40 - 10)
						+ "...";
			} else {
				qqShareText = title;
			}

			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(sinaPermissionShareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(qqShareText);
				// QQ's title is the title limited at 101, while its text is the one limited at 40.
				params.setTitle(title);
				params.setTitleUrl(url);
				params.setSiteUrl(url);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(sinaPermissionShareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(title);
				params.setText(title);
				params.setUrl(url);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(title);
				params.setText(title);
				params.setUrl(url);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(title);
				params.setTitleUrl(url);
				params.setText(title);
				params.setSite(title);
				params.setSiteUrl(url);
			} else {
				params.setText(sinaPermissionShareText);
			}
			break;
		}
		case 14:
		{// 讨论区详情
			if (forumPostDetail == null)
				break;
			// The text comes from the nested post; the images and the link come from the detail
			// wrapper.
			ForumPostDetailEntity.PostEntity post = forumPostDetail.getPost();
			boolean blankImages = Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())
					|| forumPostDetail.getImages() == null
					|| forumPostDetail.getImages().isEmpty()
					|| forumPostDetail.getImages().get(0) == null;
			// 没有可用图片时使用默认图标
			String logo = blankImages ? "http://www.indie-radio.example/static/img/logo_75.jpg" : forumPostDetail.getImages().get(0);
			String url = forumPostDetail.getUrl();
			String content = post.getContent();
			// 内容过长时截断
			if (!TextUtils.isEmpty(content)
					&& 101 < content.length()) {
				content = content.substring(0, 101
						- 7)
						+ "...";
			}
			String sinaPermissionShareText = content + " " + url
					+ " (分享自@独音)";
			String shortContent;
			// A second, shorter form: content over 80 characters keeps its first 70 plus "...".
			// Content was already capped at 97 above, so this form is at most 73 long; QQ and
			// WeChat use it for both title and text.
			if (!TextUtils.isEmpty(content) && 80 < content.length()) {
				shortContent = content.substring(0, 70)
						+ "...";
			} else {
				shortContent = content;
			}

			params.setImageUrl(logo);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(sinaPermissionShareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(shortContent);
				params.setTitle(shortContent);
				params.setTitleUrl(url);
				params.setSiteUrl(url);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(sinaPermissionShareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(shortContent);
				params.setText(shortContent);
				params.setUrl(url);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(shortContent);
				params.setText(shortContent);
				params.setUrl(url);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(shortContent);
				params.setTitleUrl(url);
				// QZone is the only platform here that receives the longer content as text, while
				// its title and site use the short form.
				params.setText(content);
				params.setSite(shortContent);
				params.setSiteUrl(url);
			} else {
				params.setText(sinaPermissionShareText);
			}
			break;
		}
		case 2: {// 美文
			if (essay == null)
				break;
			String articleUrl = essay.getUrl();
			String coverImage = essay.getEssay().getCovers().getLargeLow();
			String articleSummary = essay.getEssay().getSummary();
			String articleName = essay.getEssay().getTitle();
			String descWeiboFormat;
			String descMMFormat;
			String descQQFormat;
			if (TextUtils.isEmpty(articleSummary)) {
				// 如果文章没有简介，则简介直接等于文章标题
				articleSummary = articleName;
			}
			// 简介过长时截断
			int format = 115 - articleName.length() - 2 - 12;
			// The cut applies only to summaries over 140 characters and keeps format-14 of them.
			// With a ten-character title, format is 115-10-2-12 = 91, so a 200-character summary
			// becomes its first 77 characters plus "...".
			if (!TextUtils.isEmpty(articleSummary)
					&& 140 < articleSummary.length()
					&& format > 7) {
				articleSummary = articleSummary.substring(0, format
						- 7 - 7) + "...";
			}
			// The Weibo form puts the URL directly after the summary, with no separator between
			// them.
			descWeiboFormat = "《" + articleName + "》" + " " + articleSummary+ articleUrl + " (分享自@独音)";
			descMMFormat = "《" + articleName + "》" + " " + articleSummary;
			// When the possibly cut summary exceeds 40 characters, QQ keeps its first 30 plus
			// "...".
			if (!TextUtils.isEmpty(articleSummary)
					&& 40 < articleSummary.length()) {
				descQQFormat = articleSummary.substring(0, 40
						- 10)
						+ "...";
			} else {
				descQQFormat = articleSummary;
			}
			// Removes every is_app=1 from the link that is set on params below. A question mark
			// left dangling at the end is then dropped, so a URL ending in "?is_app=1" loses both
			// parts.
			if (!TextUtils.isEmpty(articleUrl)) {
				articleUrl = articleUrl.replaceAll("is_app=1", "");
				if (articleUrl.endsWith("?")) {
					articleUrl = articleUrl.substring(0, articleUrl.length() - 1);
				}
			}
			params.setImageUrl(coverImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(descWeiboFormat);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(descQQFormat);
				params.setTitle(articleName);
				params.setTitleUrl(articleUrl);
				params.setSiteUrl(articleUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(descWeiboFormat);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(articleName);
				params.setText(articleSummary);
				params.setUrl(articleUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				// Moments uses the bracketed title plus summary as its title, while plain WeChat
				// uses the bare title.
				params.setTitle(descMMFormat);
				params.setText(articleSummary);
				params.setUrl(articleUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(articleName);
				params.setTitleUrl(articleUrl);
				params.setText(articleSummary);
				params.setSite(articleName);
				params.setSiteUrl(articleUrl);
			} else {
				params.setText(descWeiboFormat);
			}
			break;
		}
		case 3: {// 期刊
			if (vol == null)
				break;
			String volUrl = vol.getUrl();
			String articleSummary = vol.getVol().getContent();
			// The title reads "vol ", the issue number, a space and the title, for example "vol 12
			// Spring".
			String volTitle = "vol " + vol.getVol().getNumber() + " "
					+ vol.getVol().getTitle();
			String coverImage = vol.getVol().getCovers().getLargeLow();
			String descWeiboFormat;
			String descQQFormat;
			// 简介过长时截断
			int format = 120 - volTitle.length() - 2 - 20;
			if (TextUtils.isEmpty(articleSummary)) {
				// 如果文章没有概述，则概述部分等于文章名称
				articleSummary = volTitle;
			}
			// The cut applies only when format exceeds 14, since format-14 characters are kept. An
			// 11-character title gives 120-11-2-20 = 87, so a 100-character summary becomes its
			// first 73 plus "...". An empty summary has already fallen back to the title.
			if (!TextUtils.isEmpty(articleSummary)
					&& format < articleSummary.length()
					&& format > 7 + 7) {
				articleSummary = articleSummary.substring(0, format
						- 7 - 7)+ "...";
			}
			// Weibo form: the title in 《》, then the summary, the link and the share tag, with no
			// separators between the first three.
			descWeiboFormat = "《" + volTitle + "》" + articleSummary + volUrl + " (分享自@独音)";
			if (!TextUtils.isEmpty(articleSummary)
					&& 40 < articleSummary.length()) {
				descQQFormat = articleSummary.substring(0, 40
						- 10)
						+ "...";
			} else {
				descQQFormat = articleSummary;
			}
			params.setImageUrl(coverImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(descWeiboFormat);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(descQQFormat);
				params.setTitle(volTitle);
				params.setTitleUrl(volUrl);
				params.setSiteUrl(volUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(descWeiboFormat);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(volTitle);
				params.setText(articleSummary);
				params.setUrl(volUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(volTitle);
				params.setText(articleSummary);
				params.setUrl(volUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(volTitle);
				params.setTitleUrl(volUrl);
				params.setText(articleSummary);
				params.setSite(volTitle);
				params.setSiteUrl(volUrl);
			} else {
				params.setText(descWeiboFormat);
			}
			break;
		}
		case 4: {// AD
			if (banner == null || adDetail == null)
				break;
			// The link comes from the ad detail's nested info; the title and cover come from the
			// banner.
			String adUrl = adDetail.getData().getInfo().getUrl();
			String bannerTitle = banner.getTitle();
			String bannerSummary = bannerTitle;
			if (TextUtils.isEmpty(bannerSummary)) {
				// 没有标题时使用默认简介
				bannerSummary = "「独音 - 我们记录独立音乐」给你有质感的声音！";
			}
			// 简介过长时截断后作为标题
			int format = 120 - (bannerTitle == null ? 0 : bannerTitle.length()) - 2 - 20;
			// Here the cut replaces the title, not the summary. A 60-character title gives format
			// 120-60-2-20 = 38, so the title becomes its first 31 characters plus "..." while
			// bannerSummary keeps all 60. Titles up to 49 characters are never cut, and the
			// default summary used for a missing title is too short to be cut.
			if (!TextUtils.isEmpty(bannerSummary) && format < bannerSummary.length()
					&& format > 7) {
				bannerTitle = bannerSummary.substring(0,format - 7) + "...";
			}
			// Weibo and Douban text: the title, three spaces, the link and a quoted share tag.
			String shareBannerWeiboOrDoubanText = bannerTitle + "   "
					+ adUrl + " \" "+"分享自(@独音)\" ";
			String shareBannerQQText = bannerSummary;
			// The length>7 test is already implied by the >40 test. Summaries over 40 characters
			// keep 33 plus "...".
			if (bannerSummary.length() > 7
					&& 40 < bannerSummary.length()) {
				shareBannerQQText = bannerSummary.substring(0,
						40- 7) + "...";
			}
			// Fixed slogan, used only as the QZone text.
			String shareBannerText = "我们记录独立音乐";

			params.setImageUrl(banner.getCovers().getLargeLow());
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(shareBannerWeiboOrDoubanText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(shareBannerQQText);
				params.setTitle(bannerTitle);
				params.setTitleUrl(adUrl);
				params.setSiteUrl(adUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(shareBannerWeiboOrDoubanText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(bannerTitle);
				params.setText(bannerSummary);
				params.setUrl(adUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(bannerTitle);
				params.setText(bannerSummary);
				params.setUrl(adUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(bannerTitle);
				params.setTitleUrl(adUrl);
				params.setText(shareBannerText);
				params.setSite(bannerTitle);
				params.setSiteUrl(adUrl);
			} else {
				params.setText(shareBannerWeiboOrDoubanText);
			}
			break;
		}
		case 5: {// Banner
			if (banner == null)
				break;
			String bannerTitile = banner.getTitle();
			String bannerSummary;
			if (!TextUtils.isEmpty(bannerTitile)) {
				bannerSummary = bannerTitile;
			} else {
				// 没有标题时使用默认简介
				bannerSummary = "「独音 - 我们记录独立音乐」给你有质感的声音！";
			}
			// 简介过长时截断
			int format = 120 - (bannerTitile == null ? 0 : bannerTitile.length()) - 2 - 20;
			// Same limit as the ad case, but here the summary itself is cut: a 60-character title
			// gives format 38 and a summary of 31 characters plus "...". The title set for QQ,
			// WeChat and QZone remains the uncut banner title.
			if (format < bannerSummary.length()
					&& format > 7) {
				bannerSummary = bannerSummary.substring(0, format
						- 7) + "...";
			}
			String shareUrl = this.shareUrl; // banner URL
			String bannerSmallImage = banner.getCovers().getLargeLow();
			String descQQFormat;

			// Summaries over 40 characters are cut to 33 plus "..."; shorter ones are passed as
			// they are.
			if (bannerSummary.length() > 7
					&& 40 < bannerSummary.length()) {
				descQQFormat = bannerSummary.substring(0, 40
						- 7)+ "...";
			} else {
				descQQFormat = bannerSummary;
			}

			String descWeixFormat;
			// Used for Weibo, Douban and unlisted platforms: the summary, three spaces, the stored
			// shareUrl and a quoted share tag.
			descWeixFormat = bannerSummary + "   " + shareUrl+ " \"分享自(@独音)\" ";

			params.setImageUrl(bannerSmallImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(descWeixFormat);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(descQQFormat);
				params.setTitle(bannerTitile);
				params.setTitleUrl(shareUrl);
				params.setSiteUrl(shareUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(descWeixFormat);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(bannerTitile);
				params.setText(bannerSummary);
				params.setUrl(shareUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(bannerTitile);
				params.setText(bannerSummary);
				params.setUrl(shareUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(bannerTitile);
				params.setTitleUrl(shareUrl);
				params.setText(bannerSummary);
				params.setSite(bannerTitile);
				params.setSiteUrl(shareUrl);
			} else {
				params.setText(descWeixFormat);
			}
			break;
		}
		// App promotion built from fixed strings. It reads no entity, so it has no null check and
		// works with the int-only constructor.
		case 6: {
			String shareTextQQ = "如果你想听一些不一样的音乐、想遇到一些不一样的人，在独音，你的这个梦想会成真!";
			String shareText = "如果你想听一些不一样的音乐、想遇到一些不一样的人，在独音，你的这个梦想会成真!";
			String shareAppDownloadAddress = "http://www.indie-radio.example/app";
			// Only the long form gets the download link appended; the QQ form stays the bare
			// sentence.
			shareText += "独音App下载: " + shareAppDownloadAddress;
			String shareAppTitile = "独音";
			String shareText2 = "「独音 - 我们记录独立音乐」给你有质感的声音！";
			String shareImageUrl = "http://www.indie-radio.example/static/img/logo_75.jpg";


			params.setImageUrl(shareImageUrl);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(shareTextQQ);
				params.setTitle(shareAppTitile);
				params.setTitleUrl(shareAppDownloadAddress);
				params.setSiteUrl(shareAppDownloadAddress);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(shareAppTitile);
				params.setText(shareTextQQ);
				params.setUrl(shareAppDownloadAddress);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				// Moments alone uses the slogan as its title.
				params.setTitle(shareText2);
				params.setText(shareTextQQ);
				params.setUrl(shareAppDownloadAddress);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(shareAppTitile);
				params.setTitleUrl(shareAppDownloadAddress);
				params.setText(shareTextQQ);
				params.setSite(shareAppTitile);
				params.setSiteUrl(shareAppDownloadAddress);
			} else {
				params.setText(shareText);
			}
			break;
		}
		case 7: {
			if (this.event == null) {
				break;
			}
			// Nothing in this case is cut. The share strings are plain concatenations of the
			// title, the time, the bracketed venue name and the link.
			String eventUrl = this.event.getUrl();
			String eventShootTime = this.event.getEvent().getTime();
			String eventAddress = "「" + this.event.getEvent().getLivehouseName()
					+ "」";
			String eventTitle = this.event.getEvent().getTitle();
			String eventSmallImage = this.event.getEvent().getCovers()
					.getLargeLow();
			// 时间和场地
			String eventTimeAndAddress = eventShootTime + eventAddress;

			String shareText;
			String shareTextQQ;

			// Weibo form: the title in 【】, then time and venue, then link and share tag. QQ gets
			// the title, a space, then time and venue.
			shareText = "【" + eventTitle + "】" + eventTimeAndAddress + eventUrl
					+ " (分享自@独音)";
			shareTextQQ = eventTitle + " " + eventTimeAndAddress;

			params.setImageUrl(eventSmallImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(shareTextQQ);
				params.setTitle(eventTitle);
				params.setTitleUrl(eventUrl);
				params.setSiteUrl(eventUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(eventTitle);
				// WeChat's text is only the time and venue; the title carries the event name.
				params.setText(eventTimeAndAddress);
				params.setUrl(eventUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(eventTitle);
				params.setText(eventTimeAndAddress);
				params.setUrl(eventUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(eventTitle);
				params.setTitleUrl(eventUrl);
				params.setText(eventTimeAndAddress);
				params.setSite(eventTitle);
				params.setSiteUrl(eventUrl);
			} else {
				params.setText(shareText);
			}
			break;
		}
		case 8: {
			if (site == null) {
				break;
			}
			String siteUrl = site.getUrl();
			String siteAddress = site.getHouse().getAddress();
			String siteTitle = site.getHouse().getName();
			String siteSmallImage = site.getHouse().getCovers()
					.getLargeLow();

			String sitetext;
			String sitetextQQ;
			String sitetextTitle;
			// Computed from the venue name before the address fallback. A 10-character name gives
			// 120-10-2-20 = 88, so an address over 88 characters keeps its first 81 plus "...".
			int format = 120 - siteTitle.length() - 2 - 20;
			// 判断如果地点不存在则设置为shareTitle
			if (TextUtils.isEmpty(siteAddress)) {
				siteAddress = siteTitle;
			}
			if (!TextUtils.isEmpty(siteAddress) && format < siteAddress.length()
					&& format > 7) {
				siteAddress = siteAddress.substring(0, format - 7) + "...";
			}
			sitetext = "【" + siteTitle + "】" + "  " + siteAddress + siteUrl
					+ " (分享自@独音)";
			// QQ keeps 30 characters plus "..." when the possibly cut address exceeds 40.
			if (!TextUtils.isEmpty(siteAddress) && 40 < siteAddress.length()) {
				sitetextQQ = siteAddress.substring(0, 40- 10) + "...";
			} else {
				sitetextQQ = siteAddress;
			}
			// Combined title of the name in 【】 and the address, used only for Moments.
			sitetextTitle = "【" + siteTitle + "】" + siteAddress;

			params.setImageUrl(siteSmallImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(sitetext);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(sitetextQQ);
				params.setTitle(siteTitle);
				params.setTitleUrl(siteUrl);
				params.setSiteUrl(siteUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(sitetext);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(siteTitle);
				params.setText(siteAddress);
				params.setUrl(siteUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(sitetextTitle);
				params.setText(siteAddress);
				params.setUrl(siteUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(siteTitle);
				params.setTitleUrl(siteUrl);
				params.setText(siteAddress);
				params.setSite(siteTitle);
				params.setSiteUrl(siteUrl);
			} else {
				params.setText(sitetext);
			}
			break;
		}
		case 12: { // 分享音乐人
			if (musician == null) {
				break;
			}
			String musicianUrl = musician.getUrl();
			String musicianName = musician.getInfo().getName();
			// Fixed wrapper around the musician name. It is the title on every platform, and its
			// length sets the intro limit.
			String musicianShareText = "分享 {" + musicianName
					+ "} 的音乐人主页";
			String musicianSmallImage = musician.getInfo()
					.getAvatars().getLarge();
			String shareText;
			String shareTextQQ;

			// 用户简介
			String musicianIntroduce = musician.getInfo()
					.getIntro();
			// The limit is 120 minus the wrapper length minus 14. A 14-character wrapper gives 92,
			// so an intro over 92 characters keeps 85 plus "...".
			int format = 120
					- musicianShareText.length() - 2 - 12;
			if (!TextUtils.isEmpty(musicianIntroduce)
					&& format < musicianIntroduce.length()
					&& format > 7) {
				musicianIntroduce = musicianIntroduce.substring(0, format
						- 7)
						+ "...";
			}

			// QQ text: an intro over 40 characters keeps 33 plus "..."; a null or empty intro is
			// passed through as it is.
			if (!TextUtils.isEmpty(musicianIntroduce)
					&& 40 < musicianIntroduce.length()) {
				shareTextQQ = musicianIntroduce.substring(0, 40
						- 7)
						+ "...";
			} else {
				shareTextQQ = musicianIntroduce;
			}

			// Weibo form: the wrapper, a dash, the intro, the link and the share tag.
			shareText = musicianShareText + "-" + musicianIntroduce
					+ musicianUrl
					+ " (分享自@独音)";
			params.setImageUrl(musicianSmallImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(shareTextQQ);
				params.setTitle(musicianShareText);
				params.setTitleUrl(musicianUrl);
				params.setSiteUrl(musicianUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(musicianShareText);
				params.setText(musicianIntroduce);
				params.setUrl(musicianUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(musicianShareText);
				params.setText(musicianIntroduce);
				params.setUrl(musicianUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(musicianShareText);
				params.setTitleUrl(musicianUrl);
				params.setText(musicianIntroduce);
				params.setSite(musicianShareText);
				params.setSiteUrl(musicianUrl);
			} else {
				params.setText(shareText);
			}
			break;
		}
		case 13: { // 分享专辑
			if (album == null) {
				break;
			}
			String albumUrl = album.getUrl();
			String albumName = album.getInfo().getName();
			String albumShareText = "分享专辑:{" + albumName + "}";
			String albumAlbumSmallImage = album.getInfo().getCovers()
					.getLarge();
			String shareText;
			String shareTextQQ;
			String shareText2;

			// 专辑文件简介
			String albumIntroduce = album.getInfo()
					.getIndieName();
			shareText = albumShareText + "-" + albumIntroduce
					+ albumUrl
					+ " (分享自@独音)";
			shareText2 = albumShareText + "-" + albumIntroduce;
			shareTextQQ = albumIntroduce;

			params.setImageUrl(albumAlbumSmallImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(shareTextQQ);
				params.setTitle(albumShareText);
				params.setTitleUrl(albumUrl);
				params.setSiteUrl(albumUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(albumShareText);
				params.setText(shareTextQQ);
				params.setUrl(albumUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				// The Moments title joins the wrapper and that value with a dash.
				params.setTitle(shareText2);
				params.setText(shareTextQQ);
				params.setUrl(albumUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(albumShareText);
				params.setTitleUrl(albumUrl);
				params.setText(shareTextQQ);
				params.setSite(albumShareText);
				params.setSiteUrl(albumUrl);
			} else {
				params.setText(shareText);
			}
			break;
		}
		case 11:
		{// 分享视频
			if (video == null)
				break;
			String videoUrl = video.getUrl();
			String videoArtistIntroduceTemp = video.getVideo()
					.getArtist();
			String videoArtistIntroduce;
			String videoTitle = video.getVideo().getTitle();
			String shareText;
			String shareTextQQ;
			String shareText2;

			// The artist string serves as the description on every platform.
			videoArtistIntroduce = videoArtistIntroduceTemp;
			String videoOutside = video.getVideo().getCovers()
					.getLarge();
			// The Weibo form names the artist and then the title in 《》, followed by the link and
			// the tag.
			shareText ="分享 " + videoArtistIntroduce + " 的《" + videoTitle
					+ "》" + videoUrl + " (分享自@独音)";
			// QQ keeps 33 characters plus "..." when the artist string exceeds 40.
			if (!TextUtils.isEmpty(videoArtistIntroduce)
					&& 40 < videoArtistIntroduce.length()) {
				shareTextQQ = videoArtistIntroduce.substring(0, 40
						- 7)
						+ "...";
			} else {
				shareTextQQ = videoArtistIntroduce;
			}
			shareText2 = videoTitle + "-" + videoArtistIntroduce;

			params.setImageUrl(videoOutside);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(shareTextQQ);
				params.setTitle(videoTitle);
				params.setTitleUrl(videoUrl);
				params.setSiteUrl(videoUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(shareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(videoTitle);
				params.setText(videoArtistIntroduce);
				params.setUrl(videoUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				// The Moments title is the title, a dash and the artist.
				params.setTitle(shareText2);
				params.setText(videoArtistIntroduce);
				params.setUrl(videoUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(videoTitle);
				params.setTitleUrl(videoUrl);
				params.setText(videoArtistIntroduce);
				params.setSite(videoTitle);
				params.setSiteUrl(videoUrl);
			} else {
				params.setText(shareText);
			}
			break;
		}
		case 16: {// 专题合辑
			if (this.volPackage == null)
				break;
			String volPackageUrl = this.volPackage.getUrl();
			String volPackageImage = this.volPackage.getPackageX().getCovers().getLarge();
			// The title is the share_vol_package_title resource followed by the package title.
			String vaShare = LuooApplication.getInstance().getApplication().getString(R.string.share_vol_package_title) + this.volPackage.getPackageX().getTitle();
			// This local volPackage shadows the field. From here on the bare name is the
			// description string, and the entity is reached only through this.volPackage.
			String volPackage = this.volPackage.getPackageX().getDesc();
			// The limit is 115 minus the title length minus 14. A 21-character title gives 80, so
			// a description over 80 characters keeps 73 plus "...".
			int format = 115 - vaShare.length() - 2 - 12;
			if (!TextUtils.isEmpty(volPackage)
					&& format < volPackage.length()
					&& format > 7) {
				volPackage = volPackage.substring(0, format
						- 7)
						+ "...";
			}
			String vaShareText = "《" + vaShare + "》-" + volPackage + volPackageUrl +" (分享自@独音)";
			String volPackageQQ;
			// QQ's threshold is higher than in the other cases: over 70 characters, the first 60
			// are kept plus "...".
			if (!TextUtils.isEmpty(volPackage)
					&& 70 < volPackage.length()) {
				volPackageQQ = volPackage.substring(0, 60)
						+ "...";
			} else {
				volPackageQQ = volPackage;
			}
			params.setImageUrl(volPackageImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(vaShareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(volPackageQQ);
				params.setTitle(vaShare);
				params.setTitleUrl(volPackageUrl);
				params.setSiteUrl(volPackageUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(vaShareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(vaShare);
				params.setText(volPackage);
				params.setUrl(volPackageUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(vaShare);
				params.setText(volPackage);
				params.setUrl(volPackageUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(vaShare);
				params.setTitleUrl(volPackageUrl);
				params.setText(volPackage);
				params.setSite(vaShare);
				params.setSiteUrl(volPackageUrl);
			} else {
				params.setText(vaShareText);
			}
			break;
		}
		case 17: {// 专题
			if (this.specialTopic == null)
				break;
			String specialTopicUrl = this.specialTopic.getUrl();
			String specialTopicImage = this.specialTopic.getTopic().getCovers().getLarge();
			String stShare = this.specialTopic.getTopic().getTitle();
			// This local specialTopic shadows the field. After this line the bare name is the
			// description string, and the entity is this.specialTopic.
			String specialTopic = this.specialTopic.getTopic().getDesc();
			// The limit is 120 minus the title length minus 14. A 16-character title gives 90, so
			// a description over 90 characters keeps 83 plus "...".
			int format = 120 - stShare.length() - 2 - 12;
			if (!TextUtils.isEmpty(specialTopic)
					&& format < specialTopic.length()
					&& format > 7) {
				specialTopic = specialTopic.substring(0, format
						- 7)
						+ "...";
			}
			String stShareText = "《"+ stShare + "》 - " + specialTopic + specialTopicUrl +" (分享自@独音)";
			String specialTopicQQ;
			// QQ keeps 33 characters plus "..." when the possibly cut description exceeds 40.
			if (!TextUtils.isEmpty(specialTopic)
					&& 40 < specialTopic.length()) {
				specialTopicQQ = specialTopic.substring(0, 40 - 7)
						+ "...";
			} else {
				specialTopicQQ = specialTopic;
			}
			params.setImageUrl(specialTopicImage);
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(stShareText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(specialTopicQQ);
				params.setTitle(stShare);
				params.setTitleUrl(specialTopicUrl);
				params.setSiteUrl(specialTopicUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(stShareText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(stShare);
				params.setText(specialTopic);
				params.setUrl(specialTopicUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(stShare);
				params.setText(specialTopic);
				params.setUrl(specialTopicUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(stShare);
				params.setTitleUrl(specialTopicUrl);
				params.setText(specialTopic);
				params.setSite(stShare);
				params.setSiteUrl(specialTopicUrl);
			} else {
				params.setText(stShareText);
			}
			break;
		}
		case 15: {// 纯图片分享
			// Image-only share: just the share type and the local path are set, whatever platform
			// was picked, with no text, title or link.
			params.setShareType(Platform.SHARE_IMAGE);
			params.setImagePath(this.imagePath);
		}
			// Ends case 15. Without it, control would fall into the default branch, which sets
			// text and an image URL and, on WeChat, replaces the image share type with
			// SHARE_WEBPAGE.
			break;
		// Reached by any code that has no case, such as 9. It posts fixed app info and uses the
		// same short text on every platform.
		default: {// 默认分享应用信息
			String defaultText = "我们记录独立音乐";
			String appTitle = "独音";
			String appUrl = "http://www.indie-radio.example/app";

			params.setImageUrl("http://www.indie-radio.example/static/img/logo_75.jpg");
			if (SinaWeibo.NAME.equals(platform.getName())) {
				params.setText(defaultText);
			} else if (QQ.NAME.equals(platform.getName())) {
				params.setText(defaultText);
				params.setTitle(appTitle);
				params.setTitleUrl(appUrl);
				params.setSiteUrl(appUrl);
			} else if (Douban.NAME.equals(platform.getName())) {
				params.setText(defaultText);
			} else if (Wechat.NAME.equals(platform.getName())) {
				params.setTitle(appTitle);
				params.setText(defaultText);
				params.setUrl(appUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				params.setTitle(appTitle);
				params.setText(defaultText);
				params.setUrl(appUrl);
				params.setShareType(Platform.SHARE_WEBPAGE);
			} else if (QZone.NAME.equals(platform.getName())) {
				params.setTitle(appTitle);
				params.setTitleUrl(appUrl);
				params.setText(defaultText);
				params.setSite(appTitle);
				params.setSiteUrl(appUrl);
			} else {
				params.setText(defaultText);
			}
			break;
		}
		}
	}

	/**
	 * Maps a platform name to a display label from resources. QQ gets its own label, and Wechat
	 * and WechatMoments share the WeChat label; any other name is returned unchanged as its own
	 * label. onShare calls it only for these three names.
	 */
	private String getUninstallTip(String platformName, Context context) {
		String uninstallApp = platformName;
		Resources resources = context.getResources();
		if (QQ.NAME.equals(platformName)) {
			uninstallApp = resources.getString(R.string.share_uninstall_tip_qq);
		} else if (Wechat.NAME.equals(platformName)) {
			uninstallApp = resources
					.getString(R.string.share_uninstall_tip_wechat);
		} else if (WechatMoments.NAME.equals(platformName)) {
			uninstallApp = resources
					.getString(R.string.share_uninstall_tip_wechat);
		}
		return uninstallApp;
	}

}
