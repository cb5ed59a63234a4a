/*
 * Loads the personal center screen in a fixed order: header, then menu, then ads, reporting each
 * stage to a PersonalCenterView. loadPersonalCenter picks the logged-in or the logged-out header
 * request. Both header loaders call loadMenu from doFinally, so the menu load starts once the
 * header request ends, whatever its outcome, and only a successful menu load goes on to loadAds.
 * Header and menu responses are saved as JSON in the MINE_CONFIG disk cache under keys built from
 * the union id, and on a network error the saved copy is shown instead. Each chain is bound to the
 * view's DESTROY_VIEW event.
 */
package com.melmebex.huiyi.personal.presenter;

import android.annotation.SuppressLint;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melmebex.huiyi.base.BasePresenter;
import framework.mvp.android.base.view.LifecycleView;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.cache.disk.CacheManager;
import com.melmebex.huiyi.cache.disk.DiskCacheStore;
import com.melmebex.huiyi.cache.disk.NetworkErrors;
import com.melmebex.huiyi.download.source.CacheConfig;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.input.LogoutHelper;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description: 个人中心 Contract
 */
public final class PersonalCenterContract {
    /**
     * Description: 个人中心-View
     */
    public interface PersonalCenterView extends LifecycleView<FragmentEvent> {
        /**
         * 数据加载异常
         */
        void showHeadError(boolean isArticlesOnly);

        /**
         * Head View
         */
        void setHeadData(@NotNull PersonalHeadData data);

        /**
         * 隐藏Loading
         */
        void hideLoading();

        /**
         * Menu
         */
        void setMenuData(@NotNull List<PersonalMenuData> data);

        /**
         * Ad
         */
        void setAdList(@Nullable List<? extends AppAd.AdListBean> adList);

        /**
         * 隐藏Menu Loading
         */
        void hideMenuLoading();
    }

    /**
     * Description: 个人中心-Presenter
     */
    public static final class PersonalCenterPresenter extends BasePresenter<PersonalCenterView> {
        public PersonalCenterPresenter(@NotNull PersonalCenterView view) {
            super(view);
        }

        /**
         * 分发登录状况
         */
        public final void loadPersonalCenter() {
            // Login state is read once here. A 202 reply to the logged-in header request later
            // switches to the logged-out loader through a logout.
            if (UserManager.getInstance().isLoggedIn()) { // 已登录
                loadHeadWithLoginRetry();
            } else { // 未登录
                loadHead();
            }
        }

