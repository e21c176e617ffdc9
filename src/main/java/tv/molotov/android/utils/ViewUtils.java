/*
 * Helpers for views: activity and context lookup forwarded to ContextUtils, inflating into a
 * parent, setting text with or without hiding the view, and alpha fades. Each fade cancels any
 * running animation first, so the last fade called decides the view's final state.
 */
package tv.molotov.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Inflating, text binding and fades for views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    @Nullable
    public static Activity getActivity(@Nullable View view) {
        return ContextUtils.getActivity(view);
    }

    @Nullable
    public static Activity activityOf(@Nullable View view) {
        return ContextUtils.getActivity(view);
    }

    public static Context getContextOf(View view) {
        return ContextUtils.getContext(view);
    }

    public static View inflate(ViewGroup parent, @LayoutRes int layoutId) {
        return inflate(parent, layoutId, false);
    }

    /**
     * The parent's context supplies the theme, and the parent gives the inflated root its layout
     * params even when attachToRoot is false.
     */
    public static View inflate(ViewGroup parent, @LayoutRes int layoutId, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    public static void setTextOrHide(@Nullable TextView view, @Nullable CharSequence text) {
        if (view == null) {
            return;
        }
        // isEmpty is true for null and for zero-length text, while a single space counts as text
        // and is shown. Hiding keeps any earlier text in the view.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void bindText(@Nullable TextView view, @Nullable CharSequence text) {
        setTextOrHide(view, text);
    }

    public static void setText(@Nullable TextView view, @Nullable CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void showText(@Nullable TextView view, @Nullable CharSequence text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void fadeIn(final View view, long durationMs) {
        // Cancelling first drops a running fadeOut's end action, so it cannot set GONE after this
        // fade-in. A view that is already visible fades from its current alpha, for example from
        // 0.4 up to 1.
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(durationMs).withEndAction(null).start();
    }

    public static void fadeOut(final View view, long durationMs) {
        view.animate().cancel();
        // GONE is set only when this fade ends normally, so a fadeIn that cancels it midway leaves
        // the view visible.
        view.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
