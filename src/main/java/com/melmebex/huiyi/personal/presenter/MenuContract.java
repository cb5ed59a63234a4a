/*
 * Loads the secondary personal menu for a MenuView and keeps a disk copy as a fallback.
 * loadSecondaryMenu shows the fresh list and stores it as JSON in the NEWS_CONFIG cache. On any
 * error it reads the same key back and shows that copy when the lookup yields a list.
 * placeholderMenu builds a fixed skeleton list, which loadPlaceholderMenu hands to the view.
 */
package com.melmebex.huiyi.personal.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.base.BasePresenter;
import framework.mvp.android.base.view.LifecycleView;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.cache.disk.CacheManager;
import com.melmebex.huiyi.cache.disk.DiskCacheStore;
import com.melmebex.huiyi.download.source.CacheConfig;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.mine.entity.PersonalMenu;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 二级菜单 Contract
 */
public final class MenuContract {
    /**
     * Description: 二级菜单-View
     */
    public interface MenuView extends LifecycleView<ActivityEvent> {
        /**
         * Receives either the server's list or the copy restored from disk; both paths deliver the
         * same type.
         */
        void setMenuData(@NotNull List<PersonalMenuData> data);

        /**
         * 加载占位符信息
         *
         * @param personalMenuDataList 占位数据
         */
        void setPlaceholderMenuData(@NotNull List<PersonalMenuData> personalMenuDataList);
    }

    /**
     * Description: 二级菜单-Presenter
     */
    public static final class MenuPresenter extends BasePresenter<MenuView> {
        public MenuPresenter(@NotNull MenuView view) {
            super(view);
        }

        public final void loadSecondaryMenu() {
            // The arguments 1 and false reappear as the "1&main=false" tail of the cache key. This
            // keeps the entry separate from the one PersonalCenterPresenter writes with main=true
            // in MINE_CONFIG.
            RemoteApi.getPersonalMenus(1, false)
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse r) {
                            if (getView() != null) {
                                getView().setMenuData((List<PersonalMenuData>) r.getData());
                            }
                            // The key joins a path with the union id or its default. For union id
                            // u42 it is ".../personalCenter/allu421&main=false". The error path
                            // must build the identical string to find this entry.
                            String menuString = JsonUtils.toJson(r.getData());
                            CacheManager.getInstance()
                                    .getCache(CacheConfig.NEWS_CONFIG)
                                    .put("user-web/restapi/common/personalCenter/all" + AppConfig.getInstance().getUnionIdOrDefault() + "1&main=false",
                                            menuString);
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            // Unlike the personal center loaders, this falls back on every error,
                            // not only network errors. If the lookup gives a null list, the view
                            // is left as it was and only the base handler runs.
                            DiskCacheStore diskCache = CacheManager.getInstance().getCache(CacheConfig.NEWS_CONFIG);
                            List<PersonalMenuData> menuData =
                                    JsonUtils.fromJsonList(diskCache.get("user-web/restapi/common/personalCenter/all" + AppConfig.getInstance().getUnionIdOrDefault() + "1&main=false"),
                                            PersonalMenuData.class);
                            if (menuData != null) {
                                if (getView() != null) getView().setMenuData(menuData);
                            }

                            return super.onError(e);
                        }
                    });
        }

        /**
         * 加载占位符信息
         */
        public final void loadPlaceholderMenu() {
            if (getView() != null) getView().setPlaceholderMenuData(placeholderMenu());
        }

        /** The placeholder sections, also shown by the Mine tab until its menu is in. */
        public static List<PersonalMenuData> placeholderMenu() {
            List<PersonalMenu> personalMenus = new ArrayList<>();
            List<PersonalMenuData> personalMenuDataList = new ArrayList<>();
            // i runs from 0 to 8 inclusive, giving nine empty PersonalMenu items. Both placeholder
            // sections reference this same list instance.
            for (int i = 0; i <= 8; i++) {
                PersonalMenu personalMenu = new PersonalMenu();
                personalMenus.add(personalMenu);
            }
            personalMenuDataList.add(new PersonalMenuData(personalMenus, "Placeholder1", 0, false, false));
            personalMenuDataList.add(new PersonalMenuData(personalMenus, "Placeholder2", 0, false, false));
            return personalMenuDataList;
        }
    }
}