        /**
         * 加载Head(已登录时)
         */
        private void loadHeadWithLoginRetry() {
            // doFinally sits after compose, so hideLoading and loadMenu also run when the
            // DESTROY_VIEW binding ends the chain rather than a response.
            RemoteApi.getPersonalHead()
                    .compose(getView() != null ? getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW) : null)
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                            // Calling loadMenu here makes the menu request wait until the header
                            // request ends, whether it succeeds or fails.
                            loadMenu();
                        }
                    })
                    .subscribe(new ResponseObserver<PersonalHeadData>() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse<PersonalHeadData> r) {
                            // The header is cached before the view is updated. loadHead writes the
                            // same key, so logged-in and logged-out responses share one entry per
                            // union id.
                            String headString = JsonUtils.toJson(r.getData());
                            CacheManager.getInstance()
                                    .getCache(CacheConfig.MINE_CONFIG)
                                    .put("user-web/restapi/needLogin/personalCenter/head" + AppConfig.getInstance().getUnionIdOrDefault() + "1",
                                            headString);
                            if (getView() != null) getView().setHeadData(r.getData());
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            // Only a network-level cause falls back to the cache; a server error
                            // such as 202 shows the header error directly. A network error with no
                            // cached header ends in the same showHeadError(true).
                            if (NetworkErrors.INSTANCE.isNetworkError(e.getCause())) {
                                DiskCacheStore diskCache = CacheManager.getInstance().getCache(CacheConfig.MINE_CONFIG);
                                PersonalHeadData headData = JsonUtils.fromJson(diskCache.get("user-web/restapi/needLogin/personalCenter/head" + AppConfig.getInstance().getUnionIdOrDefault() + "1"),
                                        PersonalHeadData.class);
                                if (headData != null) {
                                    if (getView() != null) getView().setHeadData(headData);
                                } else {
                                    if (getView() != null) getView().showHeadError(true);
                                }
                            } else {
                                if (getView() != null) getView().showHeadError(true);
                            }
                            // 202 is handled after the header display above: the user is logged
                            // out, and on logout success loadHead reloads the header as a guest.
                            // That reload has its own doFinally, so on this path loadMenu runs
                            // once from this chain and again after loadHead ends.
                            if (e.getCode() == 202) {
                                LogoutHelper.logoutWithCallback(true, new LogoutHelper.LogoutCallback() {
                                    @Override
                                    public void onSuccess() {
                                        loadHead();
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                            }
                            return super.onError(e);
                        }
                    });
        }

        /**
         * 未登录时
         */
        private void loadHead() {
            // Uses the same caching and network fallback as loadHeadWithLoginRetry, but against
            // the logged-out header endpoint and with no 202 handling.
            RemoteApi.getPersonalHeadOld()
                    .compose(getView() != null ? getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW) : null)
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                            loadMenu();
                        }
                    })
                    .subscribe(new ResponseObserver<PersonalHeadData>() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse<PersonalHeadData> r) {
                            String headString = JsonUtils.toJson(r.getData());
                            CacheManager.getInstance()
                                    .getCache(CacheConfig.MINE_CONFIG)
                                    .put("user-web/restapi/needLogin/personalCenter/head" + AppConfig.getInstance().getUnionIdOrDefault() + "1",
                                            headString);
                            if (getView() != null) getView().setHeadData(r.getData());
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            if (NetworkErrors.INSTANCE.isNetworkError(e.getCause())) {
                                DiskCacheStore diskCache = CacheManager.getInstance().getCache(CacheConfig.MINE_CONFIG);
                                PersonalHeadData headData = JsonUtils.fromJson(diskCache.get("user-web/restapi/needLogin/personalCenter/head" + AppConfig.getInstance().getUnionIdOrDefault() + "1"),
                                        PersonalHeadData.class);
                                if (headData != null) {
                                    if (getView() != null) getView().setHeadData(headData);
                                } else {
                                    if (getView() != null) getView().showHeadError(true);
                                }
                            } else {
                                if (getView() != null) getView().showHeadError(true);
                            }

                            return super.onError(e);
                        }
                    });
        }

        /**
         * 加载Menu(成功或失败都会加载)
         */
        private void loadMenu() {
            // Requests menus with 1 and true. The response is cached under the "1&main=true" key
            // in MINE_CONFIG, separate from MenuPresenter's main=false entry in NEWS_CONFIG.
            RemoteApi.getPersonalMenus(1, true)
                    .compose(getView() != null ? getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW) : null)
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            // Hides only the menu loading, since the header loading was already
                            // hidden before loadMenu was called.
                            if (getView() != null) getView().hideMenuLoading();
                        }
                    })
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse r) {
                            if (getView() != null) getView().setMenuData((List<PersonalMenuData>) r.getData());
                            String menuString = JsonUtils.toJson(r.getData());
                            CacheManager.getInstance()
                                    .getCache(CacheConfig.MINE_CONFIG)
                                    .put("user-web/restapi/common/personalCenter/all" + AppConfig.getInstance().getUnionIdOrDefault() + "1&main=true",
                                            menuString);
                            // Ads load only after a successful menu response. A menu error, even
                            // one answered from the cache, never reaches loadAds.
                            loadAds();
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            if (NetworkErrors.INSTANCE.isNetworkError(e.getCause())) {
                                DiskCacheStore diskCache = CacheManager.getInstance().getCache(CacheConfig.MINE_CONFIG);
                                List<PersonalMenuData> menuData =
                                        JsonUtils.fromJsonList(diskCache.get("user-web/restapi/common/personalCenter/all" + AppConfig.getInstance().getUnionIdOrDefault() + "1&main=true"),
                                                PersonalMenuData.class);
                                if (menuData != null) {
                                    if (getView() != null) getView().setMenuData(menuData);
                                } else {
                                    // Menu failures call showHeadError with false, while the
                                    // header loaders call it with true.
                                    if (getView() != null) getView().showHeadError(false);
                                }
                            } else {
                                if (getView() != null) getView().showHeadError(false);
                            }
                            return super.onError(e);
                        }
                    });
        }

        /**
         * 加载广告
         */
        @SuppressLint("CheckResult")
        private void loadAds() {
            // SuppressLint covers the Disposable that subscribe returns and that is not kept; the
            // DESTROY_VIEW binding ends the stream instead. Ads are requested with 20L and the
            // current user's id.
            UserManager user = UserManager.getInstance();
            RemoteApi.getAppAd(20L, user.getId())
                    .compose(getView() != null ? getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW) : null)
                    .subscribe(new Consumer<AppAd>() {
                        @Override
                        public final void accept(@NotNull AppAd s) {
                            // A null or empty list leaves the view's ads as they were; only a
                            // non-empty list is passed on.
                            if (s.getAdList() != null && s.getAdList().size() > 0) {
                                if (getView() != null) getView().setAdList(s.getAdList());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(@NotNull Throwable e) {
                            e.printStackTrace();
                            // On failure the stack trace is printed and the view receives null,
                            // which setAdList accepts because its parameter is @Nullable.
                            if (getView() != null) getView().setAdList(null);
                        }
                    });
        }
    }
}
