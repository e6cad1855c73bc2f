/*
 * Maps each listed Android activity or fragment class to the EventBus handler methods it declares,
 * as a fixed table written out in code. createSubscribersFor is the one entry point. It compares
 * the requested class by identity against each known screen. On a match it builds a fresh array of
 * SubscriberMethod descriptors through the inherited createSubscriberMethod, each naming a
 * handler, its event type, its ThreadMode and two further settings. Classes with no branch get
 * null, and no state is kept between calls.
 */
package de.greenrobot.event;

import android.content.Intent;

import net.zendebex.LuooFM.activity.MainFragmentActivity;
import net.zendebex.LuooFM.activity.common.RecommendationCommentsActivity;
import net.zendebex.LuooFM.activity.common.SettingJpushActivity;
import net.zendebex.LuooFM.activity.common.ThankGivenActivity;
import net.zendebex.LuooFM.activity.forum.ForumContentDetailActivity;
import net.zendebex.LuooFM.activity.forum.ForumCreateContentActivity;
import net.zendebex.LuooFM.activity.musician.AllHotSongActivity;
import net.zendebex.LuooFM.activity.musician.BuySongActivity;
import net.zendebex.LuooFM.activity.musician.MusicianDetailActivity;
import net.zendebex.LuooFM.activity.search.SearchActivity;
import net.zendebex.LuooFM.activity.user.LoginActivity;
import net.zendebex.LuooFM.activity.user.MessageActivity;
import net.zendebex.LuooFM.activity.user.MessageFragmentActivity;
import net.zendebex.LuooFM.activity.user.MyInfoActivity;
import net.zendebex.LuooFM.activity.user.PersonActivity;
import net.zendebex.LuooFM.activity.user.RegisterActivity;
import net.zendebex.LuooFM.activity.user.RegisterCompleteInfoActivity;
import net.zendebex.LuooFM.activity.user.ResetPasswordActivity;
import net.zendebex.LuooFM.activity.user.SocialBindingActivity;
import net.zendebex.LuooFM.activity.vol.VolDetailActivity;
import net.zendebex.LuooFM.activity.vol.VolPackageSubscribeActivity;
import net.zendebex.LuooFM.event.AddCommentSuccessEvent;
import net.zendebex.LuooFM.event.AddForumFinishEvent;
import net.zendebex.LuooFM.event.BuyVolPackageEvent;
import net.zendebex.LuooFM.event.CacheChangeEvent;
import net.zendebex.LuooFM.event.ChangeFragmentEvent;
import net.zendebex.LuooFM.event.CityChangeEvent;
import net.zendebex.LuooFM.event.ForumDataChangedEvent;
import net.zendebex.LuooFM.event.FromEvent;
import net.zendebex.LuooFM.event.GetReadEvent;
import net.zendebex.LuooFM.event.InfoChangeEvent;
import net.zendebex.LuooFM.event.LanguageChangeEvent;
import net.zendebex.LuooFM.event.LoginEvent;
import net.zendebex.LuooFM.event.LogoutEvent;
import net.zendebex.LuooFM.event.MessageStateEvent;
import net.zendebex.LuooFM.event.ModifyInfoEvent;
import net.zendebex.LuooFM.event.MsgReadEvent;
import net.zendebex.LuooFM.event.MsgUnReadEvent;
import net.zendebex.LuooFM.event.PaySuccessEvent;
import net.zendebex.LuooFM.event.PaymentEvent;
import net.zendebex.LuooFM.event.PermissionEvent;
import net.zendebex.LuooFM.event.ResetPasswordEvent;
import net.zendebex.LuooFM.event.ShowDownloadDialogEvent;
import net.zendebex.LuooFM.event.TimerCloseEvent;
import net.zendebex.LuooFM.event.ToForumEvent;
import net.zendebex.LuooFM.event.UserChangeEvent;
import net.zendebex.LuooFM.event.UserListChangeEvent;
import net.zendebex.LuooFM.fragment.FindFragment;
import net.zendebex.LuooFM.fragment.HotSongFragment;
import net.zendebex.LuooFM.fragment.MineFragment;
import net.zendebex.LuooFM.fragment.MineFragment_left;
import net.zendebex.LuooFM.fragment.NewEventSiteFragment;
import net.zendebex.LuooFM.fragment.RadioFragment;
import net.zendebex.LuooFM.fragment.RecommendationFragment;
import net.zendebex.LuooFM.fragment.download.MyCachedAllFragment;
import net.zendebex.LuooFM.fragment.download.MyCachedVolFragment;
import net.zendebex.LuooFM.fragment.forum.ForumFragment;
import net.zendebex.LuooFM.fragment.forum.ForumMainFragment;
import net.zendebex.LuooFM.fragment.musician.MusicianFragment;
import net.zendebex.LuooFM.fragment.user.CommentNewFragment;
import net.zendebex.LuooFM.fragment.user.MsgChatFragment;
import net.zendebex.LuooFM.fragment.user.MsgRemindFragment;

/**
 * Package-private, so only code in de.greenrobot.event can name it. It has no fields, so every
 * answer comes from the hard-coded chain in createSubscribersFor.
 */
