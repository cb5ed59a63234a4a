/*
 * Formats a phone number as the user types, in the form "138 0013 8000". After each change it
 * rebuilds the text with spaces at index 3 and 8, writes it back if it differs and moves the
 * cursor. The skipFormat flag stops that write-back from being formatted a second time.
 */
package com.melmebex.huiyi.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机文本框监听
 */
public class PhoneTextWatcher implements TextWatcher {
  private EditText editText;
  // 为true时执行格式化；格式化后置为false，以跳过setText引发的下一次回调
  private boolean skipFormat = true;
  // 是否启用自动格式化
  private boolean enabled;

  /**
   * The watcher edits this EditText, so it must be the same field that the watcher is added to.
   */
  public PhoneTextWatcher(EditText editText) {
    // 默认启用自动格式化
    this.editText = editText;
    this.enabled = true;
  }

  public PhoneTextWatcher(EditText editText, boolean enabled) {
    this.editText = editText;
    this.enabled = enabled;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

    if (!this.enabled) {
      return;
    }
    if (skipFormat) {
      StringBuilder builder;
      // Empty or null text is left alone, and skipFormat stays true.
      if (s != null && s.length() > 0) {
        builder = new StringBuilder();
        // Index 3 and 8 are copied even if they are spaces, and spaces elsewhere are dropped. When
        // the builder reaches length 4 or 9 with a non-space last char, a space goes before that
        // char: typing "1381" gives "138 1".
        for (int i = 0; i < s.length(); i++) {
          // 第4位和第9位保留原字符，其余位置去掉空格
          if (i != 3 && i != 8) {
            if (s.charAt(i) != ' ') {
              builder.append(s.charAt(i));
              // 在第4位和第9位插入空格
              if (builder.length() == 4 || builder.length() == 9) {
                if (builder.charAt(builder.length() - 1) != ' ') {
                  builder.insert(builder.length() - 1, ' ');
                }
              }
            }
          } else {
            builder.append(s.charAt(i));
            // 在第4位和第9位插入空格
            if (builder.length() == 4 || builder.length() == 9) {
              if (builder.charAt(builder.length() - 1) != ' ') {
                builder.insert(builder.length() - 1, ' ');
              }
            }
          }
        }
      } else {
        return;
      }
      if (!builder.toString().equals(s.toString())) {
        // Cursor placement: typing "1381" (start 3, before 0) gives builder.charAt(3) == ' ', so
        // index = 3 + 1 + 1 = 5, the end of "138 1". Deleting a non-space char (before 1) gives
        // index = start.
        int index = start + 1;
        if (builder.charAt(start) == ' ') {
          if (before == 0)
            index++;
          else
            index--;
        } else {
          if (before == 1)
            index--;
        }

        // setText runs this callback again at once, and that run sees false, sets the flag back to
        // true and skips formatting.
        skipFormat = false;
        editText.setText(builder.toString());
        editText.setSelection(index);
      }

    } else {
      skipFormat = true;
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }


}
