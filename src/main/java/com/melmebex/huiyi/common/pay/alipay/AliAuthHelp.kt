/*
 * Runs an Alipay authorization and turns its raw result map into an AuthResult. startAuth wraps
 * the auth string in an Observable whose map step, AuthResultMapper, calls the SDK and then passes
 * its map to rawResultToAuthResult. No scheduler is set here, so the SDK call runs on whatever
 * thread subscribes. Parsing splits the result string on '&' and picks out three keys by prefix,
 * optionally stripping surrounding quotes.
 */
package com.melmebex.huiyi.common.pay.alipay

import android.app.Activity
import android.text.TextUtils
import com.melmebex.huiyi.util.Logger
import io.reactivex.Observable

object AliAuthHelp {

    fun startAuth(authInfo: String, activity: Activity): Observable<AuthResult> {
        return Observable.just(authInfo)
            .map(AuthResultMapper(activity))
    }

    internal fun rawResultToAuthResult(rawResult: Map<String, String>, removeBrackets: Boolean): AuthResult {
        val resultStatus = rawResult["resultStatus"]
        val result = rawResult["result"]
        val memo = rawResult["memo"]
        Logger.log(
            "AliAuthHelp",
            "[resultStatus]:$resultStatus [result]:$result" + "[memo]$memo"
        )

        // These stay empty strings, not null, when the result lacks the matching key or is null.
        var alipayOpenId: String? = ""
        var authCode: String? = ""
        var resultCode: String? = ""

        // The split drops only trailing empty pieces, so "a=1&b=2&" yields two items; if a key
        // repeats, the later item wins.
        val items = result?.split("&".toRegex())?.dropLastWhile { it.isEmpty() }

        if (items != null) {
            for (item in items) {
                if (item.startsWith("alipay_open_id")) {
                    alipayOpenId = getValue("alipay_open_id=", item)
                    alipayOpenId = removeBrackets(alipayOpenId, removeBrackets)
                }

                if (item.startsWith("auth_code")) {
                    authCode = getValue("auth_code=", item)
                    authCode = removeBrackets(authCode, removeBrackets)
                }

                if (item.startsWith("result_code")) {
                    resultCode = getValue("result_code=", item)
                    resultCode = removeBrackets(resultCode, removeBrackets)
                }
            }
        }

        return AuthResult(resultStatus, result, memo, resultCode, authCode, alipayOpenId)
    }

    // Strips the surrounding double quotes from a result value.
    private fun removeBrackets(str: String, remove: Boolean): String {
        var value = str
        // Only one quote is removed at each end, so "\"abc\"" becomes "abc", and a lone "\""
        // becomes empty.
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                value = str.replaceFirst("\"".toRegex(), "")
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length - 1)
            }
        }
        return value
    }

    fun getValue(header: String, data: String): String {
        // This assumes data begins with header: getValue("auth_code=", "auth_code=XYZ") gives
        // "XYZ", and data shorter than header throws.
        return data.substring(header.length, data.length)
    }

}
