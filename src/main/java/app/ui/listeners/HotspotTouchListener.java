package app.ui.listeners;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvevia.zplay.MainActivity;
import com.dorvevia.zplayer.R;

/**
 * A drum hotspot. It plays on touch and can be dragged when the label reads "ON".
 */
public class HotspotTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public HotspotTouchListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on transparent pixels are passed through, so an overlapping view can get them.
        // Reading outside the bitmap leaves the pixel at 0, so those touches pass through too.
        // A finger lifting is always handled, so it ends the hit and the drag wherever it lifts.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        int pixel = 0;
        try {
            pixel = b.getPixel((int) event.getX(), (int) event.getY());
        } catch (Exception e) {
            // ignore
        }
        int masked = event.getActionMasked();
        if (pixel == 0 && masked != MotionEvent.ACTION_UP && masked != MotionEvent.ACTION_POINTER_UP) {
            return false;
        }
        // The raw screen position is stored before the action is checked, so every handled event
        // updates the drag start.
        activity.touchRawX = (int) event.getRawX();
        activity.touchRawY = (int) event.getRawY();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                activity.playDrumFromTouch(view, event);
                // draggedViewId holds the id of the view being dragged. 0 means no view is being
                // dragged. Only the first view touched takes the drag. The finger's offset inside
                // the view is kept so it does not jump.
                if (activity.layoutLabel.getText().toString().equalsIgnoreCase("ON") && activity.draggedViewId == 0) {
                    activity.draggedViewId = view.getId();
                    activity.grabOffsetX = activity.touchRawX - view.getLeft();
                    activity.grabOffsetY = activity.touchRawY - view.getTop();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.playDrumFromTouch(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.layoutLabel.getText().toString().equalsIgnoreCase("ON")) {
                    // Only the view that started the drag moves with the finger.
                    if (view.getId() == activity.draggedViewId) {
                        activity.dragParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // removeRule needs API 17. Older versions clear a rule by setting it to 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            activity.dragParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                            activity.dragParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                        } else {
                            activity.dragParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                            activity.dragParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                        }
                        // Example: a raw x of 300 with a stored offset of 40 puts the left edge at
                        // 260.
                        activity.dragParams.leftMargin = activity.touchRawX - activity.grabOffsetX;
                        activity.dragParams.topMargin = activity.touchRawY - activity.grabOffsetY;
                        // The right and bottom margins are worked out from the screen size, likely
                        // so the view keeps its size near the screen edge.
                        activity.dragParams.rightMargin = view.getWidth() - activity.dragParams.leftMargin - (int) activity.screenWidth;
                        activity.dragParams.bottomMargin = view.getHeight() - activity.dragParams.topMargin - (int) activity.screenHeight;
                        view.setLayoutParams(activity.dragParams);
                        activity.saveTouchPosition(view);
                        // The open hi-hat picks its left or right image from its saved x position.
                        // The threshold is 40, and 57 is used when nothing is saved.
                        if (view.getId() == R.id.hihatopen) {
                            if (activity.getPrefInt("hihatopenX", 57) < 40) {
                                activity.hihatOpenImage.setBackgroundResource(R.mipmap.hihat_l_x);
                            } else {
                                activity.hihatOpenImage.setBackgroundResource(R.mipmap.hihat_r_x);
                            }
                        }
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.resetKickImage(view, event);
                // Any finger lifting ends the drag.
                if (activity.draggedViewId == 0)
                    break;  // ignore if no view is being dragged
                activity.draggedViewId = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (activity.draggedViewId == 0)
                    break;  // ignore if no view is being dragged
                activity.draggedViewId = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
