/*
 * Binds a hospital home list built from three row kinds: a header card, section titles and
 * function-menu rows, each with a layout registered in the constructor. convert dispatches by view
 * type to a bind method, and function rows hand their data to a HospitalFunctionMenu widget. The
 * header wires notice, navigation, call and detail clicks, each wrapped in an SpmReports click
 * report and guarded against fast repeat taps. The source string given at construction goes to the
 * menus and into the navigation and detail URLs.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.widget.HospitalFunctionMenu;
import com.melmebex.huiyi.home.entity.HospitalDataNew;
import com.melmebex.huiyi.home.entity.HospitalFunctionData;
import com.melmebex.huiyi.home.entity.NewHospitalData;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;

public class NewHospitalAdapter extends BaseMultiItemQuickAdapter<NewHospitalData, BaseViewHolder> {
    /**
     * Passed to each function menu along with the row's adapter position, appended as corp-union
     * params to the navigation link, and used to build the detail URL.
     */
    String source;

    public NewHospitalAdapter(List<NewHospitalData> data, String source) {
        super(data);
        this.source = source;
        // Each NewHospitalData item must report one of these three types, because convert binds
        // nothing for any other type.
        addItemType(NewHospitalData.HEADER, R.layout.item_hospital_top);
        addItemType(NewHospitalData.TITLE, R.layout.item_hosptial_title);
        addItemType(NewHospitalData.FUNCTIONS, R.layout.item_hospital);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHospitalData item) {
        switch (helper.getItemViewType()) {
            case NewHospitalData.HEADER:
                bindHospitalHead(helper, item.getHospitalData());
                break;
            case NewHospitalData.TITLE:
                bindTitle(helper, item.getTypeTitle());

                break;
            case NewHospitalData.FUNCTIONS:
                bindFunctions(helper, item.getHospitalFunctionData());
                break;
        }
    }

    private void bindFunctions(BaseViewHolder helper, HospitalFunctionData hospitalFunctionData) {
        HospitalFunctionMenu functionView = helper.getView(R.id.hospital_function);
        // The menu widget receives the row's whole function group plus its adapter position, and
        // it draws the menu and handles its clicks itself.
        functionView.bindData(hospitalFunctionData, helper.getAdapterPosition(), source);
    }

    /**
     * Shows a two-step chooser for the hospital's phone number: call it, or add it to contacts
     * either as a new contact or to an existing one.
     */
    private void showCallDialog(View view, HospitalDataNew hospitalDataNew) {
        // The try covers only building and showing the first dialog. The item-click lambdas run
        // later, on tap, outside it.
        try{
            String[] callItems = new String[] { "呼叫", "添加手机通讯录" };
            Context context = view.getContext();
            new AlertDialog.Builder(context).setItems(callItems, (dialog, which) -> {
                if (which == 0) {
                    // ACTION_VIEW on a tel: URI such as "tel:12345" opens the dialer with the
                    // number filled in; it does not place the call.
                    Intent intent =  new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("tel:%s", hospitalDataNew.getCorpPhone())));
                    context.startActivity(intent);
                } else if (which == 1) {
                    String[] addPhone = new String[] { "新建联系人", "添加到已有联系人" };

                    new AlertDialog.Builder(context).setItems(addPhone,(contactDialog, contactWhich) -> {
                        if (contactWhich == 0) {
                            Intent intent = new Intent(Intent.ACTION_INSERT);
                            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, hospitalDataNew.getCorpPhone());
                            // Started only when some installed app handles the intent. Without a
                            // contacts app the tap does nothing.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        } else if (contactWhich == 1) {
                            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, hospitalDataNew.getCorpPhone());
                            // Adding to an existing contact also tags the number as a work phone.
                            // The new-contact path sets no phone type.
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }).create().show();
                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindTitle(BaseViewHolder helper, String typeTitle) {
        // Background and divider are set on every bind, so a recycled title row always looks the
        // same.
        helper.getView(R.id.item_home_title).setBackgroundResource(R.color.white);
        helper.getView(R.id.item_bottom_divide_line).setVisibility(View.VISIBLE);
        helper.setText(R.id.item_home_title, typeTitle);
    }

    private void bindHospitalHead(BaseViewHolder helper, HospitalDataNew data) {
        List<String> tags = data.getTags();
        // Only the first tag is shown. With a null or empty tag list, the tag text is set to an
        // empty string.
        String frontTag = "";
        if (tags != null && !tags.isEmpty()) {
            frontTag = tags.get(0);
        }

        // Computed once and captured by the detail click handler. Empty corp info therefore both
        // hides the more arrow and makes detail taps do nothing.
        boolean hospitalDetailEmpty = TextUtils.isEmpty(data.getCorpInfo());
        helper.getView(R.id.hospital_detail_more).setVisibility(hospitalDetailEmpty ? View.GONE : View.VISIBLE);

        helper.setText(R.id.hospital_name, data.getName());
        helper.setText(R.id.hospital_tag, frontTag);
        helper.setText(R.id.hospital_address, data.getAddress());
        // 通知
        if (TextUtils.isEmpty(data.getNoticeTitle())) {
            helper.getView(R.id.hospital_notice).setVisibility(View.GONE);
        } else {
            // The notice listener is attached only when a notice title exists, and it opens the
            // page built from the notice id.
            helper.getView(R.id.hospital_notice).setVisibility(View.VISIBLE);
            SpmReports.clickReport().setSpmId("android.hospital.head.notice").setClickListener(v -> {
                if (UiUtils.isFastClick()) {
                    return;
                }

                Context context = v.getContext();
                // The launch needs an Activity context, and taps from any other context are
                // ignored.
                if (context instanceof Activity) {
                    BroswerActivity.launch((Activity) context, UrlUtils.buildCorpNoticeUrl(data.getNoticeId()));
                }

            }).attachTo(helper.getView(R.id.hospital_notice));

            helper.setText(R.id.hospital_notice, data.getNoticeTitle());
        }

        SpmReports.clickReport().setSpmId("android.hospital.head.navigate").setClickListener(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }

            // The navigation link comes from the current URL config's native "navigate" value.
            // When that value is empty, or the context is not an Activity, the tap opens nothing.
            String link = UrlConfig.current().getNativeValue("navigate");
            Context context = v.getContext();
            if (context instanceof Activity && !TextUtils.isEmpty(link)) {
                BroswerActivity.launch((Activity) context, UrlUtils.appendCorpUnionParams(link, source));
            }

        }).attachTo(helper.getView(R.id.hospital_address));

        SpmReports.clickReport().setSpmId("android.hospital.head.call").setClickListener(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }

            showCallDialog(v, data);
        }).attachTo(helper.getView(R.id.hospital_call));

        // 详情
        SpmReports.clickReport().setSpmId("android.hospital.head.detail").setClickListener(v -> {
            // Returns before the fast-click check when there is no detail, which matches the
            // hidden more arrow.
            if (hospitalDetailEmpty) {
                return;
            }

            if (UiUtils.isFastClick()) {
                return;
            }

            Context context = v.getContext();
            if (context instanceof Activity) {
                BroswerActivity.launch((Activity) context, UrlUtils.buildCorpDetailUrl(source));
            }

        }).attachTo(helper.getView(R.id.hospital_info));
    }

    /**
     * True only for function-menu rows; header and title rows return false.
     */
    public boolean isHospitalItem(int position) {
        return getItemViewType(position) == NewHospitalData.FUNCTIONS;
    }
}
