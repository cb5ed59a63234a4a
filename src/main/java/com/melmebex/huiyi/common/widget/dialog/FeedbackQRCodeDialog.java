package com.melmebex.huiyi.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.jsbrige.poster.PosterGenerator;

/**
 * Shows the feedback group's QR code fetched from the server. Its button saves the code as a
 * poster (PosterGenerator.createFeedbackPoster) and closes the dialog; it does nothing before the
 * code has arrived. A failed request leaves the image empty.
 */
public class FeedbackQRCodeDialog extends Dialog {

    public FeedbackQRCodeDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_feedback_qrcode);
        ImageView qrCodeView = (ImageView) findViewById(R.id.ivSaveFeedBack);
        RemoteApi.getFeedbackQrCode()
                .subscribe(response -> {
                    String qrCodeUrl = response.getData().getFeedbackImg();
                    Glide.with(context).load(qrCodeUrl).into(qrCodeView);
                    findViewById(R.id.btn_save).setOnClickListener(v -> {
                        PosterGenerator.instance.createFeedbackPoster((Activity) context, qrCodeUrl);
                        dismiss();
                    });
                }, Throwable::printStackTrace);
    }
}
