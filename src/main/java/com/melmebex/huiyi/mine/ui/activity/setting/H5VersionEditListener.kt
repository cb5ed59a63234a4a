/*
 * Asks for an H5 version in a dialog and saves the entered text through AppConfig. It then
 * refreshes the owning AboutMineActivity's h5_version label with the value AppConfig reports back.
 */
package com.melmebex.huiyi.mine.ui.activity.setting

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melmebex.huiyi.R
import com.melmebex.huiyi.common.widget.CustomDialog
import com.melmebex.huiyi.core.AppConfig

/**
 * 用于调试输入h5版本号
 */
internal class H5VersionEditListener(private val activity: AboutMineActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val editText = EditText(activity.context).apply {
            hint = "格式为 x.x.x"
        }
        CustomDialog.Builder(activity.context)
                .setTitle("设置h5版本号，退出需要重新设置")
                .setContentView(editText)
                .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, _ ->
                    editText.text?.let {
                        AppConfig.getInstance().setH5Version(editText.text.toString())
                        val view = activity.findViewById<TextView>(R.id.h5_version)!!
                        view.text = "H5 ${AppConfig.getInstance().h5VersionOrDefault}"
                        dialog.dismiss()
                    }
                })
                .create()
                .show()

    }


}
