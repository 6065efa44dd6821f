/*
 * Starts one step of the tile animation across five panels. The message's what value is a base id,
 * and each panel is searched for its own offset of it. A found tile is shown, moved along y, given
 * its panel's highlight listener and scheduled for removal. A panel with no matching tile is
 * skipped.
 */
package app.ui.listeners;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorvevia.zplay.MainActivity;

public class PadAnimHandler extends Handler {
   public final MainActivity activity;
   public PadAnimHandler(MainActivity act) {
       this.activity = act;
   }

	@Override
	public void handleMessage(Message message) {
		// With what = 12, the lookups are 12 in leftAPanel, 2012 in leftBPanel, 3012 in
		// centerPanel, 4012 in rightAPanel and 5012 in rightBPanel.
		int key = message.what;
		View myTile = activity.leftAPanel.findViewById(key);
		if (myTile != null) {
			myTile.setVisibility(View.VISIBLE);
			// Moves the tile to 100dp above screenHeightPx over 1.8 seconds at a constant speed.
			activity.leftAAnimator = ObjectAnimator.ofFloat(myTile, "y", activity.screenHeightPx - activity.dpToPx(100));
			activity.leftAAnimator.setDuration(1800);
			activity.leftAAnimator.setInterpolator(new LinearInterpolator());
			activity.leftAAnimator.start();
			// The animator field is replaced on every message, so it holds only the newest
			// animation for this panel.
			activity.leftAAnimator.addListener(new ViewHighlightListener(this, myTile));
			// The remover runs 2500 ms after the start, 700 ms after the 1800 ms slide ends; new
			// Handler() uses the looper of the thread running handleMessage.
			new Handler().postDelayed(new LeftAPanelViewRemover(this, myTile), 2500);
		}

		// The same steps repeat for leftBPanel and the three panels below, each with its own
		// animator field, highlight listener and remover.
		myTile = activity.leftBPanel.findViewById(key + 2000);
		if (myTile != null) {
			myTile.setVisibility(View.VISIBLE);
			activity.leftBAnimator = ObjectAnimator.ofFloat(myTile, "y", activity.screenHeightPx - activity.dpToPx(100));
			activity.leftBAnimator.setDuration(1800);
			activity.leftBAnimator.setInterpolator(new LinearInterpolator());
			activity.leftBAnimator.start();
			activity.leftBAnimator.addListener(new ButtonHighlightListener(this, myTile));
			new Handler().postDelayed(new LeftBPanelViewRemover(this, myTile), 2500);
		}

		myTile = activity.centerPanel.findViewById(key + 3000);
		if (myTile != null) {
			myTile.setVisibility(View.VISIBLE);
			activity.centerAnimator = ObjectAnimator.ofFloat(myTile, "y", activity.screenHeightPx - activity.dpToPx(100));
			activity.centerAnimator.setDuration(1800);
			activity.centerAnimator.setInterpolator(new LinearInterpolator());
			activity.centerAnimator.start();
			activity.centerAnimator.addListener(new PadHighlightListener(this, myTile));
			new Handler().postDelayed(new CenterPanelViewRemover(this, myTile), 2500);
		}

		myTile = activity.rightAPanel.findViewById(key + 4000);
		if (myTile != null) {
				myTile.setVisibility(View.VISIBLE);
				activity.rightAAnimator = ObjectAnimator.ofFloat(myTile, "y", activity.screenHeightPx - activity.dpToPx(100));
				activity.rightAAnimator.setDuration(1800);
				activity.rightAAnimator.setInterpolator(new LinearInterpolator());
				activity.rightAAnimator.start();
				activity.rightAAnimator.addListener(new TileHighlightListener(this, myTile));
                new Handler().postDelayed(new RightAPanelViewRemover(this, myTile), 2500);
		}

		myTile = activity.rightBPanel.findViewById(key + 5000);
		if (myTile != null) {
			myTile.setVisibility(View.VISIBLE);
			activity.rightBAnimator = ObjectAnimator.ofFloat(myTile, "y", activity.screenHeightPx - activity.dpToPx(100));
			activity.rightBAnimator.setDuration(1800);
			activity.rightBAnimator.setInterpolator(new LinearInterpolator());
			activity.rightBAnimator.start();
			activity.rightBAnimator.addListener(new KeyHighlightListener(this, myTile));
			new Handler().postDelayed(new RightBPanelViewRemover(this, myTile), 2500);
		}
	}
}
