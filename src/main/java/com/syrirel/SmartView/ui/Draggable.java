/*
 * Makes a view draggable inside its parent: a click, long click or touch-down starts a platform
 * drag with the view's shadow and hides the view itself. The parent's drag listener records the
 * last drag location. On a drop whose clip text names the view's id, it centres the view on the
 * drop point. If the drag ends without such a drop, the view reappears at the last recorded
 * location and animates back to where it started. The state for one call lives in a Draggable
 * instance captured by that listener, and each call replaces the parent's drag listener and the
 * chosen listener on the view.
 */
package com.syrirel.SmartView.ui;

import android.content.ClipData;
import android.graphics.PointF;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Locale;

/**
 * A class to make a view draggable with either click, long-click, or touch event.
 */
public class Draggable {

    /**
     * A flag to tell whether the view has been dropped within the target successfully.
     */
    private boolean hasDropped = false;

    /**
     * The last valid location of the dragging view.
     */
    private PointF lastLocation = new PointF();

    /**
     * Instances are created only inside makeDraggable, one per call, to hold that call's drag
     * state.
     */
    private Draggable() {
    }

    /**
     * Make the given view draggable with the given trigger event. Note that the view may
     * only be dropped and stay on or inside its parent.
     *
     * @param view  the view to be set draggable
     * @param event the trigger event, which may be any of {@link DragTrigger}
     */
    public static void makeDraggable(final View view, DragTrigger event) {
        // A parent that is not a View makes the cast fail, and that failure is rethrown as a
        // ClassCastException with a fixed message.
        final View parent;
        try {
            parent = (View) view.getParent();
        } catch (Throwable e) {
            throw new ClassCastException("view must be a child view");
        }

        // The clip text is the 10-character prefix Draggable_ followed by the view id, which the
        // drop handler parses back; the clip label is empty.
        final ClipData data = ClipData.newPlainText(
                "",
                String.format(Locale.US, "Draggable_%d", view.getId())
        );

        switch (event) {
            case CLICK:
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        // The view itself is passed as local state, which the parent listener
                        // reads back as the dragged view; hiding it leaves only the shadow
                        // visible.
                        v.startDrag(data, shadowBuilder, v, 0);
                        v.setVisibility(View.INVISIBLE);
                    }
                });
                break;
            case LONG_CLICK:
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        v.startDrag(data, shadowBuilder, v, 0);
                        v.setVisibility(View.INVISIBLE);
                        return true;
                    }
                });
                break;

            case TOUCH:
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN starts a drag and is consumed; other events return
                        // false and go on to the view's other handling.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                            v.startDrag(data, shadowBuilder, v, 0);
                            v.setVisibility(View.INVISIBLE);
                            return true;
                        }
                        return false;
                    }
                });
                break;
        }
        final Draggable draggable = new Draggable();
        parent.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                View draggedView = ((View) event.getLocalState());

                final float x = event.getX();
                final float y = event.getY();
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Reset at the start of every drag, so a drop from an earlier drag cannot
                        // suppress the snap-back.
                        draggable.hasDropped = false;
                        break;

                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;

                    case DragEvent.ACTION_DRAG_EXITED:
                        break;

                    case DragEvent.ACTION_DRAG_ENDED:
                        try {
                            // Reads the clip captured at setup instead of the event's, because a
                            // drag-ended event carries no clip data.
                            String tag = data.getItemAt(0).getText().toString();

                            if (tag.startsWith("Draggable_") && !draggable.hasDropped) {
                                float targetX = draggedView.getX();
                                float targetY = draggedView.getY();

                                // Places the view centred on the last recorded location and then
                                // animates it back to its start over 500 ms. For example, a 100 by
                                // 40 view last seen at (300, 200) starts the animation at (250,
                                // 180).
                                draggedView.setX(draggable.lastLocation.x - draggedView.getWidth() / 2);
                                draggedView.setY(draggable.lastLocation.y - draggedView.getHeight() / 2);
                                draggedView.setVisibility(View.VISIBLE);
                                draggedView.animate()
                                        .x(targetX)
                                        .y(targetY)
                                        .setInterpolator(new AccelerateDecelerateInterpolator())
                                        .setDuration(500)
                                        .start();
                            }
                        } catch (Throwable e) {
                            break;
                        }
                        break;

                    case DragEvent.ACTION_DROP:
                        ClipData dragData = event.getClipData();
                        try {
                            String tag = dragData.getItemAt(0).getText().toString();
                            if (tag.startsWith("Draggable_")) {
                                // Drops the 10-character prefix and accepts the drop only when the
                                // parsed id matches the view being dragged; a non-numeric tag
                                // throws and leaves hasDropped false.
                                final int id = Integer.parseInt(tag.substring(10));
                                if (id == draggedView.getId()) {
                                    draggable.hasDropped = true;
                                    draggedView.setX(x - draggedView.getWidth() / 2);
                                    draggedView.setY(y - draggedView.getHeight() / 2);
                                    draggedView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Throwable e) {
                            break;
                        }
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // Updated on each move inside the parent; the snap-back after a failed
                        // drop starts from this point.
                        draggable.lastLocation.x = x;
                        draggable.lastLocation.y = y;
                        break;
                    default:
                        break;
                }
                // Returning true for every action, including ACTION_DRAG_STARTED, keeps the parent
                // receiving the rest of the drag's events.
                return true;
            }
        });
    }

    public enum DragTrigger {
        CLICK,
        LONG_CLICK,
        TOUCH,
    }
}
