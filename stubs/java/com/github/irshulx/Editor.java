/*
 * Stand-in for the irshulx rich-text editor (the library is not served): an EditText whose styles
 * are spans on the selected text (or on all of it), read and written as HTML.
 */
package com.github.irshulx;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.github.irshulx.models.EditorTextStyle;

/**
 * Unlike the library's Editor, a LinearLayout of separate blocks, this stub is a single EditText.
 * Lists and dividers become inserted characters and every style is a span, so the HTML it returns
 * holds only what Html.toHtml makes of them.
 */
public class Editor extends EditText {
    private static final int INDENT = 40;

    public Editor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render(String html) {
        setText(Html.fromHtml(html));
    }

    public void clearAllContents() {
        setText("");
    }

    /**
     * The text as HTML; empty when there is no text.
     */
    public String getContentAsHTML() {
        return getText().toString().trim().isEmpty() ? "" : Html.toHtml(getText());
    }

    public void updateTextStyle(EditorTextStyle style) {
        switch (style) {
            case BOLD:
                span(new StyleSpan(android.graphics.Typeface.BOLD));
                break;
            case ITALIC:
                span(new StyleSpan(android.graphics.Typeface.ITALIC));
                break;
            case INDENT:
                span(new LeadingMarginSpan.Standard(INDENT));
                break;
            case OUTDENT:
                for (LeadingMarginSpan margin : getText().getSpans(0, getText().length(), LeadingMarginSpan.class)) {
                    getText().removeSpan(margin);
                }
                break;
            case BLOCKQUOTE:
                span(new QuoteSpan());
                break;
        }
    }

    public void updateTextColor(String colour) {
        span(new ForegroundColorSpan(Color.parseColor(colour)));
    }

    /**
     * Starts a new line with a bullet, or with the next number.
     */
    public void insertList(boolean numbered) {
        Editable text = getText();
        int count = 1;
        for (String line : text.toString().split("\n")) {
            if (line.matches("\\d+\\. .*")) count++;
        }
        String prefix = (text.length() == 0 ? "" : "\n") + (numbered ? count + ". " : "\u2022 ");
        text.insert(getSelectionEnd() < 0 ? text.length() : getSelectionEnd(), prefix);
    }

    public void insertDivider() {
        Editable text = getText();
        text.insert(getSelectionEnd() < 0 ? text.length() : getSelectionEnd(), "\n\u2014\u2014\u2014\u2014\u2014\u2014\n");
    }

    private void span(Object style) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0 || start == end) {
            start = 0;
            end = getText().length();
        }
        getText().setSpan(style, Math.min(start, end), Math.max(start, end), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
