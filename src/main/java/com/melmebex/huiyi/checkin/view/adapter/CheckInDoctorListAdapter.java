/*
 * Binds each conversation record to a check-in doctor row: a photo loaded with Glide, text lines
 * for doctor, hospital, patient, score, status and submit time, plus a tap handler that shows a
 * toast depending on whether the doctor has a chat id.
 */
package com.melmebex.huiyi.checkin.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.inquiry.entity.ConversationData;

import java.util.Locale;

public class CheckInDoctorListAdapter extends BaseQuickAdapter<ConversationData, BaseViewHolder> {


    public CheckInDoctorListAdapter() {
        super(R.layout.item_check_in_doctor);
    }

    /**
     * Fields are joined with two spaces; a null field shows as the text null through string
     * concatenation.
     */
    private String hospitalLine(ConversationData data){
        return data.getCorpName()+"  "+data.getDeptName();
    }

    private String doctorLine(ConversationData data){
        return data.getDoctName()+"  "+data.getDoctProfe();
    }


    private String patientLine(ConversationData data){
        // The label is always present; the patient name is appended only when it is non-empty.
        StringBuilder stringBuilder = new StringBuilder("就诊人  ");
        if(!TextUtils.isEmpty(data.getPatientName())){
            stringBuilder.append(data.getPatientName());
        }
        return stringBuilder.toString();
    }

    private String scoreText(ConversationData data){
        // One decimal place, so a rate of 4.56 shows as 4.6.
        return String.format(Locale.CHINA,"%.1f",data.getRates());
    }

    private String statusText(ConversationData data){
        // Only statuses 1 and 2 have their own labels; any other value gets the default label.
        if(data.getRegisterStatus()==1){
            return "报到未完成";
        }else if(data.getRegisterStatus()==2){
            return "已报到";
        }else {
            return "无状态";
        }
    }


    /**
     * Formats as month/day hour:minute with zero padding.
     */
    private String submitTimeText(ConversationData data){
        String timeString ="";
        try {
            // Any exception yields an empty string.
            timeString = DateUtils.formatMillisWithPattern(data.getSubmitDate(),"MM/dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    @Override
    protected void convert(BaseViewHolder holder, ConversationData data) {
        Glide.with(mContext).load(data.getDoctPictureUrl()).into((ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.tv_name_and_classify,doctorLine(data));
        holder.setText(R.id.tv_score,scoreText(data));
        holder.setText(R.id.tv_status,statusText(data));

        holder.setText(R.id.tv_hospital_and_dept,hospitalLine(data));
        holder.setText(R.id.tv_patient,patientLine(data));
        holder.setText(R.id.tv_time,submitTimeText(data));

        // A new listener is set on each bind, so a tap reads this row's data.
        holder.getView(R.id.rl_content).setOnClickListener(v -> {
            if(TextUtils.isEmpty(data.getRcDoctId())) {
                ToastUtils.showShortToast(mContext, "医生未注册聊天");
            }else {
                ToastUtils.showShortToast(mContext, "需重新添加聊天界面");
            }
        });
    }
}
