/*
 * Runs the mother-and-baby home screen: a RecyclerView whose adapter carries an inflated header
 * with a swipeable baby card pager, plus to-do, school and tip sections. initViews creates the
 * adapter and the header views that every load writes into, and loadContent then fires three
 * independent remote requests. The main chain fetches the default baby and derives babyType and
 * the card index for today. It then fetches the weekly index data, turns it into parallel
 * cardItems and babyInfoItems lists, and binds the pager. A new intent or a baby-changed event
 * reloads everything, reusing one page listener.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.cardviewpager.CardViewPager;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.IconFontView;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.EventMessages.NoPayloadEventF;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.LoginStateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.ui.activity.MainActivity;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.muying.entity.BabyDetailData;
import com.melmebex.huiyi.muying.entity.HuiYiHomeTipsData;
import com.melmebex.huiyi.muying.entity.MuYingIndexBabyInfoItem;
import com.melmebex.huiyi.muying.entity.MuYingIndexCardItem;
import com.melmebex.huiyi.muying.entity.MuYingIndexData;
import com.melmebex.huiyi.muying.ui.adapter.MuYingIndexAdapter;
import com.melmebex.huiyi.muying.ui.adapter.index.MuYingIndexHelper;
import com.melmebex.huiyi.news.entity.NewsClassifyData;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("momBaby")
public class MuYingIndexActivity extends BaseActivity {

  @BindView(R.id.muying_back) IconFontView mBack;
  @BindView(R.id.muying_baoma) TextView mBaoma;
  @BindView(R.id.muying_list) RecyclerView mMuYingList;

  /**
   * Created in initViews; the load callbacks write into it, so it is null until then.
   */
  private MuYingIndexAdapter indexAdapter;
  TextView heightView;
  TextView weightView;
  TextView birthBeforeView;
  TextView featureView;
  TextView switchView;
  private CardViewPager cardPager;
  TextView loveRemindView;

  /**
   * Parallel to cardItems: entry i holds the text shown for card i. Rebuilt on every successful
   * index load.
   */
  List<MuYingIndexBabyInfoItem> babyInfoItems;
  private List<MuYingIndexCardItem> cardItems;
  /**
   * 有关爱提醒的日期列表
   */
  List<Integer> topRemindDates;
  LinearLayout remindLayout;
  TextView bornInfoView;
  View unbornInfoView;


  /**
   * Last default baby returned by the server; null until the first load succeeds, which the switch
   * button checks.
   */
  BabyDetailData babyDetail;
  /**
   * 0 means born and any other value means pregnancy (see computeRemindIndex). Also forwarded to
   * LoveRemindActivity.
   */
  int babyType;
  /**
   * Weeks since birth, rounded up; set only when the index data marks the baby as born.
   */
  int birthWeeks;
  int ageDays;
  /**
   * Card to show after binding, taken from birthCardIndex or preBirthCardIndex.
   */
  private int defaultCardIndex;
  /**
   * Created once and kept so that reloads do not register a second page listener on the pager.
   */
  private MuYingIndexPageListener pageListener;

  LinearLayout vaccineLayout;
  TextView vaccineNotifyView;

  /**
   * 返回出生周数，如果尚未出生则返回 0
   * @param birthTime 出生时间戳，毫秒
   * @return 出生周数
   */
  private int weeksSince(long birthTime) {
    // A zero timestamp is treated as having no birthday.
    if (birthTime == 0) {
      return 0;
    }

    long bornMills = System.currentTimeMillis() - birthTime;
    // A birth time in the future means not born yet.
    if (bornMills < 0) {
      return 0;
    }

    // 6.048E08 ms is one week (7 × 86,400,000). Rounding up makes any part-week count: 1 day old
    // gives ceil(1/7) = 1, and 8 days gives 2.
    return (int) Math.ceil((float) bornMills / 6.048E08F);
  }

  /**
   * 根据周龄列表和当前位置计算需要跳转的下标值
   * @param weekList 周龄列表
   * @param position 当前展示的位置
   * @param babyType 宝宝类型，0：已出生；其他：孕期中
   * @return 第一项 0 表示列表中存在、1 表示不存在；第二项为跳转下标值
   */
  final int[] computeRemindIndex(List<Integer> weekList, int position, int babyType) {
    // Both slots start at 0, so a not-found result still carries 0 in the second slot.
    int[] indexValue = new int[2];
    if (babyType == 0) {
      // In the first week the position is ignored: the look-up keys on the birth week or on week
      // 1.
      if (ageDays < 7) {
        // Past 52 weeks only one card exists, so the actual birth week is looked up and its list
        // index returned.
        if (birthWeeks > 52) {
          if (weekList.contains(birthWeeks)) {
            indexValue[0] = 0;
            indexValue[1] = weekList.indexOf(birthWeeks);
          } else {
            indexValue[0] = 1;
          }
        } else {
          if (weekList.contains(1)) {
            indexValue[0] = 0;
            // Stores the value 1 itself, not the list position of 1.
            indexValue[1] = 1;
          } else {
            indexValue[0] = 1;
          }
        }
      } else {
        // Card positions from 7 on are labelled week position-5, so position 9 maps to week 4. The
        // week value itself is returned, not its list index.
        int pos = position - 5;
        if (weekList.contains(pos)) {
          indexValue[0] = 0;
          indexValue[1] = pos;
        } else {
          indexValue[0] = 1;
        }
      }
    } else {
      // Pregnancy card i is labelled week i+1, so position 0 looks up week 1 and the list index of
      // that week is returned.
      int pos = position + 1;
      if (weekList.contains(pos)) {
        indexValue[0] = 0;
        indexValue[1] = weekList.indexOf(pos);
      } else {
        indexValue[0] = 1;
      }
    }
    return indexValue;
  }

  private void loadIndexData() {
    // Without a patient id none of the three requests is made.
    if (TextUtils.isEmpty(UserManager.getInstance().getPatientId())) {
      return;
    }
    RemoteApi.getDefaultBabyDetail(UserManager.getInstance().getPatientId())
        .map(response -> {
          int errorCode = response.getResultCode();
          // Code 418 is raised as an error even when the response reports success, so the error
          // handler below can close the screen.
          if (!response.isSuccess() || errorCode == 418) {
            throw new ApiException(errorCode, response.getMsg());
          }

          return response.getData();
        })
        .flatMap((babyDetailData -> {
          MuYingIndexActivity.this.babyDetail = babyDetailData;
          indexAdapter.setBabyDetail(babyDetailData);
          mBaoma.setText(UserManager.getInstance().getPatientName());
          UserManager.getInstance().setDueDate(babyDetail.getPreProductionTime());
          babyType = babyDetail.getType();
          if (babyType == 0) {
            // Born babies get a card index from the birthday; pregnancies get one from the
            // expected due date.
            defaultCardIndex = birthCardIndex(babyDetail.getBirthday());
          } else {
            defaultCardIndex = preBirthCardIndex(babyDetail.getPreProductionTime());
          }
          return RemoteApi.getMuYingIndex(babyType);
        }))
        .map(muYingIndexData -> {
          if (muYingIndexData == null) {
            return false;
          }

          // A non-empty to-do list reaches the adapter even if the rest of the data turns out
          // empty and false is returned.
          List<MuYingIndexData.ToDoListBean> toDoList = muYingIndexData.getToDoList();
          if (toDoList != null && !toDoList.isEmpty()) {
            indexAdapter.setToDoList(toDoList);
          }

          MuYingIndexData.DataBean data = muYingIndexData.getData();
          if (data == null) {
            return false;
          }

          // Stored even when the list below is empty.
          topRemindDates = data.getTopRemindDates();

          List<MuYingIndexData.DataBean.ListBean> list = data.getList();
          if (list == null || list.isEmpty()) {
            return false;
          }

          int weeks = list.size();
          cardItems = new ArrayList<>(weeks);
          babyInfoItems = new ArrayList<>(weeks);

          // The born/pregnant choice here uses the type in the index response, not babyDetail's
          // type.
          if ("0".equals(data.getType())) {
            // 已出生
            birthWeeks = (int) Math.ceil((float) (System.currentTimeMillis() - babyDetail.getBirthday()) / 6.048E08F);

            // Past 52 weeks a single card stands for the baby. Its age is shown as a date
            // difference, with no feature or remind text.
            if (birthWeeks > 52) {
              cardItems.add(new MuYingIndexCardItem(babyDetail.getImage(), babyDetail.getName()));

              Calendar birthDay = Calendar.getInstance();
              birthDay.setTime(new Date(babyDetail.getBirthday()));
              MuYingIndexBabyInfoItem infoItem =
                  new MuYingIndexBabyInfoItem(DateUtils.formatDateDifference(Calendar.getInstance(), birthDay), "", "");
              babyInfoItems.add(infoItem);
            } else {

              for (int i=0; i<weeks; ++i) {
                MuYingIndexData.DataBean.ListBean item = list.get(i);

                cardItems.add(new MuYingIndexCardItem(babyDetail.getImage(), babyDetail.getName()));

                // The first seven entries are days 1 to 7. From entry 7 on, entry i reads week
                // i-5, so entry 7 reads week 2 and entry 10 reads week 5.
                MuYingIndexBabyInfoItem infoItem = new MuYingIndexBabyInfoItem(
                    i < 7? String.format(Locale.getDefault(), "出生第%d天", i + 1) : String.format(Locale.getDefault(), "出生第%d周", i - 5),
                    item.getFeature(),
                    item.getCareRemind());
                babyInfoItems.add(infoItem);
              }
            }

          } else {
            // 孕期中
            int remainingDays = (int) Math.ceil((float) (babyDetail.getPreProductionTime() - System.currentTimeMillis()) / 8.64E07F);
            if (remainingDays < 0) {
              remainingDays = 0;
            }
            String remainingDaysStr = remainingDays + "天";
            // Every pregnancy card shares the same remaining-days text, and entry i is titled week
            // i+1.
            for (int i=0; i<weeks; ++i) {
              MuYingIndexData.DataBean.ListBean item = list.get(i);

              cardItems.add(new MuYingIndexCardItem(
                  item.getImageUrl(),
                  String.format(Locale.getDefault() , "孕%d周", i+1)));
              babyInfoItems.add(new MuYingIndexBabyInfoItem(
                  item.getHeight(),
                  item.getWeight(),
                  remainingDaysStr,
                  item.getFeature(),
                  item.getCareRemind()));
            }
          }

          return true;
        })
        .subscribe(cardPagerSet -> {
          // A false result from the map step leaves the pager untouched.
          if (cardPagerSet) {
            // Each card view shows the item's image, loaded through Glide with a default head
            // placeholder and centre-cropped, and its title.
            cardPager.bindCards(getSupportFragmentManager(), (context, cardItem, position) -> {
              View cardView = View.inflate(context, R.layout.item_muying_index_card, null);

              ImageView iconView = cardView.findViewById(R.id.item_baby_card_icon);
              TextView titleView = cardView.findViewById(R.id.item_baby_card_title);

              Glide.with(context)
                  .load(cardItem.getImageUrl())
                  .apply(new RequestOptions().placeholder(R.mipmap.ic_baby_head_default).centerCrop())
                  .into(iconView);

              titleView.setText(cardItem.getTitle());

              return cardView;
            }, cardItems);

            // Added only once, so repeated loads reuse the same listener.
            if (pageListener == null) {
              pageListener = new MuYingIndexPageListener(this);
              cardPager.addOnPageChangeListener(pageListener);
            }
            pageListener.onPageSelected(0);

            // The jump to today's card comes last, after the cards and the listener are in place.
            cardPager.setCurrentItem(defaultCardIndex);
          }

        }, throwable -> {
          if (throwable instanceof ApiException) {
            // A 418 schedules MuYingIndexFinishTask 3 seconds later; the toast below is still
            // shown at once.
            if (((ApiException) throwable).getErrorCode() == 418) {
              new Handler().postDelayed(new MuYingIndexFinishTask(this), 3000L);
            }

            // When the message marks a logged-out state, the login screen opens with the right-in
            // transition.
            if (LoginStateUtils.isNotLoggedIn(throwable.getMessage())) {
              LoginWayActivity.Companion.launch(this, "right-in");
            }
          }
          // Every error, API or not, ends in a toast with its message.
          Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });

    // Independent of the baby chain: fills the school section, and missing or empty records leave
    // the adapter unchanged.
    RemoteApi.getNewsClassifyPage(250, 1, 200)
        .subscribe(next -> {
          if (next == null) {
            return;
          }
          List<NewsClassifyData.RecordsData> schoolList = next.getRecords();
          if (schoolList == null || schoolList.isEmpty()) {
            return;
          }
          indexAdapter.setSchoolList(schoolList);
        }, throwable -> {
          Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });

    // Builds tips from each record's title and id for the adapter's tips section; no records means
    // no update.
    RemoteApi.getNewsClassifyAll()
        .map(tipsData -> {
          if (tipsData == null) {
            return null;
          }
          List<NewsClassifyData.RecordsData> list = tipsData.getRecords();
          if (list == null || list.isEmpty()) {
            return null;
          }
          List<HuiYiHomeTipsData.Tips> tipList = new ArrayList<>();
          for (int i=0; i<list.size(); ++i) {
            tipList.add(new HuiYiHomeTipsData.Tips(list.get(i).getTitle(),
                String.valueOf(list.get(i).getId())));
          }
          return new HuiYiHomeTipsData(tipList);
        })
        .subscribe(tipsData -> {
          if (tipsData == null) {
            return;
          }
          indexAdapter.setTips(tipsData);
        }, throwable -> {
          Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
  }

  // 出生第一周按天对应卡片，之后按周对应卡片
  private int birthCardIndex(long birthDate) {
    long now = System.currentTimeMillis();
    // A future birthday gives 0. In the first week the index is the day count minus one, so 2.5
    // days old gives ceil(2.5) - 1 = 2, the card labelled day 3. After that it is weeks + 5, so 10
    // days old gives ceil(10/7) = 2 and index 7, the card labelled week 2. Beyond 57 weeks it is
    // 0. A zero birthday makes weeksSince 0, hence index 5.
    return birthDate < now ? weeksSince(birthDate) == 1
        ? (int) Math.ceil((float) (now - birthDate) / 8.64E07F) - 1
        : weeksSince(birthDate) > 57 ? 0 : weeksSince(birthDate) + 5 : 0;
  }

  /**
   * With w as the weeks left until the due date, rounded up, the index is 40 - w: 10 weeks left
   * gives card 30 (titled 孕31周), and 1 week left gives 39. More than 40 weeks left clamps to 0,
   * and a due date already passed gives 39, the last pregnancy card.
   */
  private int preBirthCardIndex(long preProductionTimestamp) {
    long now = System.currentTimeMillis();
    return now < preProductionTimestamp ? (int) Math.ceil((float) (preProductionTimestamp - now) / 6.048E08F) > 40
        ? 0 : 40 - (int) Math.ceil((float) (preProductionTimestamp - now) / 6.048E08F) : 39;
  }

  /**
   * Linear search in which null or empty lists contain nothing. Each Integer is unboxed for the ==
   * comparison, so values compare by number rather than by object identity.
   */
  private boolean containsWeek(List<Integer> weekList, int week) {
    if (weekList == null || weekList.isEmpty()) {
      return false;
    }

    for (int i=0; i<weekList.size(); ++i) {
      if (weekList.get(i) == week) {
        return true;
      }
    }

    return false;
  }

  /**
   * Opens this screen from another activity, applying the right-in transition after the start.
   */
  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, MuYingIndexActivity.class);
    activity.startActivity(intent);
    UiUtils.applyTransition("right-in", activity);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_mu_ying_index;
  }

  @Override
  protected void loadContent() {
    loadIndexData();
  }

  /**
   * Delivered on the main thread; reloads all three requests when the default baby changes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBabyDefaultChanged(NoPayloadEventF event) {
    loadContent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // With no patient selected the user is sent to BaomaSelectActivity and this screen finishes.
    // super.onCreate still runs because Android requires it for every created activity.
    if (UserManager.getInstance().getPatientData() == null) {
      BaomaSelectActivity.launch(this, 1);
      this.finish();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back always goes to MainActivity's home tab and is consumed. Other keys return false without
    // reaching the superclass handler.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      MainActivity.launch(this, MainActivity.HOME);
      return true;
    }
    return false;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // An existing instance brought forward reloads its data.
    loadContent();
  }

  @Override
  protected void onPause() {
    // Reported before super.onPause. resumeTime comes from BaseActivity.
    SpmReports.timedReport()
        .setModule("android.muying")
        .setStartTime(resumeTime)
        .report();

    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void initViews() {
    indexAdapter = new MuYingIndexAdapter(new MuYingIndexHelper());

    // Header views are looked up in the inflated header rather than the activity layout, because
    // the adapter hosts the header inside the list.
    View indexHeader = View.inflate(this, R.layout.muying_index_header, null);
    heightView = ButterKnife.findById(indexHeader, R.id.muying_baby_height);
    weightView = ButterKnife.findById(indexHeader, R.id.muying_baby_weight);
    birthBeforeView = ButterKnife.findById(indexHeader, R.id.muying_baby_birth_before);
    featureView = ButterKnife.findById(indexHeader, R.id.muying_baby_feature);
    switchView = ButterKnife.findById(indexHeader, R.id.muying_switch);
    cardPager = ButterKnife.findById(indexHeader, R.id.muying_baby_cards);
    loveRemindView = ButterKnife.findById(indexHeader, R.id.item_muying_remind_love);
    remindLayout = ButterKnife.findById(indexHeader, R.id.item_muying_remind_layout);
    bornInfoView = ButterKnife.findById(indexHeader, R.id.muying_baby_born_info);
    unbornInfoView = ButterKnife.findById(indexHeader, R.id.muying_baby_unborn_info);
    vaccineLayout = ButterKnife.findById(indexHeader, R.id.vaccine_noti_layout);
    vaccineNotifyView = ButterKnife.findById(indexHeader, R.id.tv_vaccine_notification);
    indexAdapter.addHeaderView(indexHeader);

    View indexFooter = View.inflate(this, R.layout.muying_index_footer, null);
    indexAdapter.addFooterView(indexFooter);

    // The back arrow goes to MainActivity's home and is reported as a click under its spm id.
    SpmReports.clickReport()
        .setSpm("android.muyinghHomePage.navgationBar.1")
        .setClickListener(v -> MainActivity.launch(this, MainActivity.HOME))
        .bindTo(mBack);

    switchView.setOnClickListener(v -> {
      // Ignored until the first baby detail has loaded.
      if (babyDetail != null) {
        BabyInfoActivity.launch(this, String.valueOf(babyDetail.getId()), null, 0, true);
      }
    });

    mMuYingList.setLayoutManager(new LinearLayoutManager(this));
    mMuYingList.setAdapter(indexAdapter);
    // Images without a native link open in the in-app browser with the page's spm parameter
    // appended. Otherwise the link goes through the router with MuYingIndexLinkHandler.
    indexAdapter.setOnImageClickListener((view, biData) -> {
      String nativeUrl = biData.getNativeHref();
      if (TextUtils.isEmpty(nativeUrl)) {
        BroswerActivity.launch(this, UrlUtils.appendSpmParam(biData.getHref(), "android.muyinghHomePage"));
      } else {
        Routers.open(view.getContext(), nativeUrl, new MuYingIndexLinkHandler(this, nativeUrl));
      }
    });

    SpmReports.clickReport()
        .setSpm("android.momBabyHomePage.navgation.rightButton")
        .setClickListener((view) -> {
          // Repeated quick taps are dropped.
          if (UiUtils.isFastClick()) {
            return;
          }
          BaomaDetailActivity.launch(this);
        })
        .bindTo(mBaoma);

    SpmReports.clickReport()
        .setSpm("android.momBabyHomePage.head.remind")
        .setClickListener((view) -> {
          if (UiUtils.isFastClick()) {
            return;
          }
          // Passes the current ageDays and babyType to the remind list.
          LoveRemindActivity.launch(this, ageDays, babyType);
        })
        .bindTo(loveRemindView);
  }
}
