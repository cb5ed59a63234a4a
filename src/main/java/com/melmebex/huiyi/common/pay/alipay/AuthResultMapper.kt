/*
 * Adapts the Alipay SDK's blocking authV2 call to an RxJava map step, authorizing with the given
 * string and parsing with quotes stripped.
 */
package com.melmebex.huiyi.common.pay.alipay

import android.app.Activity
import com.alipay.sdk.app.AuthTask
import io.reactivex.functions.Function

internal class AuthResultMapper(private val activity: Activity) : Function<String, AuthResult> {

    @Throws(Exception::class)
    override fun apply(authInfo: String): AuthResult {
        val rawResult = AuthTask(activity).authV2(authInfo, true)
        return AliAuthHelp.rawResultToAuthResult(rawResult, true)
    }

}
