/*
 * A TextWatcher bound to one EditText that removes every character other than ASCII letters and
 * digits as the user types.
 */
package com.welrolin.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入监听: 只保留字母和数字(用于密码输入框)
 */
public class SearchWather implements TextWatcher {

	private final EditText editText;

	public SearchWather(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = editText.getText().toString();
		String filtered = text.replaceAll("[^a-zA-Z0-9]", "");
		if (!text.equals(filtered)) {
			// setText calls this watcher again, but the text is then already filtered, so the
			// recursion stops after one pass. The cursor is then moved to the end of the filtered
			// text.
			editText.setText(filtered);
			editText.setSelection(filtered.length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
