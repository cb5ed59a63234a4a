/*
 * Shows a modal consent dialog for the user agreement and the privacy policy. The Builder collects
 * a title, button and dismiss listeners, and a flag that picks the wording, and reads them only in
 * create(). So every setter must be called before create(). create() inflates the layout, fills or
 * hides the title, writes one of two linked texts, and routes both buttons to the listeners with
 * the dialog itself. Each link opens AgreementActivity by casting the builder's context to
 * Activity, so the Builder needs an Activity context. The buttons never close the dialog
 * themselves; a listener has to dismiss it.
 */
package com.melmebex.huiyi.common.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.melmebex.huiyi.R
import com.melmebex.huiyi.login.ui.activity.AgreementActivity
import com.melmebex.huiyi.util.UrlUtils.buildH5CliUrl
import com.melmebex.huiyi.util.UrlUtils.buildPrivacyPolicyUrl
import com.melmebex.huiyi.util.UrlUtils.buildUserAgreementUrl

/**
 * 用户协议通用Dialog
 */
class AgreementDialog : Dialog {

    /**
     * The nullable context is force-unwrapped, so passing null throws a NullPointerException at
     * construction.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, themeResId: Int) : super(context!!, themeResId)

    /**
     * Helper class for creating a custom dialog
     */
    class Builder(private val context: Context) {

        // When this is null or empty, create() hides the title view instead of showing blank text.
        private var title: CharSequence? = null

        // False gives the first-consent wording from bindAgreedText. True gives the update notice
        // from bindUpdatedText, which adds a third link to the legal notice page.
        private var contentUpdated = false

        // Each listener is called with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. If one
        // is left null, its button does nothing and the dialog stays open.
        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var onDismissListener: DialogInterface.OnDismissListener? = null

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param listener The [DialogInterface.OnClickListener] to use.
         */

