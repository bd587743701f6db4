/*
 * Builds its own view: a toggle that switches between the emoji grid and the soft keyboard, and a
 * seven-column grid whose cells are the EmojiUtils.EMOJIS glyphs in map order plus a final delete
 * cell. The text field is looked up again on every action through findInput, so it follows
 * whichever field has focus at that moment. Inserting writes the bracketed code into the Editable
 * and covers it with an ImageSpan. Deleting uses that span to remove a whole code at once. The
 * views from bindInputViews are touched only when the panel opens, and each of them may be null.
 */
package com.ZALDEZA.USUNCloud.emoji;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板. A 😊 button opens a grid of emoji under the input row (and closes the keyboard); a tap
 * on an emoji puts its code, shown as the picture, at the cursor of the text field, and ⌫ deletes
 * backwards one emoji or character. The text field is the focused EditText of the screen, else
 * the one with id friends_share_inputtext. On the chat screen, {@link #bindInputViews} lets the
 * panel switch voice input and the image menu off while it is open.
 */
public class EmojiFragment extends Fragment {

    /**
     * Label of the last grid cell, the one that deletes backwards.
     */
    private static final String DELETE = "\u232B";

    /**
     * The emoji grid. It is null until onCreateView runs, which is why the public methods check
     * it.
     */
    private View panel;
    private CheckBox voiceSwitch;
    private View recorderButton;
    private CheckBox imageSwitch;

    /**
     * Chat screen: the voice/keyboard switch, the record button and the image menu switch. They are
     * turned off when the emoji panel opens.
     */
    public void bindInputViews(CheckBox voiceSwitch, View recorderButton, CheckBox imageSwitch) {
        // Any of these may be null, and showEmojiPanel checks each one before use. They are read
        // only when the panel opens, so they can be bound before or after the view is created.
        this.voiceSwitch = voiceSwitch;
        this.recorderButton = recorderButton;
        this.imageSwitch = imageSwitch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView toggle = new TextView(context);
        toggle.setText("\uD83D\uDE0A");
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        toggle.setGravity(Gravity.CENTER);
        toggle.setContentDescription("表情");
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the panel is open, a tap returns to the keyboard, and showSoftKeyboard
                // hides the panel; otherwise the tap opens the panel.
                if (panel.getVisibility() == View.VISIBLE) {
                    showSoftKeyboard();
                } else {
                    showEmojiPanel();
                }
            }
        });
        root.addView(toggle, new LinearLayout.LayoutParams(dp(context, 44), dp(context, 44)));

        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        // codes and cells share indices: cell i shows the glyph for codes[i], so a click position
        // maps back to its code.
        final List<String> codes = new ArrayList<>(EmojiUtils.EMOJIS.keySet());
        List<String> cells = new ArrayList<>();
        for (String code : codes) {
            cells.add(EmojiUtils.EMOJIS.get(code));
        }
        // The delete cell sits at index codes.size(), after every emoji.
        cells.add(DELETE);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the adapter's recycled TextView and only recenters and resizes it.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below codes.size() are emoji; the single position after them is the
                // delete cell.
                if (position < codes.size()) {
                    insertEmoji(codes.get(position));
                } else {
                    deleteBackward();
                }
            }
        });
        panel = grid;
        // The panel starts hidden; only the toggle is visible at first.
        panel.setVisibility(View.GONE);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 200)));
        return root;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** The text field emoji go into. */
    private EditText findInput() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // The focused field wins, so emoji go wherever the user is typing; the fixed id is only a
        // fallback.
        View focus = activity.getCurrentFocus();
        if (focus instanceof EditText) {
            return (EditText) focus;
        }
        View input = activity.findViewById(R.id.friends_share_inputtext);
        return input instanceof EditText ? (EditText) input : null;
    }

    private void showEmojiPanel() {
        // The image menu switch is unchecked, so that menu is off while the emoji panel is open.
        if (imageSwitch != null && imageSwitch.isChecked()) {
            imageSwitch.setChecked(false);
        }
        EditText input = findInput();
        // In voice mode, the switch is unchecked, the record button hidden and the text field
        // shown again, so emoji have a visible field to go into.
        if (voiceSwitch != null && voiceSwitch.isChecked()) {
            // back from voice to text input
            voiceSwitch.setChecked(false);
            if (recorderButton != null) {
                recorderButton.setVisibility(View.GONE);
            }
            if (input != null) {
                input.setVisibility(View.VISIBLE);
            }
        }
        if (input != null) {
            // Focus is requested before the keyboard is hidden, so the cursor stays in the target
            // field and hideSoftKeyboard uses that field's window token.
            input.requestFocus();
        }
        hideSoftKeyboard();
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void insertEmoji(String code) {
        EditText input = findInput();
        if (input == null) {
            return;
        }
        Editable text = input.getText();
        // A field without a cursor reports -1, and clamping to 0 inserts at the start instead.
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        // min and max handle a selection made backwards, and a selected range is replaced by the
        // code.
        text.replace(Math.min(start, end), Math.max(start, end), code);
        int from = Math.min(start, end);
        // With the cursor at 3 and the code [微笑] (4 chars), the span covers 3..7 and the cursor
        // moves to 7. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
        text.setSpan(new ImageSpan(EmojiUtils.emojiDrawable(getResources(), code), ImageSpan.ALIGN_BOTTOM),
                from, from + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        input.setSelection(from + code.length());
    }

    /** Deletes the emoji (its whole code) or the character before the cursor. */
    private void deleteBackward() {
        EditText input = findInput();
        if (input == null) {
            return;
        }
        Editable text = input.getText();
        int cursor = input.getSelectionStart();
        // Nothing lies before the cursor, or there is no cursor (-1), so there is nothing to
        // delete.
        if (cursor <= 0) {
            return;
        }
        // Only a span ending exactly at the cursor counts. For "ab[强]" with the cursor at 5, span
        // 2..5 is removed with its whole code, leaving "ab".
        ImageSpan[] spans = text.getSpans(cursor - 1, cursor, ImageSpan.class);
        for (ImageSpan span : spans) {
            if (text.getSpanEnd(span) == cursor) {
                int spanStart = text.getSpanStart(span);
                // The span is removed before its text, so no empty span is left behind in the
                // Editable.
                text.removeSpan(span);
                text.delete(spanStart, cursor);
                return;
            }
        }
        // With no emoji just before the cursor, a DEL key press (down and up) lets the EditText
        // delete one character the way the keyboard would.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /** 关闭表情面板 */
    public void hideEmojiPanel() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    /** Closes the emoji panel and opens the keyboard on the text field. */
    public void showSoftKeyboard() {
        // The panel is hidden first so the grid and the keyboard are never open together.
        hideEmojiPanel();
        EditText input = findInput();
        if (input == null) {
            return;
        }
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks the input method to show the keyboard as a non-forced request.
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to close the keyboard with, so nothing
        // is done.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
