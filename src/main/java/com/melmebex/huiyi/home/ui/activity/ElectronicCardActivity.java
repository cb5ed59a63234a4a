/*
 * Shows an electronic card dialog with the holder's name and a QR code, keeping the screen on at
 * full brightness while it is open. launch packs the code text, name, patientId and secretVersion
 * into the intent, and onCreate runs initViews, which reads those extras back. initViews first
 * draws the QR from the passed text, then asks RemoteApi for the card detail and, on success,
 * showQrCode draws it again from the returned text. A failed request is ignored, so the first code
 * stays on screen. The request's Disposable is held in a field so onDestroy can cancel it.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.BrightnessUtils;
import com.melmebex.huiyi.util.QrCodeUtils;
import com.melmebex.huiyi.home.entity.CardListData;

import io.reactivex.disposables.Disposable;

/**
 * 电子卡的弹框
 */
public class ElectronicCardActivity extends Activity {

    private RelativeLayout parentPanel;
    private RelativeLayout contentLayout;
    private TextView nameText;
    private ImageView closeButton;
    private ImageView qrImageView;
    private String qrText;
    private String userName;
    private String secretVersion;
    private String patientId;
    private Disposable cardDetailDisposable;


    /**
     * Success callback for the card-detail request. It uses the same size, icon, colour and flag
     * as initViews, so the new code only swaps the content of the one shown first. It relies on
     * qrImageView having been found before the request was started.
     */
    private void showQrCode(CardListData data) {
        Bitmap foreground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_electronic_card);
        Bitmap bitmap = QrCodeUtils.encodeQrCode(data.getQrCodeText(), 600, 600, foreground,
                "black", true);
        Glide.with(this)
                .load(bitmap)
                .into(qrImageView);
    }

    /**
     * 启动电子卡界面
     * @param context
     * @param text 活码text
     * @param name 姓名
     */
    public static void launch(Context context, String text, String name, String patientId,
                              String secretVersion) {
        // These four extra keys must match the ones initViews reads with getStringExtra; a missing
        // extra comes back as null.
        Intent intent = new Intent(context, ElectronicCardActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("name", name);
        intent.putExtra("patientId", patientId);
        intent.putExtra("secretVersion", secretVersion);
        context.startActivity(intent);
    }
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        BrightnessUtils.setWindowBrightness(this, 255);//屏幕亮度设置为最大
        // The extras are read before any view is set up because both the name label and the first
        // QR code depend on them.
        Intent intent = getIntent();
        qrText = intent.getStringExtra("text");
        userName = intent.getStringExtra("name");
        secretVersion = intent.getStringExtra("secretVersion");
        patientId = intent.getStringExtra("patientId");

        setFinishOnTouchOutside(false);//设置不能通过点击其他空白区域关闭页面
        setContentView(R.layout.activity_electronic_card);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        parentPanel = (RelativeLayout) findViewById(R.id.parent_panel);
        nameText = (TextView) findViewById(R.id.tvName);
        closeButton = (ImageView) findViewById(R.id.ivClose);
        qrImageView = (ImageView) findViewById(R.id.ivQR);

        nameText.setText(userName);
        // Drawing the code straight away from the intent text means something is visible before
        // the network answers, or if it never does.
        Bitmap foreground = BitmapFactory.decodeResource(getResources(), R.drawable.icon_electronic_card);
        Bitmap bitmap = QrCodeUtils.encodeQrCode(qrText, 600, 600, foreground,
                "black", true);
        Glide.with(this)
                .load(bitmap)
                .into(qrImageView);

        // The empty error handler drops every failure without feedback, leaving the locally drawn
        // code in place.
        cardDetailDisposable = RemoteApi.getCardDetail(patientId, secretVersion).subscribe(this::showQrCode,
                e -> {
                });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A tap on layout_content closes the card, in the same way as the close button.
        contentLayout.setOnClickListener(view -> finish());
        parentPanel.setOnClickListener( view -> {});//内容区域空白点击事件消耗掉。

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_card);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The dispose stops showQrCode from being called back after the activity has been
        // destroyed.
        if (cardDetailDisposable != null) {
            cardDetailDisposable.dispose();
        }
        super.onDestroy();
    }
}
