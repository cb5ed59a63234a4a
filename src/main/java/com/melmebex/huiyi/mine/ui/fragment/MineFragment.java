/*
 * Shows the personal center as one VirtualLayout list made of three parts held apart: head
 * delegates, menu delegates and the ad banner. The presenter fills each part through setHeadData,
 * setMenuData and setAdList, and each setter rebuilds its own part. showAdapters then joins head,
 * menu and banner, in that order, into the DelegateAdapter. The menu starts as placeholder
 * sections. A reload runs on every resume, and also on a "token" event while the tab is resumed.
 * The static menuSections and open are also used by MenuActivity.
 */
package com.melmebex.huiyi.mine.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.github.mzule.activityrouter.router.Routers;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;
import com.melmebex.huiyi.mine.entity.PersonalMenu;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;
import com.melmebex.huiyi.mine.ui.activity.MenuActivity;
import com.melmebex.huiyi.mine.ui.adapter.mine.AdBannerAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.AddPatientAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.ApplyECardAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.GridLayoutAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.HealthAccountInfoAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.PatientAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.PersonalCenterGridListAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.TitleMoreLayoutAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.TitleWithMoreLayoutAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.TopLottieAdapter;
import com.melmebex.huiyi.mine.ui.adapter.mine.TopUserInfoAdapter;
import com.melmebex.huiyi.personal.presenter.MenuContract;
import com.melmebex.huiyi.personal.presenter.PersonalCenterContract;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的页面: the personal center. The head rows (user or login banner, patients, e-card), the menu
 * sections and the ad banner are delegates of one VirtualLayout list, reloaded on every showing
 * and on login or logout.
 */
public class MineFragment extends BaseFragment implements PersonalCenterContract.PersonalCenterView {

