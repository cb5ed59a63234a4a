/*
 * Form for creating or editing one baby record: name, sex, birthday, optional weight and height,
 * and an optional cropped head photo. The launch intent sets the mode. An empty babyId means
 * create; otherwise initData fetches the stored record and fills the form, unless isShow is set.
 * Sex and birthday come from picker dialogs, and the photo comes from a gallery crop that sets
 * localImagePath. On save the fields are checked and scaled, then createBaby or updateBaby builds
 * the request, uploading the photo first when one was picked. After success the screen navigates
 * or posts an event, then finishes.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.EventMessages.NoPayloadEventF;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.muying.widget.MuYingDateDialog;
import com.melmebex.huiyi.muying.widget.MuYingOptionsDialog;
import com.melmebex.huiyi.pickview.PhoneOptionsPickerDialog;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.glidetransform.CircleCropTransform;
import com.ralvolin.widget.RemoteImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class BabyInfoActivity extends AppBarActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_info;
    }

    @BindView(R.id.baby_head_setting)
    LinearLayout mBabyHeadSetting;
    @BindView(R.id.baby_head)
    RemoteImageView mBabyHead;
    @BindView(R.id.input_baby_name)
    EditText mInputBabyName;
    @BindView(R.id.input_baby_sex)
    TextView mInputBabySex;
    @BindView(R.id.input_baby_birthday)
    TextView mInputBabyBirthday;
    @BindView(R.id.input_baby_weight)
    EditText mInputBabyWeight;
    @BindView(R.id.input_baby_height)
    EditText mInputBabyHeight;
    @BindView(R.id.baby_info_save)
    SuperTextView mBabyInfoSave;
    /**
     * Fragment tags used when showing the two picker dialogs.
     */
    public static final String SEX_DIALOG_TAG = "SEX_DIALOG_TAG";
    public static final String BIRTHDAY_DIALOG_TAG = "BIRTHDAY_DIALOG_TAG";
    /**
     * Options shown by the sex picker. The picked index is read back from this same list, so index
     * 0 gives the boy label and index 1 the girl label.
     */
    public ArrayList<String> mSexs = new ArrayList<>();
    private MuYingDateDialog birthdayDialog;
    private PhoneOptionsPickerDialog sexDialog;
    /**
     * Path of the photo cropped in this session. When it is non-empty, both save paths upload the
     * photo before the create or update call.
     */
    private String localImagePath;
    /**
     * These labels are both the text shown and the value compared on save. The boy label maps to
     * 1, and any other text maps to 2.
     */
    private static final String BOY_TEXT = "男孩";
    private static final String GIRL_TEXT = "女孩";
    /**
     * Chooses the screen opened after a successful create: 0 and 1 each open a screen, and any
     * other value opens nothing before finish.
     */
    int babyOrigin;
    /**
     * Null or empty means create mode. Otherwise it is the id of the record to load and update.
     */
    private String babyId;
    /**
     * Image path sent on update when no new photo was picked. initData resets it to empty, then
     * the fetched record's image replaces it.
     */
    private String headImageUrl;
    private PatientData patientData;
    /**
     * When true, initData skips fetching the record, and a successful update posts
     * NoPayloadEventF.
     */
    boolean isShow;

    /**
     * Returns the create request for the current patient. The patient id is sent as a string, sex
     * as 1 or 2, and the birthday with a midnight time added; for example, 2020-05-01 becomes
     * 2020-05-01 00:00:00.
     */
    private Observable<Object> createBaby(String name, String sex, String birthday,
                                          String weight, String height) {
        Observable<Object> create;
        if (TextUtils.isEmpty(localImagePath)) {
            // No photo was picked, so the record is created with an empty image path.
            create = RemoteApi.addBaby(String.valueOf(patientData.getId()), "", name,
                    BOY_TEXT.equals(sex) ? 1 : 2, birthday + " 00:00:00", weight, height);
        } else {
            Observable<String> uploadImage = RemoteApi.uploadBabyHead(new File(localImagePath));
            // A photo was picked, so it is uploaded first and the path the upload emits goes into
            // addBaby. If the upload fails, addBaby is never called and the error reaches the
            // subscriber.
            create = uploadImage.flatMap(new Function<String, ObservableSource<Object>>() {
                @Override
                public Observable<Object> apply(String imagePath) {
                    return RemoteApi.addBaby(String.valueOf(patientData.getId()), imagePath, name,
                            BOY_TEXT.equals(sex) ? 1 : 2, birthday + " 00:00:00", weight, height);
                }
            });
        }
        return create;
    }

    /**
     * Same shape as createBaby, but keyed by babyId. When no new photo was picked, it sends
     * headImageUrl instead of an uploaded path.
     */
    private Observable<Object> updateBaby(String name, String sex,
                                          String birthday, String weight, String height) {
        Observable<Object> update;
        if (TextUtils.isEmpty(localImagePath)) {
            update = RemoteApi.updateBaby(babyId, headImageUrl, name,
                    BOY_TEXT.equals(sex) ? 1 : 2, birthday + " 00:00:00", weight, height);
        } else {
            Observable<String> uploadImage = RemoteApi.uploadBabyHead(new File(localImagePath));
            // The path returned by the upload takes the place of headImageUrl in the update
            // request.
            update = uploadImage.flatMap(new Function<String, ObservableSource<Object>>() {
                @Override
                public Observable<Object> apply(String imagePath) {
                    return RemoteApi.updateBaby(babyId, imagePath, name,
                            BOY_TEXT.equals(sex) ? 1 : 2, birthday + " 00:00:00", weight, height);
                }
            });
        }
        return update;
    }


    /**
     * Loads the record in edit mode. It uses babyId and isShow, which initViews reads from the
     * launch intent.
     */
    @Override
    protected void initData() {
        // Cleared first, so an update without a new photo sends an empty image path unless the
        // fetch below replaces it.
        headImageUrl = "";
        if (!TextUtils.isEmpty(babyId)) {
            // With isShow set, nothing is fetched, so the form starts empty.
            if (isShow) {
                return;
            }
            RemoteApi.getBabyDetail(babyId).subscribe(babyData -> {
                if (babyData == null) {
                    return;
                }
                headImageUrl = babyData.getImage();
                mBabyHead.loadImage(R.mipmap.ic_baby_head_default, babyData.getImage());
                mInputBabyName.setText(babyData.getName());
                mInputBabySex.setText(babyData.getSex() == 1 ? BOY_TEXT : GIRL_TEXT);
                mInputBabyBirthday.setText(DateUtils.formatMillisWithPattern(babyData.getBirthday(), "yyyy-MM-dd"));
                // Stored weight is divided by 1000 and height by 10, which reverses the scaling
                // done on save, and each is shown with one decimal; for example, 3500 shows as 3.5
                // and 505 as 50.5. Locale.US keeps the decimal separator a point, which the input
                // filters and Float.parseFloat expect.
                mInputBabyWeight.setText(String.format(Locale.US, "%.1f", babyData.getWeight() * 1f / 1000));
                mInputBabyHeight.setText(String.format(Locale.US, "%.1f", babyData.getHigh() * 1f / 10));
            }, throwable -> Toast.makeText(BabyInfoActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Limits birthday choices to the span from seven years ago up to now, since adding 0 days
     * leaves the end unchanged. A chosen date is written as yyyy-MM-dd, the same form initData
     * shows and save sends.
     */
    private void initBirthdayDialog() {
        Bundle bundle = new Bundle();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_YEAR, 0);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.YEAR, -7);
        bundle.putSerializable("END_TIME_CALENDAR", endCalendar);
        bundle.putSerializable("START_TIME_CALENDAR", startCalendar);
        bundle.putInt("BASE_TEXT_SIZE", 4);
        bundle.putInt("DATE_TYPE", 1);
        birthdayDialog = MuYingDateDialog.newInstance(bundle);
        birthdayDialog.setOnTimeSelectListener(date -> {
            mInputBabyBirthday.setText(DateUtils.formatDateWithPattern(date, "yyyy-MM-dd"));
        });
    }

    /**
     * Appends the two labels to mSexs each time it runs. initViews calls it once.
     */
    private void initSexDialog() {
        mSexs.add(BOY_TEXT);
        mSexs.add(GIRL_TEXT);
        Bundle bundle = new Bundle();
        bundle.putBoolean("CYCLIC_FIRST", false);
        bundle.putInt("TEXT_SIZE", 16);
        sexDialog = MuYingOptionsDialog.newInstance(bundle, mSexs);
        sexDialog.setOnoptionsSelectListener((option1, option2, option3) -> {
            // option1 is the row index in mSexs. The other two indices are not used.
            String sex = mSexs.get(option1);
            mInputBabySex.setText(sex);
        });
    }

    /**
     * Reads the launch extras first, then builds both dialogs before the click handlers that show
     * them are attached.
     */
    @Override
    protected void initViews() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.baby_info));
        Intent intent = getIntent();
        babyId = intent.getStringExtra("babyId");
        patientData = intent.getParcelableExtra("patientData");
        babyOrigin = intent.getIntExtra("babyOrigin", 0);
        isShow = intent.getBooleanExtra("isShow", false);
        initSexDialog();
        initBirthdayDialog();
        mBabyHead.setBitmapTransformation(new CircleCropTransform(BabyInfoActivity.this));
        mInputBabySex.setOnClickListener((view) -> {
            sexDialog.show(getFragmentManager(), SEX_DIALOG_TAG);
        });

        mInputBabyBirthday.setOnClickListener(view -> {
            birthdayDialog.show(getFragmentManager(), BIRTHDAY_DIALOG_TAG);
        });

        // cropAfter stores the string form of the crop result as localImagePath and previews it as
        // a circle. The default head image shows while loading and if loading fails.
        RxGalleryFinalApi.getInstance(this).onCrop(true)
                .onCropImageResult(new IRadioImageCheckedListener() {
                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }

                    @Override
                    public void cropAfter(Object croppedPath) {
                        localImagePath = croppedPath.toString();
                        String s = "path:" + localImagePath;
                        RequestOptions loadOptions = new RequestOptions()
                                .transform(new CircleCropTransform(BabyInfoActivity.this))
                                .error(R.mipmap.ic_baby_head_default)
                                .placeholder(R.mipmap.ic_baby_head_default);
                        Glide.with(BabyInfoActivity.this).load(localImagePath)
                                .apply(loadOptions).into(mBabyHead);
                    }
                });

        SpmReports.clickReport()
                .spm("android.addAndUpdateBabyInfo.logo.0")
                .onClick(v->{
                    // Returns early when UiUtils.isFastClick reports a rapid repeat tap.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    RxGalleryFinalApi.getInstance(BabyInfoActivity.this)
                            .openGalleryRadioImgDefault(new BabyInfoImageCallback(BabyInfoActivity.this));

                })
                .bind(mBabyHeadSetting);
        // Shapes typed weight text. A leading point becomes 0., and a lone 0 accepts only a point
        // after it. Once a point and one digit are present, any further insertion is refused. For
        // example, typing . gives 0., typing 5 after 0 is refused, and typing 2 after 3.5 is
        // refused.
        mInputBabyWeight.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest holds the text before this edit, so s is the field's current content, not
                // the inserted source.
                String s = dest.toString();
                if (source.equals(".") && s.length() == 0) {
                    return "0.";
                }

                if (s.startsWith("0") && !source.equals(".") && s.length() == 1) {
                    return "";
                }

                // 小数点后最多1位
                if (s.contains(".")) {
                    // The substring starts at the point and includes it, so a length of 2 means
                    // one digit already follows the point.
                    if (s.substring(s.indexOf(".")).length() == 2) {
                        return "";
                    }
                }
                // null accepts the inserted text as it is.
                return null;
            }
        }});
        // Height text follows the same rules as weight.
        mInputBabyHeight.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = dest.toString();
                if (source.equals(".") && s.length() == 0) {
                    return "0.";
                }

                if (s.startsWith("0") && !source.equals(".") && s.length() == 1) {
                    return "";
                }

                // 小数点后最多1位
                if (s.contains(".")) {
                    if (s.substring(s.indexOf(".")).length() == 2) {
                        return "";
                    }
                }
                return null;
            }
        }});

        SpmReports.clickReport()
                .spm("android.addAndUpdateBabyInfo.item.5")
                .onClick(v->{
                    // Drops rapid repeat taps so that a single save is not sent twice.
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    // Name, sex and birthday are required and checked in that order. Each failure
                    // shows a toast and stops the save.
                    String name = mInputBabyName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(BabyInfoActivity.this, "请输入宝宝名字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String sex = mInputBabySex.getText().toString().trim();
                    if (TextUtils.isEmpty(sex)) {
                        Toast.makeText(BabyInfoActivity.this, "请输入宝宝性别", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String birthday = mInputBabyBirthday.getText().toString().trim();
                    if (TextUtils.isEmpty(birthday)) {
                        Toast.makeText(BabyInfoActivity.this, "请输入宝宝生日", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String weightText = mInputBabyWeight.getText().toString().trim();
                    String heightText = mInputBabyHeight.getText().toString().trim();
                    String weight;
                    // A blank weight or height is sent as an empty string.
                    if (TextUtils.isEmpty(weightText)) {
                        weight = "";
                    } else {
                        // Weight text is multiplied by 1000 and height by 10, and the (int) cast
                        // drops any fraction left over; for example, 3.5 becomes 3500 and 50.5
                        // becomes 505. Text such as 3. still parses as 3.0.
                        weight = "" + (int) (Float.parseFloat(weightText) * 1000);
                    }
                    String height;
                    if (TextUtils.isEmpty(heightText)) {
                        height = "";
                    } else {
                        height = "" + (int) (Float.parseFloat(heightText) * 10);
                    }
                    // An empty babyId selects create; otherwise the existing record is updated.
                    if (TextUtils.isEmpty(babyId)) {
                        createBaby(name, sex, birthday, weight, height)
                                .subscribe(o -> {
                                    if (!TextUtils.isEmpty(weightText)) {
                                        mInputBabyWeight.setText(String.format("%s", weightText));
                                    }
                                    if (!TextUtils.isEmpty(heightText)) {
                                        mInputBabyHeight.setText(String.format("%s", heightText));
                                    }
                                    UserManager userManager = UserManager.getInstance();
                                    // Stores this patient in the UserManager singleton before
                                    // leaving the screen.
                                    userManager.setPatientData(patientData);
                                    // Origin 0 opens MuYingIndexActivity and origin 1 opens
                                    // BaomaDetailActivity. Any other origin only finishes.
                                    if (babyOrigin == 0) {
                                        MuYingIndexActivity.launch(BabyInfoActivity.this);
                                    } else if (babyOrigin == 1) {
                                        BaomaDetailActivity.launch(BabyInfoActivity.this);
                                    }
                                    finish();
                                }, error -> {
                                    Toast.makeText(BabyInfoActivity.this, error.getMessage(), Toast.LENGTH_SHORT)
                                            .show();
                                });
                    } else {
                        updateBaby(name, sex, birthday, weight, height)
                                .subscribe(o -> {
                                    if (!TextUtils.isEmpty(weightText)) {
                                        mInputBabyWeight.setText(String.format("%s", weightText));
                                    }
                                    if (!TextUtils.isEmpty(heightText)) {
                                        mInputBabyHeight.setText(String.format("%s", heightText));
                                    }
                                    // The event is posted only when the screen was opened with
                                    // isShow.
                                    if (isShow) {
                                        EventBus.getDefault().post(new NoPayloadEventF());
                                    }

                                    finish();
                                }, error -> {
                                    Toast.makeText(BabyInfoActivity.this, error.getMessage(), Toast.LENGTH_SHORT)
                                            .show();
                                });
                    }
                })
                .bind(mBabyInfoSave);
    }

    /**
     * Writes every extra even when it is null, then applies the right-in transition after starting
     * the screen.
     */
    public static void launch(Activity activity, String babyId, PatientData patientData, int babyOrigin, boolean isShow) {
        Intent intent = new Intent(activity, BabyInfoActivity.class);
        intent.putExtra("babyId", babyId);
        intent.putExtra("patientData", patientData);
        intent.putExtra("babyOrigin", babyOrigin);
        intent.putExtra("isShow", isShow);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

}