class GeneratedSubscriberIndex extends SubscriberIndex {

    /**
     * Returns the handler table for one subscriber class, or null. Matching uses == on Class
     * objects, so only the exact class listed hits a branch: a subclass of MineFragment, for
     * example, is a different Class object and falls through to null. Each call builds a new
     * array, so a caller that changes the returned array does not affect later lookups. Each class
     * is tested once, so branch order does not change any result, only how many comparisons a
     * lookup takes.
     */
    @Override
    SubscriberMethod[] createSubscribersFor(Class<?> subscriberClass) {
        // Every descriptor takes its arguments in the same order: the subscriber class, the
        // handler name as a plain string, the event class, the thread mode, an int and a boolean.
        // The name is a string, so the compiler never checks it against the subscriber. Renaming a
        // handler or changing its parameter type there leaves this entry pointing at a method that
        // no longer matches.
        if (subscriberClass == HotSongFragment.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onPermissionGrant", PermissionEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MsgRemindFragment.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "setRead", MsgUnReadEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == NewEventSiteFragment.class) {
			// One-element arrays like this are the common shape. A screen with several handlers
			// lists them all in a single array rather than in separate branches.
			return new SubscriberMethod[] {createSubscriberMethod(subscriberClass, "setCity", CityChangeEvent.class, ThreadMode.MainThread, 0, false)};
		} else if (subscriberClass == ForumContentDetailActivity.class) {
			// LoginEvent is listed by many screens under different handler names: onLoginFinish,
			// onLogin, onUserLogin, refreshWhenLogin, loginEvent and getUserFavorites. A change to
			// LoginEvent's type therefore touches each of those handlers.
			return new SubscriberMethod[] { createSubscriberMethod(subscriberClass, "onLoginFinish", LoginEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MusicianDetailActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "PaySuccess", PaySuccessEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MusicianFragment.class) {
			// Descriptors come back in the order written. This screen pairs a PermissionEvent
			// handler with the same PaySuccessEvent handler name that MusicianDetailActivity and
			// VolDetailActivity also declare.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onPermissionGrant", PermissionEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "PaySuccess", PaySuccessEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == SearchActivity.class) {
			// The event type is nested in SearchActivity, as are
			// RecommendationCommentsActivity.ResetCommentEvent,
			// SettingJpushActivity.PushSettingEvent and the ForumCreateContentActivity events.
			// Code that posts them must be able to reference the enclosing activity.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "closeAll", SearchActivity.CloseEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == AllHotSongActivity.class) {
			// This is the only entry whose int argument is not 0; here it is 2, and its boolean is
			// true. FindFragment's handler for the same ShowDownloadDialogEvent also has true but
			// keeps the int at 0. Changing either value alters this one handler's settings
			// relative to the 0, false used almost everywhere else.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onShowDownloadDialog", ShowDownloadDialogEvent.class, ThreadMode.MainThread, 2, true) };
		} else if (subscriberClass == VolDetailActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "PaySuccess", PaySuccessEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == RecommendationFragment.class) {
			// RecommendationFragment and VolPackageSubscribeActivity both pair a LoginEvent
			// handler with a LogoutEvent handler under the same names, onUserLogin and
			// onUserLogout.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onUserLogin", LoginEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onUserLogout", LogoutEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onBuyVolPackageSuccessEvent", BuyVolPackageEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MyInfoActivity.class) {
			return new SubscriberMethod[] {createSubscriberMethod(subscriberClass, "onUserChanged", UserChangeEvent.class, ThreadMode.MainThread, 0, false)};
		} else if (subscriberClass == RegisterActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onLogin", LoginEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == RecommendationCommentsActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "resetBottomStatus", RecommendationCommentsActivity.ResetCommentEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == ForumFragment.class) {
			// ForumFragment has a LoginEvent handler but no LogoutEvent entry. The logout handler,
			// refreshWhenLogout, sits in ForumMainFragment's list instead.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "refreshNew", AddForumFinishEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "refreshWhenLogin", LoginEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onDataChanged", ForumDataChangedEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MyCachedAllFragment.class) {
			// CacheChangeEvent goes to this fragment in ThreadMode.Async but to
			// MyCachedVolFragment in ThreadMode.MainThread, so the two cache screens handle one
			// post on different threads. Under EventBus, an Async handler runs off the Android
			// main thread, where views must not be touched directly.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onCacheChange", CacheChangeEvent.class, ThreadMode.Async, 0, false) };
		} else if (subscriberClass == VolPackageSubscribeActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onPay", PaymentEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onUserLogin", LoginEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onUserLogout", LogoutEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == FindFragment.class) {
			// This is the second-longest list, with eight entries; only MineFragment has more.
			// onDC takes android.content.Intent as its event type, as ForumMainFragment's onDC
			// does. An Intent posted to the bus is therefore matched by these platform-typed
			// entries rather than by an app event class.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onPermissionGrant", PermissionEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onDC", Intent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onLogin", LoginEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onLogout", LogoutEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onInfoChange", InfoChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "languageChange", LanguageChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onShowDownloadDialog", ShowDownloadDialogEvent.class, ThreadMode.MainThread, 0, true),
					createSubscriberMethod(subscriberClass, "PaySuccess", PaySuccessEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == ForumMainFragment.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onDC", Intent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "changLanguage", LanguageChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "refreshWhenLogout", LogoutEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == ForumCreateContentActivity.class) {
			// All three handlers take event types nested in this activity and use
			// ThreadMode.Async. In EventBus, that runs each handler on a pool thread separate from
			// the thread that posted.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "post", ForumCreateContentActivity.PostEvent.class, ThreadMode.Async, 0, false),
					createSubscriberMethod(subscriberClass, "getXiamiSongDetail", ForumCreateContentActivity.GetXiamiDetailEvent.class, ThreadMode.Async, 0, false),
					createSubscriberMethod(subscriberClass, "saveData", ForumCreateContentActivity.SaveEvent.class, ThreadMode.Async, 0, false) };
		} else if (subscriberClass == LoginActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onLogin", LoginEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == BuySongActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onPay", PaymentEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == SocialBindingActivity.class) {
			// ModifyInfoEvent uses ThreadMode.BackgroundThread. EventBus runs such a handler on
			// the posting thread when that is not the main thread, and on its background thread
			// otherwise.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onBindPlatformChanged", ModifyInfoEvent.class, ThreadMode.BackgroundThread, 0, false) };
		} else if (subscriberClass == SettingJpushActivity.class) {
			// SettingJpushActivity.PushSettingEvent is also delivered in Async mode, like the
			// forum posting events above.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "setPush", SettingJpushActivity.PushSettingEvent.class, ThreadMode.Async, 0, false) };
		} else if (subscriberClass == PersonActivity.class) {
			// PersonActivity lists two handlers, onLogin and onLoginFinish, for the same
			// LoginEvent. They are separate entries, so removing one drops only that handler.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onLogin", LoginEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onLoginFinish", LoginEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "userListChange", UserListChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "logout", LogoutEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == CommentNewFragment.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onGetFrom", FromEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "getAdd", AddCommentSuccessEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MainFragmentActivity.class) {
			// The main activity handles ToForumEvent, LanguageChangeEvent, MsgReadEvent and
			// LoginEvent. The handler name changLanguage is shared with ForumMainFragment and both
			// Mine fragments.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "toForum", ToForumEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "changLanguage", LanguageChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "msgReadEvent", MsgReadEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onLogin", LoginEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == RegisterCompleteInfoActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onLogin", LoginEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == ResetPasswordActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onReset", ResetPasswordEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MessageActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "showFragment", ChangeFragmentEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MyCachedVolFragment.class) {
			// The same CacheChangeEvent as MyCachedAllFragment, but on the main thread here.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onCacheChange", CacheChangeEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == ThankGivenActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "onPay", PaymentEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MsgChatFragment.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "setMsgState", MessageStateEvent.class, ThreadMode.MainThread, 0, false) };
		} else if (subscriberClass == MineFragment.class) {
			// setMsgState appears three times, with MessageStateEvent, MsgUnReadEvent and
			// GetReadEvent. The entries differ only in event class, so each one names a different
			// parameter type under the one method name. At ten entries, this is the longest list.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "initTimer", TimerCloseEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "changLanguage", LanguageChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "loginEvent", LoginEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "logoutEvent", LogoutEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onInfoChange", InfoChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onUserChanged", UserChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "setMsgState", MessageStateEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onBuyVolPackageSuccessEvent", BuyVolPackageEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "setMsgState", MsgUnReadEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "setMsgState", GetReadEvent.class, ThreadMode.MainThread, 0, false)};
		} else if (subscriberClass == MineFragment_left.class) {
			// MineFragment_left repeats MineFragment's first seven entries in the same order. It
			// lacks the BuyVolPackageEvent, MsgUnReadEvent and GetReadEvent entries. The branches
			// are separate, so an edit to one list is not carried to the other.
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "initTimer", TimerCloseEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "changLanguage", LanguageChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "loginEvent", LoginEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "logoutEvent", LogoutEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onInfoChange", InfoChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "onUserChanged", UserChangeEvent.class, ThreadMode.MainThread, 0, false),
					createSubscriberMethod(subscriberClass, "setMsgState", MessageStateEvent.class, ThreadMode.MainThread, 0, false)};
		} else if (subscriberClass == MessageFragmentActivity.class) {
			return new SubscriberMethod[] {
					createSubscriberMethod(subscriberClass, "setMsgState", MessageStateEvent.class, ThreadMode.MainThread, 0, false)};
		} else if (subscriberClass == RadioFragment.class) {
			// RadioFragment is the only LoginEvent subscriber here on ThreadMode.BackgroundThread;
			// every other LoginEvent entry uses MainThread.
			return new SubscriberMethod[] {createSubscriberMethod(subscriberClass, "getUserFavorites", LoginEvent.class, ThreadMode.BackgroundThread, 0, false)};
		} else {
            // Any class not tested above, including every subclass of a listed class, gets null
            // rather than an empty array. No listed class returns an empty array, so null is the
            // only way this method reports that it has no entry.
            return null;
        }
    }

}
