/*
 * Runs a step-by-step on-screen guide in a full-screen, dimmed dialog. Callers queue steps with
 * add, and each step holds Highlight objects; show builds the dialog and its container, then
 * postNext schedules the first showNext. Each showNext polls one step from the queue and hands it
 * to renderStep. renderStep copies each target view's image to the same place in the container and
 * puts a hint view beside the area those targets cover, using the gravity and offsets. The next
 * step comes from a tap on the container, a call to next(), or, in timed mode, a delayed message
 * to the main-looper handler. The queue, current and dialog are shared state that all of these
 * paths change.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ZALDEZA.USUNCloud.view.InnerChildRelativeLayout;

import java.util.Iterator;
import java.util.LinkedList;

public class GuideOverlay {

    /**
     * Bounds in milliseconds on how long a timed step stays before the handler moves on.
     */
    private static final int MIN_DELAY = 2000;
    private static final int MAX_DELAY = 6000;
    /**
     * Called from the dialog's own dismiss listener, after pending handler messages are cleared;
     * it may be null.
     */
    public DialogInterface.OnDismissListener dismissListener;
    private RelativeLayout container;
    private Dialog dialog;
    private Activity activity;
    /**
     * Steps not yet shown, taken from the head by showNext. Steps that were shown are gone, so
     * calling show again continues with what is left rather than starting over.
     */
    private LinkedList<GuideStep> queue = new LinkedList<>();
    private GuideStep current;
    private boolean timed;
    /**
     * The message code is ignored, so any message moves on. When nothing is queued, the overlay
     * closes only if the current step is dismissable or there is none, so a last step that can't
     * be dismissed stays on screen after its timer runs out.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (queue.isEmpty()) {
                if ((current == null ? true : current.dismissable)) {
                    dismiss();
                }
            } else {
                showNext();
            }
        }

    };

    public GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds a dismissable step with no step-level click listener.
     */
    public GuideOverlay add(Highlight... highlights) {
        return add(true, highlights);
    }

    public GuideOverlay add(boolean dismissable, Highlight... highlights) {
        return add(dismissable, null, highlights);
    }

    /**
     * Appends a step and returns this for chaining; a step added while the overlay is showing is
     * reached when the guide moves on.
     */
    public GuideOverlay add(boolean dismissable, OnClickListener clickListener,
                            Highlight... highlights) {
        queue.add(new GuideStep(dismissable, clickListener, highlights));
        return this;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public GuideOverlay showTimed() {
        show(true);
        return this;
    }

    /**
     * Uses the container only to build layout params, without attaching the view. Before the first
     * show the container is null, so the inflated view gets no parent-based params.
     */
    public View inflateView(int resId) {
        View view = LayoutInflater.from(activity).inflate(resId, container, false);
        return view;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public GuideOverlay show(boolean timed) {
        this.timed = timed;
        dismiss();
        handler.removeCallbacksAndMessages(null);

        container = new InnerChildRelativeLayout(activity);
        dialog = new Dialog(activity,
                android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x66000000));

        // These extra window flags are set only on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.flags |= 0x04000000;
            attributes.flags |= 0x00000100;
        }

        dialog.setContentView(container);
        // Sets the window size after the content is set, so the overlay fills the screen instead
        // of using the dialog theme's size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the timer so that no showNext runs against a dialog that is already gone.
                handler.removeCallbacksAndMessages(null);

                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }

            }
        });
        dialog.show();
        // Called after dialog.show(), so the container is attached before the first step is placed
        // on it.
        postNext();
        return this;
    }

    /**
     * Finds the first queued highlight that has target views and posts the first showNext to that
     * view. The task then waits for the view to be attached and runs after work already queued
     * there, before positions are read. With no targets anywhere, it goes to the main-looper
     * handler.
     */
    private void postNext() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        };

        View target = null;
        Iterator<GuideStep> iterator = queue.iterator();
        outer:
        while (iterator.hasNext()) {
            GuideStep step = iterator.next();
            for (Highlight h : step.highlights) {
                if (h.views != null && h.views.length > 0) {
                    target = h.views[0];
                    break outer;
                }
            }
        }

        if (target != null) {
            target.post(task);
        } else {
            handler.post(task);
        }

    }

    private void showNext() {
        // On an empty queue poll yields null, so the overlay is closed instead.
        current = queue.poll();
        if (current == null) {
            dismiss();
            return;
        }

        // Replaces whatever the last step drew.
        renderStep(container, current.highlights);


        // The delay grows by 1500 ms per highlight and is clamped. For example, 1 highlight gives
        // 1500, raised to 2000; 3 give 4500; 5 give 7500, cut down to 6000.
        if (timed) {
            int d = current.highlights.length * 1500;
            if (d < MIN_DELAY) {
                d = MIN_DELAY;
            } else if (d > MAX_DELAY) {
                d = MAX_DELAY;
            }
            handler.sendEmptyMessageDelayed(1, d);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void renderStep(RelativeLayout container, Highlight... highlights) {
        container.removeAllViews();

        // for get top offset
        int[] sp = new int[2];
        // The container's screen position; its y value is taken from each target's screen y so
        // that margins are relative to the container.
        container.getLocationOnScreen(sp);


        // Raised by one for each highlight, so the first one uses 89599. A highlight's snapshots
        // get this id, and its hint view's rules point to it.
        int idExtra = 89598;

        for (Highlight highlight : highlights) {

            idExtra++;

            // With no target views, the hint is placed only by gravity against the container's
            // edges, and offsets are applied as margins.
            if (highlight.views == null || highlight.views.length == 0) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

                switch (highlight.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.CENTER_HORIZONTAL:
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        break;
                    case Gravity.RIGHT:
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, idExtra);
                        break;
                    case Gravity.LEFT:
                    default:
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, idExtra);
                        break;
                }

                switch (highlight.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.CENTER_VERTICAL:
                        params.addRule(RelativeLayout.CENTER_VERTICAL, idExtra);
                        break;
                    case Gravity.TOP:
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, idExtra);
                        break;
                    case Gravity.BOTTOM:
                    default:
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, idExtra);
                        break;
                }

                View hideView;
                if (highlight.anchorView != null) {
                    hideView = highlight.anchorView;
                } else {
                    // image from the resource id
                    Bitmap dummy = BitmapFactory.decodeResource(activity.getResources(),
                            highlight.resId);
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageBitmap(dummy);
                    hideView = imageView;
                }

                if (highlight.clickListener != null) {
                    hideView.setOnClickListener(highlight.clickListener);
                }

                // A positive offset moves the hint right or down: offsetX 10 gives leftMargin +10
                // and rightMargin -10.
                params.leftMargin += highlight.offsetX;
                params.rightMargin -= highlight.offsetX;
                params.topMargin += highlight.offsetY;
                params.bottomMargin -= highlight.offsetY;

                container.addView(hideView, params);

                continue;
            }

            Rect rect = null;

            // Skips targets that are not VISIBLE, or whose size is still zero after the fallback
            // measure.
            for (View target : highlight.views) {

                if (target.getVisibility() != View.VISIBLE) {
                    continue;
                }

                int[] location = new int[2];
                target.getLocationOnScreen(location);
                // Turns the screen y into a container y; for example, a target at 300 in a
                // container at 75 gives 225.
                location[1] = location[1] - sp[1];

                int width = target.getMeasuredWidth();
                int height = target.getMeasuredHeight();

                // If the target has not been laid out yet, it is measured with no size limit to
                // get its natural size.
                if (width <= 0 || height <= 0) {
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    target.measure(spec, spec);
                    width = target.getMeasuredWidth();
                    height = target.getMeasuredHeight();
                }

                if (width <= 0 || height <= 0) {
                    continue;
                }

                // The cached bitmap is copied with createBitmap because the cache is destroyed
                // right after. If there is no cache, the view is drawn into a new ARGB_8888 bitmap
                // of its measured size. The copy goes at the target's container position, inside
                // the dialog and above its dimmed background.
                if (highlight.useCache) {
                    target.setDrawingCacheEnabled(true);
                    target.buildDrawingCache();
                    Bitmap drawingCache = target.getDrawingCache();
                    Bitmap bitmap;
                    if (drawingCache != null) {
                        bitmap = Bitmap.createBitmap(drawingCache);
                    } else {
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        target.draw(new Canvas(bitmap));
                    }
                    target.setDrawingCacheEnabled(false);
                    target.destroyDrawingCache();

                    ImageView highlightView = new ImageView(activity);
                    highlightView.setScaleType(ScaleType.CENTER_INSIDE);
                    highlightView.setImageBitmap(bitmap);
                    highlightView.setId(idExtra);
                    if (highlight.background != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            highlightView.setBackground(highlight.background);
                        } else {
                            highlightView.setBackgroundDrawable(highlight.background);
                        }
                    }

                    if (highlight.clickListener != null) {
                        highlightView.setOnClickListener(highlight.clickListener);
                    }


                    LayoutParams params = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = location[0];
                    params.topMargin = location[1];

                    container.addView(highlightView, params);
                }

                // Grows one rectangle to cover every visible target. For example, a 40x20 target
                // at (10,100) and a 40x40 target at (80,90) give left 10, top 90, right 120,
                // bottom 130.
                if (rect == null) {
                    rect = new Rect(location[0], location[1], width + location[0], height + location[1]);
                } else {
                    if (rect.left > location[0]) {
                        rect.left = location[0];
                    }
                    if (rect.right < location[0] + width) {
                        rect.right = location[0] + width;
                    }
                    if (rect.top > location[1]) {
                        rect.top = location[1];
                    }
                    if (rect.bottom < location[1] + height) {
                        rect.bottom = location[1] + height;
                    }
                }
            }

            // If no target was usable, this highlight gets no hint view.
            if (rect == null) {
                continue;
            }

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            int width;
            int height;
            View hideView;
            if (highlight.anchorView != null) {
                hideView = highlight.anchorView;
                hideView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                height = hideView.getMeasuredHeight();
                width = hideView.getMeasuredWidth();
            } else {
                // image from the resource id
                Bitmap dummy = BitmapFactory.decodeResource(activity.getResources(),
                        highlight.resId);
                // The decoded image's size sets both the layout size and the width and height used
                // for centering below.
                height = dummy.getHeight();
                width = dummy.getWidth();

                ImageView imageView = new ImageView(activity);
                hideView = imageView;
                params.width = width;
                params.height = height;
                imageView.setImageBitmap(dummy);
            }


            // Places the hint against the right edge of the view with this id. For centering with
            // a rect width of 200 and a hint width of 80, rightMargin is 60. RIGHT puts the hint
            // just past the edge. The default pushes the hint's right edge in by the full rect
            // width, so it ends where the highlighted area starts.
            switch (highlight.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    params.rightMargin = rect.width() / 2 - width / 2;
                    params.addRule(RelativeLayout.ALIGN_RIGHT, idExtra);
                    break;
                case Gravity.RIGHT:
                    params.addRule(RelativeLayout.RIGHT_OF, idExtra);
                    break;
                default:
                    params.rightMargin += rect.width();
                    params.addRule(RelativeLayout.ALIGN_RIGHT, idExtra);
                    break;
            }

            // BOTTOM, the default, sets topMargin to the rect height below the id view's top,
            // which puts the hint under the area. TOP does the same from the bottom, above the
            // area. CENTER lines up the middles, for example (100 - 40) / 2 = 30.
            switch (highlight.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    params.bottomMargin = rect.height();
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, idExtra);
                    break;
                case Gravity.CENTER_VERTICAL:
                    params.topMargin = rect.height() / 2 - height / 2;
                    params.addRule(RelativeLayout.ALIGN_TOP, idExtra);
                    break;
                case Gravity.BOTTOM:
                default:
                    params.topMargin = rect.height();
                    params.addRule(RelativeLayout.ALIGN_TOP, idExtra);
            }

            params.leftMargin += highlight.offsetX;
            params.rightMargin -= highlight.offsetX;
            params.topMargin += highlight.offsetY;
            params.bottomMargin -= highlight.offsetY;

            container.addView(hideView, params);
        }


        // On a tap, a dismissable step either closes the overlay, if it is the last, or cancels
        // its timer and moves on at once. The step's own listener runs on every tap, dismissable
        // or not.
        container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (current != null && current.dismissable) {
                    if (queue.isEmpty()) {
                        dismiss();
                    } else {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(1);
                    }
                }
                if (current != null && current.clickListener != null) {
                    current.clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Moves on whether or not the current step is dismissable, and cancels any timer first.
     */
    public void next() {
        if (queue.isEmpty()) {
            dismiss();
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Nulls the dialog so that a repeated call does nothing. The queue and current step are left
     * as they are.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = null;
    }

    /**
     * One highlight is a set of target views plus a hint, which is either anchorView or the image
     * decoded from resId, placed by gravity and offset around the targets.
     */
    public static class Highlight {

        private static final int DEFAULT_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private View anchorView;
        private Drawable background;
        private int offsetY;
        private int offsetX;
        private int resId;

        /**
         * Holds one horizontal and one vertical Gravity constant, read separately through their
         * masks. The default puts the hint below the targets, centered.
         */
        int gravity = DEFAULT_GRAVITY;
        /**
         * When false, no snapshot is added, so targets only define where the hint goes.
         */
        boolean useCache = true;
        OnClickListener clickListener;
        View[] views;

        public Highlight(int resId, int gravity, View... views) {
            this.views = views;
            this.gravity = gravity;
            this.resId = resId;
        }

        public Highlight(View anchorView, int gravity, View... views) {
            this.gravity = gravity;
            this.anchorView = anchorView;
            this.views = views;
        }

        public Highlight(View anchorView, View... views) {
            this(anchorView, DEFAULT_GRAVITY, views);
        }

        public Highlight(int resId, View... views) {
            this(resId, DEFAULT_GRAVITY, views);
        }

        public Highlight setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Highlight setGravityOffset(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Highlight setOffset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Highlight setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Highlight setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Highlight setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

    }

    /**
     * One queued screen: the highlights drawn together, whether taps may move past it, and a
     * listener called on every container tap.
     */
    private class GuideStep {

        private boolean dismissable = true;
        private OnClickListener clickListener;
        private Highlight[] highlights;

        public GuideStep(boolean dismissableDialog, OnClickListener clickListener,
                         Highlight[] highlights) {
            this.dismissable = dismissableDialog;
            this.highlights = highlights;
            this.clickListener = clickListener;
        }

    }

}
