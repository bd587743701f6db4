/*
 * An edit box that, after each paste menu action, rebuilds its whole text through
 * EmojiUtils.toSpannable.
 */
package com.ZALDEZA.USUNCloud.talk;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;

/**
 * 聊天输入框: pasted text keeps its emoji pictures, since the pasted emoji codes are shown as
 * pictures again.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The paste runs first, so the rebuild below sees the text that includes it.
        boolean handled = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            // Saves the cursor, because setText moves it. The min keeps the cursor inside the
            // rebuilt text if that text is shorter.
            int selection = getSelectionEnd();
            Editable text = getText();
            setText(EmojiUtils.toSpannable(getResources(), text.toString()));
            setSelection(Math.min(selection, getText().length()));
        }
        return handled;
    }
}
