package com.melmebex.huiyi.mine.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;
import com.melmebex.huiyi.common.widget.validator.binder.EditTextWatcherBinder;
import com.melmebex.huiyi.common.widget.validator.filter.MaxLengthFilter;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.widget.ClearEditText;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 \u00132\u00020\u0001:\u0001\u0013B\u0007\u00a2\u0006\u0004\b\u0012\u0010\u0007J\u000f\u0010\u0003\u001a\u00020\u0002H\u0014\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000f\u0010\b\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\b\u0010\u0007J\u000f\u0010\t\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\t\u0010\u0007J\u000f\u0010\n\u001a\u00020\u0005H\u0014\u00a2\u0006\u0004\b\n\u0010\u0007R\u0016\u0010\f\u001a\u00020\u000b8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\f\u0010\rR\u001e\u0010\u0010\u001a\n\u0012\u0004\u0012\u00020\u000f\u0018\u00010\u000e8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u0011\u00a8\u0006\u0014", d2 = {"Lcom/melmebex/huiyi/mine/ui/activity/setting/RecomposeActivity;", "Lcom/melmebex/huiyi/common/ui/AppBarActivity;", "", "getContentViewId", "()I", "", "initData", "()V", "initEditObserver", "initListener", "initView", "", "CHANGE_NICK_NAME", "Ljava/lang/String;", "Lcom/melmebex/huiyi/common/widget/observableview/IObserverWrapper;", "Landroid/view/View;", "mNickNameObserver", "Lcom/melmebex/huiyi/common/widget/observableview/IObserverWrapper;", "<init>", "Companion", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class RecomposeActivity extends AppBarActivity {
    public static final Companion Companion = new Companion();
    
    private final String CHANGE_NICK_NAME = "change_nick_name";
    private HashMap _$_findViewCache;
    private ViewValidator<View> mNickNameObserver;
    
    private final void initEditObserver() {
        // Save button is enabled only while the nickname input passes its rule
        this.mNickNameObserver = new ViewValidator<View>((TextView) _$_findCachedViewById(R.id.tvSave))
                .setListener((ViewValidator.ValidationStateListener<Object>) (target, valid) ->
                        ((TextView) this._$_findCachedViewById(R.id.tvSave)).setEnabled(valid))
                .addRule(new EditTextWatcherBinder((ClearEditText) _$_findCachedViewById(R.id.etNickName),
                        new MaxLengthFilter(1)));
        ((ClearEditText) _$_findCachedViewById(R.id.etNickName)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@NotNull CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(@NotNull Editable s) {
                // Nickname is cut to at most 10 characters
                if (s.length() > 10) {
                    ((ClearEditText) RecomposeActivity.this._$_findCachedViewById(R.id.etNickName))
                            .setText(s.toString().subSequence(0, 10).toString());
                    ((ClearEditText) RecomposeActivity.this._$_findCachedViewById(R.id.etNickName)).setSelection(10);
                    ToastUtils.showCenteredText(RecomposeActivity.this, "最多可输入10个字");
                }
            }
        });
    }
    
    private final void initNickNameListener() {
        ((TextView) _$_findCachedViewById(R.id.tvSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ClearEditText nickName = (ClearEditText) RecomposeActivity.this._$_findCachedViewById(R.id.etNickName);
                RemoteApi.updateUserInfo(String.valueOf(nickName.getText()))
                        .compose(RecomposeActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<ApiResponse<Boolean>>() {
                            @Override
                            public final void accept(ApiResponse<Boolean> response) {
                                if (!response.isSuccess() || !Boolean.TRUE.equals(response.getData())) {
                                    ToastUtils.showCenteredText(RecomposeActivity.this, "昵称更换失败，请稍后重试");
                                    return;
                                }
                                Intent intent = new Intent();
                                ClearEditText nickName = (ClearEditText) RecomposeActivity.this._$_findCachedViewById(R.id.etNickName);
                                intent.putExtra(RecomposeActivity.this.CHANGE_NICK_NAME, String.valueOf(nickName.getText()));
                                UserManager userManager = UserManager.getInstance();
                                ClearEditText newNickName = (ClearEditText) RecomposeActivity.this._$_findCachedViewById(R.id.etNickName);
                                userManager.setNicknameNotifying(String.valueOf(newNickName.getText()));
                                ToastUtils.showCenteredText(RecomposeActivity.this, "昵称更换成功");
                                RecomposeActivity.this.setResult(RESULT_OK, intent);
                                RecomposeActivity.this.finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable e) {
                                ToastUtils.showCenteredText(RecomposeActivity.this, "昵称更换失败，请稍后重试");
                            }
                        });
            }
        });
    }
    
    @Override
    protected void initView() {
        this.setTitle("修改昵称");
        this.setAppBarStyle(4);
        this.initEditObserver();
        this.initNickNameListener();
        EditText nickName = (ClearEditText) this._$_findCachedViewById(R.id.etNickName);
        nickName.setText(UserManager.getInstance().getDisplayName());
        EditText nickNameInput = (ClearEditText) this._$_findCachedViewById(R.id.etNickName);
        nickNameInput.setSelection(nickNameInput.length());
    }
    
    @Override
    protected void initData() {
    }
    
    @Override
    protected int getContentViewId() {
        return R.layout.recompose_activity;
    }
    
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
        
    }
    
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        
        return view;
    }

    public static final class Companion {
        private Companion() {
        }
        
        public final void start(@NotNull Activity activity) {
            activity.startActivity(new Intent(activity, RecomposeActivity.class));
        }
    }
}
