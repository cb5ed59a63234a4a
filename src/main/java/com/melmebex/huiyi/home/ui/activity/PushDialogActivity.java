package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.BaseActivity;

import java.util.HashMap;

import k.e0;
import k.y2.u.k0;
import k.y2.u.w;

@e0(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0006\u0018\0 \n2\u00020\u0001:\u0001\nB\u0007\u00a2\u0006\u0004\b\t\u0010\u0007J\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\b\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\b\u0010\u0007\u00a8\u0006\u000b", d2 = {"Lcom/melmebex/huiyi/home/ui/activity/PushDialogActivity;",
        "Lcom/melmebex/huiyi/common/ui/BaseActivity;", "", "getContentViewId", "()I", "", "initData", "()V", "initView",
        "<init>", "Companion", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class PushDialogActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(w wVar) {
            this();
        }

        public final void launch(@o.c.a.d_2 Activity context) {
            k0.p(context, "context");
            context.startActivity(new Intent(context, PushDialogActivity.class));
        }
    }

    @Override
    protected int getContentViewId() {
        setFinishOnTouchOutside(false);
        return R.layout.activity_push_dialog;
    }

    @Override
    protected void initView() {
        ((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.dialogClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PushDialogActivity.this.finish();
            }
        });
        ((Button) _$_findCachedViewById(com.melmebex.huiyi.R.id.openPushActivity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UrlUtils.openNotificationSettings(PushDialogActivity.this);
                PushDialogActivity.this.finish();
            }
        });
        d_2.F(this).y().s(R.drawable.push_dialog).o2((ImageView) _$_findCachedViewById(com.melmebex.huiyi.R.id.image));
    }

    public View _$_findCachedViewById(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View findViewById = findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected void initData() {
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