        fun setPositiveButton(listener: DialogInterface.OnClickListener?): Builder {
            this.positiveListener = listener
            return this
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param listener The [DialogInterface.OnClickListener] to use.
         */
        fun setNegativeButton(listener: DialogInterface.OnClickListener?): Builder {
            this.negativeListener = listener
            return this
        }

        // The listener is only stored here and is attached to the dialog in create().
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            this.onDismissListener = listener
            return this
        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        fun setTitleRes(titleRes: Int): Builder {
            this.title = context.getText(titleRes) as String
            return this
        }

        /**
         * Set the title displayed in the [Dialog].
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        fun setTitle(text: CharSequence?): Builder {
            this.title = text
            return this
        }

        fun setContentUpdated(contentUpdated: Boolean): Builder {
            this.contentUpdated = contentUpdated
            return this
        }

        // SpanUtils builds the text in pieces: a plain lead-in, the two clickable titles, then a
        // closing sentence. Each setClickSpan or setForegroundColor call styles only the piece
        // appended just before it.
        private fun bindAgreedText(agreementTextView: TextView) {
            SpanUtils.with(agreementTextView)
                    .append("使用慧医服务前请认真阅读并充分理解相关")
                    .append("《用户协议》")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val url = buildUserAgreementUrl()
                            // This cast throws a ClassCastException unless the Builder was given
                            // an Activity context.
                            AgreementActivity.launch(context as Activity, url)
                        }

                        // Android calls this each time the span is drawn. It replaces the default
                        // link look, which is blue and underlined, with the app's selected text
                        // color.
                        override fun updateDrawState(ds: TextPaint) { // 重写此函数来改变样式
                            ds.color = context.resources.getColor(R.color.textSelectedColor) /*设置文字颜色*/
                            ds.clearShadowLayer() // 去除阴影
                            ds.isUnderlineText = false /*去除下划线*/
                            ds.bgColor = Color.TRANSPARENT /*设置背景透明*/
                        }
                    })
                    .append("和")
                    .append("《用户隐私政策》")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val url = buildPrivacyPolicyUrl()
                            AgreementActivity.launch(context as Activity, url)
                        }

                        override fun updateDrawState(ds: TextPaint) { // 重写此函数来改变样式
                            ds.color = context.resources.getColor(R.color.textSelectedColor) /*设置文字颜色*/
                            ds.clearShadowLayer() // 去除阴影
                            ds.isUnderlineText = false /*去除下划线*/
                            ds.bgColor = Color.TRANSPARENT /*设置背景透明*/
                        }
                    })
                    .setForegroundColor(context.resources.getColor(R.color.textSelectedColor))
                    .append("。当您点击同意相关条款并使用产品或服务时即表示您已理解并同意该条款。")
                    .create()
        }

        // The update notice joins three clickable titles with plain connectors. Two plain
        // sentences follow, telling the user to tap disagree to pause use or agree to accept the
        // latest terms.
        private fun bindUpdatedText(agreementTextView: TextView) {
            SpanUtils.with(agreementTextView)
                    .append("《用户协议》")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val url = buildUserAgreementUrl()
                            AgreementActivity.launch(context as Activity, url)
                        }

                        override fun updateDrawState(ds: TextPaint) { // 重写此函数来改变样式
                            ds.color = context.resources.getColor(R.color.textSelectedColor) /*设置文字颜色*/
                            ds.clearShadowLayer() // 去除阴影
                            ds.isUnderlineText = false /*去除下划线*/
                            ds.bgColor = Color.TRANSPARENT /*设置背景透明*/
                        }
                    })
                    .append("、")
                    .append("《用户隐私政策》")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val url = buildPrivacyPolicyUrl()
                            AgreementActivity.launch(context as Activity, url)
                        }

                        override fun updateDrawState(ds: TextPaint) { // 重写此函数来改变样式
                            ds.color = context.resources.getColor(R.color.textSelectedColor) /*设置文字颜色*/
                            ds.clearShadowLayer() // 去除阴影
                            ds.isUnderlineText = false /*去除下划线*/
                            ds.bgColor = Color.TRANSPARENT /*设置背景透明*/
                        }
                    })
                    .append("与")
                    .append("《法律须知》")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Only this link builds its URL from a page name through
                            // buildH5CliUrl. The other two links use their own URL builders.
                            val url = buildH5CliUrl("law.html")
                            AgreementActivity.launch(context as Activity, url)
                        }

                        override fun updateDrawState(ds: TextPaint) { // 重写此函数来改变样式
                            ds.color = context.resources.getColor(R.color.textSelectedColor) /*设置文字颜色*/
                            ds.clearShadowLayer() // 去除阴影
                            ds.isUnderlineText = false /*去除下划线*/
                            ds.bgColor = Color.TRANSPARENT /*设置背景透明*/
                        }
                    })
                    .append("内容有更新，您可以点击阅读详情。")
                    .append("请您注意如果您不同意以下协议或其中任何条款约定,您可以点击不同意,暂停使用慧医的产品和服务。如果您点击同意即表示您已阅读并同意最新的协议。")
                    .create()
        }


        /**
         * Create the custom dialog.
         */
        fun create(): AgreementDialog {
            // instantiate the dialog with the custom Theme
            val dialog = AgreementDialog(context, R.style.Dialog)
            // Touches outside the dialog no longer close it. The back key can still cancel it,
            // because cancelable is left at its default.
            dialog.setCanceledOnTouchOutside(false)
            // The layout is inflated without a parent, so its size comes from the LayoutParams
            // passed to addContentView.
            val layout: View = View.inflate(context, R.layout.dialog_agreemt, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                // The id tittle must match the id in dialog_agreemt exactly, or findViewById
                // returns null and the non-null assertion throws.
                layout.findViewById<TextView>(R.id.tittle)!!.text = title
            } else {
                layout.findViewById<View>(R.id.tittle)!!.visibility = View.GONE
            }

            // 协议textView
            val agreementTextView = layout.findViewById<TextView>(R.id.agreementContent)!!
            // This reads the flag at creation time, so changing it later has no effect on an
            // existing dialog.
            if (contentUpdated) {
                bindUpdatedText(agreementTextView)
            } else {
                bindAgreedText(agreementTextView)
            }


            // set the cancel button
            layout.findViewById<View>(R.id.tv_unagreed)!!.setOnClickListener {
                // Passing the dialog lets the listener dismiss it or check which button was
                // pressed.
                negativeListener?.onClick(dialog,DialogInterface.BUTTON_NEGATIVE)
            }
            // set the confirm button
            layout.findViewById<View>(R.id.tv_agreed)!!.setOnClickListener {
                positiveListener?.onClick(dialog,DialogInterface.BUTTON_POSITIVE)
            }
            // The dismiss listener is attached only when one was supplied, so the dialog's own
            // default is left alone otherwise.
            onDismissListener?.let { dialog.setOnDismissListener(it) }
            dialog.setContentView(layout)
            return dialog
        }
    }


}