    /**
     * The presenter is created in initData, and onResume and onUserDataChanged call it.
     */
    private PersonalCenterContract.PersonalCenterPresenter presenter;
    private DelegateAdapter delegateAdapter;
    /**
     * The head and menu delegates are kept in separate lists so each part can be rebuilt alone,
     * and showAdapters joins them.
     */
    private final List<DelegateAdapter.Adapter> headAdapters = new ArrayList<>();
    private final List<DelegateAdapter.Adapter> menuAdapters = new ArrayList<>();
    /**
     * The banner adapter is created once, and setAdList only changes its data.
     */
    private AdBannerAdapter adBannerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        super.initData();
        RecyclerView recyclerView = getRootView().findViewById(R.id.mRecyclerView);
        ((TwinklingRefreshLayout) getRootView().findViewById(R.id.refresh_layout)).setPureScrollModeOn(true);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        adBannerAdapter = new AdBannerAdapter(getContext(), new SingleLayoutHelper());
        // A banner tap opens the address in the browser with the spm "android.mine" added.
        adBannerAdapter.setOnBannerClickListener(url -> BroswerActivity.launch(getActivity(), UrlUtils.appendSpmParam(url, "android.mine")));
        // These placeholder sections have no listeners and stay until setMenuData replaces them.
        menuAdapters.addAll(menuSections(getContext(), MenuContract.MenuPresenter.placeholderMenu(), true, null, null));
        presenter = new PersonalCenterContract.PersonalCenterPresenter(this);
        // This first showing has no head rows yet, only the placeholder menu and the banner.
        showAdapters();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscription to the fragment's
        // whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * While the tab is not resumed, the event is skipped, because the next onResume reloads
     * anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(EventMessages.TagArrayHolder holder) {
        // A login or logout while the tab shows reloads it at once.
        if (holder.contains("token") && isResumed()) {
            presenter.loadPersonalCenter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login, logout and profile changes all happen on other screens, so each showing reloads.
        presenter.loadPersonalCenter();
    }

    @Override
    public void onPause() {
        // This reports the time from resumeTime to now, so each showing counts once.
        SpmReports.timedReport().spm("android.mine").startTime(resumeTime).report();
        super.onPause();
    }

    /**
     * A new list is built on each call, so the three fields stay the source and the order is head,
     * menu, banner.
     */
    private void showAdapters() {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>(headAdapters);
        adapters.addAll(menuAdapters);
        adapters.add(adBannerAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void setHeadData(@NotNull PersonalHeadData data) {
        Context context = getContext();
        // The head rows are built fresh from each answer, not merged with the old ones.
        headAdapters.clear();
        // A logged-in user gets the user info row. A guest gets the login banner, whose tap opens
        // the login screen with "bottom-in".
        if (data.isLogin()) {
            headAdapters.add(new TopUserInfoAdapter(context, new SingleLayoutHelper(), data));
        } else {
            TopLottieAdapter lottie = new TopLottieAdapter(context, new SingleLayoutHelper());
            lottie.setListener(() -> LoginWayActivity.Companion.launch(getActivity(), "bottom-in"));
            headAdapters.add(lottie);
        }
        if (data.getHasPatient()) {
            // The compact patient row stands in for the account block when there is no account
            // or profile to count.
            if (data.getHasHealthAccount() || data.getHasHealthProfile()) {
                HealthAccountInfoAdapter account = new HealthAccountInfoAdapter(context, new SingleLayoutHelper(), data);
                // Every head row opens its links with needLogin true.
                account.setNavigateListener((url, id) -> open(getActivity(), url, id, true));
                headAdapters.add(account);
            } else {
                PatientAdapter patients = new PatientAdapter(context, new SingleLayoutHelper(), data);
                patients.setNavigateListener((url, id) -> open(getActivity(), url, id, true));
                headAdapters.add(patients);
            }
            // The e-card row appears only when there is an e-card and no apply history.
            if (data.getHasEcard() && !data.getApplyECardHistory()) {
                ApplyECardAdapter eCard = new ApplyECardAdapter(context, new SingleLayoutHelper(), data);
                eCard.setOnApplyListener((url, id) -> open(getActivity(), url, id, true));
                headAdapters.add(eCard);
            }
        } else {
            // When there is no patient, only the add-patient row follows the top row.
            AddPatientAdapter addPatient = new AddPatientAdapter(context, new SingleLayoutHelper(), data);
            addPatient.setOnItemClickListener((url, id) -> open(getActivity(), url, id, true));
            headAdapters.add(addPatient);
        }
        showAdapters();
    }

    @Override
    public void setMenuData(@NotNull List<PersonalMenuData> data) {
        menuAdapters.clear();
        // Entries open with the spm suffix ".menu" and their own needLogin flag, and "more" opens
        // MenuActivity titled with the section's name.
        menuAdapters.addAll(menuSections(getContext(), data, false,
                menu -> open(getActivity(), menu.getFunctionUrl(), ".menu", menu.isNeedLogin()),
                (menuData, sectionIndex) -> MenuActivity.launch(getActivity(), menuData.getConfigName())));
        showAdapters();
    }

    @Override
    public void setAdList(@Nullable List<? extends AppAd.AdListBean> adList) {
        // The copy turns the wildcard list into a list of AdListBean, and null is passed through
        // as null.
        adBannerAdapter.setBanners(adList == null ? null : new ArrayList<>(adList));
        adBannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideMenuLoading() {
        // Only menu delegates are walked. The title and grid types each have their own method for
        // ending the placeholder look.
        for (DelegateAdapter.Adapter adapter : menuAdapters) {
            if (adapter instanceof TitleMoreLayoutAdapter) ((TitleMoreLayoutAdapter) adapter).stopPlaceholder();
            if (adapter instanceof GridLayoutAdapter) ((GridLayoutAdapter) adapter).hidePlaceholder();
        }
    }

    @Override
    public void showHeadError(boolean isArticlesOnly) {
        // The same generic error text is shown whatever the flag is.
        showErrorMessage(getString(R.string.common_error_msg));
    }

    @Override
    public void hideLoading() {
        // The head has no loading view of its own: the rows appear when it is in.
    }

    @Override
    public void showRequestLoading() {
    }

    @Override
    public void hideRequestLoading() {
    }

    @Override
    public void showErrorMessage(String message) {
        // Without this check, an answer arriving after the fragment left its activity would toast
        // with no context.
        if (isAdded()) ToastUtils.showShortToast(getContext(), message);
    }

    /**
     * The delegates of the menu sections: a title row and a four-column grid each (bigger icons in
     * a nested grid for config type 3). Placeholder sections show grey shapes while loading.
     */
    public static List<DelegateAdapter.Adapter> menuSections(Context context, List<PersonalMenuData> sections, boolean placeholder,
                                                            GridLayoutAdapter.MenuClickListener menuListener,
                                                            TitleWithMoreLayoutAdapter.OnMoreClickListener moreListener) {
        // Each section adds exactly two delegates, a title row and a grid, so n sections give 2n.
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            PersonalMenuData section = sections.get(i);
            // A section with null children is laid out as one with none.
            List<PersonalMenu> children = section.getChildren() == null ? new ArrayList<>() : section.getChildren();
            if (placeholder) {
                TitleMoreLayoutAdapter title = new TitleMoreLayoutAdapter(context, new SingleLayoutHelper(), section, 4, 0);
                title.enablePlaceholder(true);
                adapters.add(title);
            } else {
                TitleWithMoreLayoutAdapter title = new TitleWithMoreLayoutAdapter(context, new SingleLayoutHelper(), i, section);
                title.setMoreClickListener(moreListener);
                adapters.add(title);
            }
            // Type 3 gets the nested grid only for real data, and placeholders use the plain grid.
            // That grid's helper has four columns and (n + 3) / 4 * 4 cells, so 5 menus give 8
            // cells, 4 give 4 and 0 give 0.
            if (section.getConfigType() == 3 && !placeholder) {
                PersonalCenterGridListAdapter grid = new PersonalCenterGridListAdapter(context, new SingleLayoutHelper(), section);
                // The method reference needs a non-null menuListener, which both callers pass when
                // placeholder is false.
                grid.setMenuClickListener(menuListener::onMenuClick);
                adapters.add(grid);
            } else {
                // Whole rows: the cells past the menus are blank fillers.
                GridLayoutAdapter grid = new GridLayoutAdapter(context, new GridLayoutHelper(4, (children.size() + 3) / 4 * 4), children);
                grid.setPlaceholderEnabled(placeholder);
                grid.setOnMenuClickListener(menuListener);
                adapters.add(grid);
            }
        }
        return adapters;
    }

    /**
     * Opens a personal center link (an H5 page or an app link) and reports the tap; a guest logs
     * in first where the link needs a user.
     */
    public static void open(Activity activity, String url, String spm, boolean needLogin) {
        // A null activity or an empty URL does nothing, not even the click report.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The tap is reported before the login check, so taps by guests are counted too.
        SpmReports.clickReport().setSpm("android.mine" + spm).report();
        if (needLogin && !UserManager.getInstance().isLoggedIn()) {
            // The guest is sent to login, and this method does not open the link after that.
            LoginWayActivity.Companion.launch(activity, "bottom-in");
        } else {
            // The web view URL is built first, and then the same spm that was reported is added to
            // it before routing.
            Routers.open(activity, UrlUtils.appendSpmParam(UrlUtils.buildWebViewUrl(url), "android.mine" + spm));
        }
    }
}
