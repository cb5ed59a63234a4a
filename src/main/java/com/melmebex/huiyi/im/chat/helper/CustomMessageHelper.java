/*
 * Sets up the chat screen so that custom messages are drawn by app code, and removes the
 * video-record and send-file actions from its input bar. Each custom message carries a JSON
 * payload that Gson maps onto InquiryInfo. The draw listener then picks a layout by the payload's
 * type field: an inquiry card for type 1 and a single-line item for type 2. Clicking an inquiry
 * card posts an event on the default EventBus instead of calling back into the chat layout.
 */
package com.melmebex.huiyi.im.chat.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.text.TextHighlighter;

import org.greenrobot.eventbus.EventBus;

public class CustomMessageHelper {
   private static final String TAG;

   public static void customizeChatLayout(Context context, ChatLayout chatLayout) {
      chatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageHelper.CustomMessageDrawListener());
      InputLayout inputLayout = chatLayout.getInputLayout();
      inputLayout.disableVideoRecordAction(true);
      inputLayout.disableSendFileAction(true);
   }

   static {
      TAG = "b";
   }

   public static class CustomMessageDrawListener implements IOnCustomMessageDrawListener {
      @Override
      public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo info) {
         // Messages whose element is not a custom element are left untouched here.
         if (info.getElement() instanceof TIMCustomElem) {
            TIMCustomElem customElem = (TIMCustomElem)info.getElement();
            CustomMessageHelper.InquiryInfo inquiryInfo = null;

            try {
               Gson gson = new Gson();
               // The payload bytes are decoded with the platform default charset before parsing. A
               // parse error leaves inquiryInfo null, and Gson also returns null for an empty
               // payload.
               inquiryInfo = gson.fromJson(new String(customElem.getData()), CustomMessageHelper.InquiryInfo.class);
            } catch (Exception e) {
               String tag = CustomMessageHelper.TAG;
               String invalidJsonLog = "invalid json: " + new String(customElem.getData());
            }

            // With no parsed data the method returns before adding any view, so the message gets
            // no custom content.
            if (inquiryInfo == null) {
               String tag = CustomMessageHelper.TAG;
               String noDataLog = "No Custom Data: " + new String(customElem.getData());
               return;
            }

            View view;
            TextView tvIllnessDesc;
            // A type missing from the JSON stays 0, which matches neither branch, so nothing is
            // added; only types 1 and 2 are drawn.
            if (inquiryInfo.getType() == 1) {
               // Inflated from the application with no parent, so the view is attached only
               // through addMessageContentView on the next line.
               view = LayoutInflater.from(HuiyiApplication.getInstance()).inflate(R.layout.item_im_my_inquiry_info, null, false);
               viewGroup.addMessageContentView(view);
               TextView tvName = (TextView)view.findViewById(R.id.tv_name);
               TextView tvInquiryDesc = (TextView)view.findViewById(R.id.tv_inquiry_desc);
               tvIllnessDesc = (TextView)view.findViewById(R.id.tv_illness_desc);
               String unsupportedMessage = "不支持的自定义消息：" + new String(customElem.getData());
               // Null fields print as "null". For name A, sex F and age 30 the line reads "A  F
               // 30岁", with two spaces between the parts.
               tvName.setText(String.format("%s  %s  %s", inquiryInfo.getName(), inquiryInfo.getSex(), inquiryInfo.getAge() + "岁"));
               // Each description follows a fixed Chinese label (whether the patient saw a
               // hospital for this illness, and the condition description). The answer alone is
               // passed again as a separate argument, together with two text styles.
               TextHighlighter.highlightText(view.getContext(), tvInquiryDesc, "是否就该病到医院就诊过：" + inquiryInfo.getInquiryDesc(), inquiryInfo.getInquiryDesc(), R.style.text_14_color_ff, R.style.text_14_color_E9);
               TextHighlighter.highlightText(view.getContext(), tvIllnessDesc, "病情描述：" + inquiryInfo.getIllnessDesc(), inquiryInfo.getIllnessDesc(), R.style.text_14_color_ff, R.style.text_14_color_E9);
               view.setClickable(true);
               CustomMessageHelper.InquiryInfo clickedInfo = inquiryInfo;
               view.setOnClickListener(clickedView -> {
                  if (clickedInfo == null) {
                     ToastUtil.toastShortMessage(unsupportedMessage);
                  } else {
                     // Posts an IntStringPair of 1 and an empty string; whichever subscriber
                     // receives it decides what the click does.
                     EventBus.getDefault().post(new EventMessages.IntStringPair(1, ""));
                  }

               });
            } else if (inquiryInfo.getType() == 2) {
               // Type 2 uses addMessageItemView rather than addMessageContentView, and it shows
               // only the name field, in the tvLinkContent view.
               view = LayoutInflater.from(HuiyiApplication.getInstance()).inflate(R.layout.item_im_my_local_message_info, null, false);
               viewGroup.addMessageItemView(view);
               tvIllnessDesc = (TextView)view.findViewById(R.id.tvLinkContent);
               tvIllnessDesc.setText(inquiryInfo.getName());
            }
         }

      }
   }

   /**
    * Gson target for the payload. JSON keys must match these field names exactly. Age is held as
    * text, so it is concatenated rather than computed.
    */
   public static class InquiryInfo {
      private int type;
      private String name;
      private String sex;
      private String age;
      private String inquiryDesc;
      private String illnessDesc;

      public String getAge() {
         return this.age;
      }

      public String getSex() {
         return this.sex;
      }

      public String getIllnessDesc() {
         return this.illnessDesc;
      }

      public String getInquiryDesc() {
         return this.inquiryDesc;
      }

      public int getType() {
         return this.type;
      }

      public String getName() {
         return this.name;
      }

      public void setAge(String age) {
         this.age = age;
      }

      public void setSex(String sex) {
         this.sex = sex;
      }

      public void setIllnessDesc(String illnessDesc) {
         this.illnessDesc = illnessDesc;
      }

      public void setInquiryDesc(String inquiryDesc) {
         this.inquiryDesc = inquiryDesc;
      }

      public void setType(int type) {
         this.type = type;
      }

      public void setName(String name) {
         this.name = name;
      }
   }
}
