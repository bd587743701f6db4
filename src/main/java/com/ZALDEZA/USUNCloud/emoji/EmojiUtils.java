package com.ZALDEZA.USUNCloud.emoji;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情: text keeps each emoji as a code in square brackets ("[微笑]"), which is what is sent to
 * and stored by the server. {@link #toSpannable} shows each known code as its picture.
 */
public class EmojiUtils {

    /** Code → the emoji drawn for it, in the order of the emoji panel. */
    public static final Map<String, String> EMOJIS = new LinkedHashMap<>();

    static {
        String[][] table = {
                {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[呲牙]", "\uD83D\uDE01"},
                {"[偷笑]", "\uD83E\uDD2D"}, {"[可爱]", "\uD83D\uDE0A"}, {"[色]", "\uD83D\uDE0D"},
                {"[亲亲]", "\uD83D\uDE18"}, {"[得意]", "\uD83D\uDE0E"}, {"[害羞]", "\u263A\uFE0F"},
                {"[调皮]", "\uD83D\uDE1C"}, {"[眨眼]", "\uD83D\uDE09"}, {"[笑哭]", "\uD83D\uDE02"},
                {"[流汗]", "\uD83D\uDE05"}, {"[尴尬]", "\uD83D\uDE33"}, {"[疑问]", "\uD83E\uDD14"},
                {"[惊讶]", "\uD83D\uDE2E"}, {"[难过]", "\uD83D\uDE1E"}, {"[流泪]", "\uD83D\uDE22"},
                {"[大哭]", "\uD83D\uDE2D"}, {"[生气]", "\uD83D\uDE20"}, {"[发怒]", "\uD83D\uDE21"},
                {"[困]", "\uD83D\uDE2A"}, {"[睡]", "\uD83D\uDE34"}, {"[生病]", "\uD83D\uDE37"},
                {"[晕]", "\uD83D\uDE35"}, {"[再见]", "\uD83D\uDC4B"}, {"[强]", "\uD83D\uDC4D"},
                {"[弱]", "\uD83D\uDC4E"}, {"[OK]", "\uD83D\uDC4C"}, {"[握手]", "\uD83E\uDD1D"},
                {"[鼓掌]", "\uD83D\uDC4F"}, {"[拳头]", "\u270A"}, {"[胜利]", "\u270C\uFE0F"},
                {"[抱拳]", "\uD83D\uDE4F"}, {"[爱心]", "\u2764\uFE0F"}, {"[心碎]", "\uD83D\uDC94"},
                {"[玫瑰]", "\uD83C\uDF39"}, {"[礼物]", "\uD83C\uDF81"}, {"[蛋糕]", "\uD83C\uDF82"},
                {"[太阳]", "\u2600\uFE0F"}, {"[月亮]", "\uD83C\uDF19"}, {"[宝宝]", "\uD83D\uDC76"},
        };
        for (String[] row : table) {
            EMOJIS.put(row[0], row[1]);
        }
    }

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /**
     * The text with every known emoji code shown as its picture. Unknown bracketed text stays as
     * it is. A null text gives an empty Spannable.
     */
    public static Spannable toSpannable(Resources res, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            String code = matcher.group();
            if (EMOJIS.containsKey(code)) {
                spannable.setSpan(new ImageSpan(emojiDrawable(res, code), ImageSpan.ALIGN_BOTTOM),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The picture of one code, sized to body text (about 20sp). */
    public static Drawable emojiDrawable(Resources res, String code) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, res.getDisplayMetrics());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size * 0.85f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        String glyph = EMOJIS.get(code);
        canvas.drawText(glyph == null ? code : glyph, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, paint);
        BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    private EmojiUtils() {
    }
}
