package com.melmebex.huiyi.mine.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.ImageSaver;
import com.melmebex.huiyi.util.QrCodeUtils;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.bubbleview.PermissionIntroPopup;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.mine.widget.PermissionTipListener;
import com.melmebex.huiyi.mine.widget.PermissionTipDialog;
import com.ralvolin.android.utils.NamespacedPreferences;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 \u001d2\u00020\u0001:\u0001\u001dB\u0007\u00a2\u0006\u0004\b\u001c\u0010\u0007J\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\b\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\b\u0010\u0007J\u000f\u0010\t\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\t\u0010\u0007J\u001f\u0010\u000e\u001a\u00020\u00052\u0006\u0010\u000b\u001a\u00020\n2\u0006\u0010\r\u001a\u00020\fH\u0002\u00a2\u0006\u0004\b\u000e\u0010\u000fR$\u0010\u0010\u001a\u0004\u0018\u00010\f8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0010\u0010\u0011\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u0016\u0010\u0017\u001a\u00020\u00168\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0018R\u0018\u0010\u001a\u001a\u0004\u0018\u00010\u00198\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001a\u0010\u001b\u00a8\u0006\u001e", d2 = {"Lcom/melmebex/huiyi/mine/ui/activity/setting/FunctionIntroductionActivity;",
        "Lcom/melmebex/huiyi/common/ui/AppBarActivity;", "", "getContentViewId", "()I", "", "initData", "()V",
        "initListener", "initView", "Landroid/widget/ImageView;", "target", "Landroid/graphics/Bitmap;", "bitmap",
        "loadBitmapImage", "(Landroid/widget/ImageView;Landroid/graphics/Bitmap;)V", "downloadCodeBitmapSave",
        "Landroid/graphics/Bitmap;", "getDownloadCodeBitmapSave", "()Landroid/graphics/Bitmap;",
        "setDownloadCodeBitmapSave", "(Landroid/graphics/Bitmap;)V", "", "downloadUrlStr", "Ljava/lang/String;",
        "Lcom/melmebex/huiyi/common/widget/bubbleview/JurisdictionIntroduceView;", "jurisdictionIntroduceView",
        "Lcom/melmebex/huiyi/common/widget/bubbleview/JurisdictionIntroduceView;", "<init>", "Companion", "app_release"}, k = 1, mv = {1,
        1, 15}, pn = "", xi = 0, xs = "")
public final class FunctionIntroductionActivity extends AppBarActivity {
    public static final Companion Companion = new Companion();
    @Nullable
    private Bitmap downloadCodeBitmapSave;
    private final String downloadUrlStr = "http://s.example/tms/fb/app-download.html";
    private PermissionIntroPopup jurisdictionIntroduceView;
    private HashMap _$_findViewCache;

    public static final class Companion {
        private Companion() {
        }

        public static void start(@NotNull Activity activity) {
            activity.startActivity(new Intent(activity, FunctionIntroductionActivity.class));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_function_introduction;
    }

    @Override
    protected void initView() {
        setTitle("功能介绍");
        setAppBarStyle(4);
    }

    @Override
    protected void initData() {
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qrcode_logo);
        Bitmap qrcodeBmpInside = QrCodeUtils.encodeQrCode(this.downloadUrlStr, 600, 600, logoBitmap, "black", Boolean.TRUE);
        this.downloadCodeBitmapSave = qrcodeBmpInside;
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.huiyiDownloadQRCode);
        loadBitmapImage(imageView, qrcodeBmpInside);
    }

    @Nullable
    public final Bitmap getDownloadCodeBitmapSave() {
        return this.downloadCodeBitmapSave;
    }

    public final void setDownloadCodeBitmapSave(@Nullable Bitmap bitmap) {
        this.downloadCodeBitmapSave = bitmap;
    }

    @Override
    protected void initListener() {
        ((ImageView) _$_findCachedViewById(R.id.huiyiDownloadQRCode)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                new PermissionTipDialog().show(getContext(), new PermissionTipListener() {
                    @Override
                    public final void onConfirm() {
                        jurisdictionIntroduceView = new PermissionIntroPopup(FunctionIntroductionActivity.this,
                                "\u5b58\u8d2e\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
                                "\u4e3a\u786e\u4fdd\u4f60\u4f7f\u7528\u5b58\u8d2e\u670d\u52a1\uff0c\u6167\u533b\u9700\u8981\u7533\u8bf7\u4f60\u7684\u5b58\u8d2e\u6743\u9650\uff0c\u5141\u8bb8\u540e\uff0c\u4f60\u53ef\u4ee5\u968f\u65f6\u901a\u8fc7\u624b\u673a\u7cfb\u7edf\u8bbe\u7f6e\u5bf9\u6388\u6743\u8fdb\u884c\u7ba1\u7406");
                        // The explanation is skipped once the permission was permanently denied
                        NamespacedPreferences preferences = HintPrefs.getHintPrefs(getContext());
                        if (preferences != null
                                && preferences.getBoolean("sp_click_write_external_storage_permissions", true)) {
                            jurisdictionIntroduceView.showAsDropDown(mToolbar, 0, 0);
                        }
                        new RxPermissions(FunctionIntroductionActivity.this).requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<Permission>() {
                            @Override
                            public final void accept(Permission permission) {
                                if (permission.granted) {
                                    ImageSaver.saveToAlbum(getContext(), getDownloadCodeBitmapSave(),
                                            new ImageSaver.SaveCallback() {
                                        @Override
                                        public final void onSaved() {
                                            ToastUtils.showToast(getContext(),
                                                    "\u5df2\u7ecf\u4fdd\u5b58\u5230'huiyi'\u76f8\u518c\u91cc", 3);
                                        }
                                    });
                                    NamespacedPreferences grantedPreferences = HintPrefs.getHintPrefs(getContext());
                                    if (grantedPreferences != null) {
                                        grantedPreferences.putBoolean("sp_click_write_external_storage_permissions", true);
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtils.showToast(getContext(),
                                            "\u60a8\u5df2\u7ecf\u53d6\u6d88\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u81ea\u52a8\u5f00\u542f\u5b58\u50a8\u670d\u52a1\uff0c\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528-\u6167\u533b-\u6743\u9650\u4e2d\u5f00\u542f",
                                            Toast.LENGTH_LONG);
                                    NamespacedPreferences deniedPreferences = HintPrefs.getHintPrefs(getContext());
                                    if (deniedPreferences != null) {
                                        deniedPreferences.putBoolean("sp_click_write_external_storage_permissions", true);
                                    }
                                } else {
                                    ToastUtils.showToast(getContext(),
                                            "\u60a8\u5df2\u7ecf\u53d6\u6d88\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u81ea\u52a8\u5f00\u542f\u5b58\u50a8\u670d\u52a1\uff0c\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528-\u6167\u533b-\u6743\u9650\u4e2d\u5f00\u542f",
                                            Toast.LENGTH_LONG);
                                    NamespacedPreferences blockedPreferences = HintPrefs.getHintPrefs(getContext());
                                    if (blockedPreferences != null) {
                                        blockedPreferences.putBoolean("sp_click_write_external_storage_permissions", false);
                                    }
                                }
                                if (jurisdictionIntroduceView.isShowing()) {
                                    jurisdictionIntroduceView.dismiss();
                                }
                            }
                        });
                    }
                });
                return true;
            }
        });
    }

    private final void loadBitmapImage(ImageView imageView, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(drawable).placeholder(drawable);
        Glide.with(imageView.getContext()).applyDefaultRequestOptions(requestOptions).load("").into(imageView);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
