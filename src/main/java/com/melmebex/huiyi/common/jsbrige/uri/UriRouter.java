/*
 * Dispatches a bridge URI by its path, minus any leading slash: "scanner" requests camera
 * permission and opens the capture screen, "microApp" opens a mini program from JSON or plain
 * query parameters, and any other path is looked up in the current UrlConfig native mapping and
 * opened in BroswerActivity with the query appended. applyAnimation separately applies the
 * transition named by animationType. Callers must pass an Activity, since several branches cast
 * the context.
 */
package com.melmebex.huiyi.common.jsbrige.uri;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.util.WeChatUtils;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.zxing.in.CaptureActivity;
import com.ralvolin.android.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * uri 路由
 */
public class UriRouter {

	private UriRouter() {}

	/**
	 * 启动动画
	 *
	 * @param uri Uri对象
	 */
	public static void applyAnimation(Context context, Uri uri) {
		try {
			String param = uri.getQueryParameter("animationType");
			if (!TextUtils.isEmpty(param)) {
				UiUtils.applyTransition(param, (Activity) context);
			}
		} catch (Exception e) {
			Logger.e("BridgeUtil", "加载动画失败");
			e.printStackTrace();
		}
	}

	/**
	 * 路由分派
	 *
	 * @param context 上下文对象
	 * @param uri     uri
	 * @return true 已路由 false 未命中路由
	 */
	public static boolean route(Context context, Uri uri) {
		String path = uri.getPath();
		if (path.startsWith("/")) {
			path = path.replaceFirst("/", "");
		}

		//扫一扫
		if ("scanner".equals(path)) {
			RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
			// The request completes asynchronously, so route returns true before the user answers;
			// a denial just does nothing.
			rxPermissions.request(Manifest.permission.CAMERA).subscribe(grant -> {
				if (!grant) {
					return;
				}
				// 1536: 扫码请求码
				CaptureActivity.launch((Activity) context, BroswerActivity.SCAN);
			});

			return true;
		}

		//拉起小程序
		if ("microApp".equals(path)) {
			String query = uri.getQuery();
			// A query containing braces is parsed as a JSON object, e.g.
			// ?{"userName":"u","path":"p","type":"0"}.
			if (query != null && query.contains("{") && query.contains("}")) {
				try {
					JSONObject jsonObject = new JSONObject(query);
					String userName = jsonObject.optString("userName");
					String programPath = jsonObject.optString("path");
					String type = jsonObject.optString("type");
					// A missing or non-numeric type makes Integer.valueOf throw
					// NumberFormatException, which is caught, so nothing opens, yet route still
					// returns true.
					WeChatUtils.openMiniProgram(context, programPath, userName, Integer.valueOf(type));
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				String userName = uri.getQueryParameter("userName");
				String programPath = uri.getQueryParameter("path");
				String type = uri.getQueryParameter("type");
				try {
					WeChatUtils.openMiniProgram(context, programPath, userName, Integer.valueOf(type));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			return true;
		}

		String nativePath = UrlConfig.current().getNativeValue(path);
		// False tells the caller no route matched.
		if (TextUtils.isEmpty(nativePath)) {
			return false;
		}


		String query = uri.getQuery();
		// Joins with "&" when the mapping already has a query, e.g. "a?x=1" plus "y=2" gives
		// "a?x=1&y=2"; with no query a trailing separator stays.
		if (nativePath.contains("?")) {
			nativePath += "&";
		} else {
			nativePath += "?";
		}
		if (query != null) {
			nativePath += query;
		} else {
			nativePath += "";
		}

		BroswerActivity.launch((Activity) context, nativePath);
		return true;
	}
}
