/*
 * Turns an HTML fragment inside a text into tappable links that open FYWebActivity with the link's
 * target as the "url" extra.
 */
package com.brivania.privacy.util;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.privacy.activity.FYWebActivity;

/**
 * Protocol links: shown in a TextView, each opening its page in FYWebActivity.
 */
public class PrivacyLinkOpener {

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(activity, FYWebActivity.class).putExtra("url", url));
    }

    /**
     * Sets text on the view, with text[start, end) read as HTML links ("<a href='…'>…</a>") and
     * the rest as plain text.
     */
    public static void applyLink(String text, TextView textView, int start, int end) {
        // start and end must satisfy 0 ≤ start ≤ end ≤ text length, else substring throws; e.g.
        // "Read <a href='u'>terms</a> now" with start 5 and end 26 shows "Read terms now" with
        // "terms" tappable.
        SpannableStringBuilder links = new SpannableStringBuilder(Html.fromHtml(text.substring(start, end)));
        for (final URLSpan span : links.getSpans(0, links.length(), URLSpan.class)) {
            links.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The top activity is looked up when the link is tapped, not when the text was
                    // set.
                    openUrl(FYAPP.getInstance().getTopActivity(), span.getURL());
                }
            }, links.getSpanStart(span), links.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Removing the URLSpan leaves the new span alone on those characters, so a tap does
            // not also reach URLSpan's own ACTION_VIEW; getSpans returned an array, so removal
            // does not disturb the loop.
            links.removeSpan(span);
        }
        textView.setText(new SpannableStringBuilder(text.substring(0, start)).append(links).append(text.substring(end)));
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
