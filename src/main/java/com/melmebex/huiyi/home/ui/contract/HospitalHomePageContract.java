/*
 * Pairs a view interface with a presenter for one hospital's home page. loadData starts four
 * independent requests at once: the page menus, the notices and two ads by position. Each request
 * is bound to the view's DESTROY event and pushes its result, or a null or retry, into the view.
 * The requests share no state and may answer in any order, so each view setter has to work on its
 * own. Every callback reads getView() again because the view may be gone when a reply arrives.
 */
package com.melmebex.huiyi.home.ui.contract;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.base.BasePresenter;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.home.entity.HospitalHomePageBean;
import com.melmebex.huiyi.home.entity.HospitalNoticeData;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;

import framework.mvp.android.base.view.LifecycleView;

import java.util.List;

/**
 * The hospital home page: its menus, notices and the two ad banners.
 */
public final class HospitalHomePageContract {

    /**
     * The lifecycle events let the presenter end its requests at ActivityEvent.DESTROY.
     * setNoticeData, setTopBannerData and setBannerData receive null when their request fails,
     * while a failed menu request calls showRetry instead.
     */
    public interface View extends LifecycleView<ActivityEvent> {
        void setFunctionMenuData(HospitalHomePageBean data);

        void setNoticeData(List<HospitalNoticeData> hospitalNoticeData);

        void setTopBannerData(AppAd data);

        void setBannerData(AppAd data);

        void showRetry();
    }

    /**
     * Holds no state besides its view, so loadData can be called again, for example from a retry,
     * and simply starts all four requests anew.
     */
    public static final class Presenter extends BasePresenter<View> {
        /** Ad positions of the banner at the top of the page and of the one below the menus. */
        static final long TOP_BANNER_AD_ID = 44L;
        static final long BANNER_AD_ID = 45L;

        public Presenter(View view) {
            super(view);
        }

        /**
         * Loads the page of one hospital. Without its menus the page shows the retry view; the
         * notices and banners are hidden when they fail.
         */
        public void loadData(String corpId) {
            // The view is read once to bind the four requests; with no view attached, nothing is
            // requested at all.
            View view = getView();
            if (view == null) {
                return;
            }
            // Only this request chooses between showing the page and the retry view; the other
            // three are shown or hidden on their own.
            RemoteApi.getHospitalHomePage(corpId)
                    .compose(view.<ApiResponse<HospitalHomePageBean>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<HospitalHomePageBean>() {
                        @Override
                        public void onSuccess(ApiResponse<HospitalHomePageBean> response) {
                            if (getView() != null) getView().setFunctionMenuData(response.getData());
                        }

                        @Override
                        public boolean onError(ResponseError e) {
                            if (getView() != null) getView().showRetry();
                            return true;
                        }
                    });
            RemoteApi.getHospitalNotices(corpId)
                    .compose(view.<ApiResponse<List<HospitalNoticeData>>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<List<HospitalNoticeData>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<HospitalNoticeData>> response) {
                            if (getView() != null) getView().setNoticeData(response.getData());
                        }

                        @Override
                        public boolean onError(ResponseError e) {
                            // A failed notice load passes null instead of leaving the old notices
                            // in place.
                            if (getView() != null) getView().setNoticeData(null);
                            return true;
                        }
                    });
            // The user id is read once and sent with both ad requests.
            String userId = UserManager.getInstance().getId();
            // getAppAd emits an AppAd directly rather than an ApiResponse, so plain success and
            // error lambdas take the place of a ResponseObserver.
            RemoteApi.getAppAd(TOP_BANNER_AD_ID, userId)
                    .compose(view.<AppAd>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(ad -> {
                        if (getView() != null) getView().setTopBannerData(ad);
                    }, e -> {
                        // Null tells the view there is no top banner to show; the error itself is
                        // dropped.
                        if (getView() != null) getView().setTopBannerData(null);
                    });
            RemoteApi.getAppAd(BANNER_AD_ID, userId)
                    .compose(view.<AppAd>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(ad -> {
                        if (getView() != null) getView().setBannerData(ad);
                    }, e -> {
                        // As with the top banner, a failure clears the lower banner with null.
                        if (getView() != null) getView().setBannerData(null);
                    });
        }
    }
}
