package app.ui.listeners;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorvevia.zplay.MainActivity;

/**
 * Handler for tile animations. The message's what field is a base view id, and each panel's tiles
 * are looked up at a fixed offset from it.
 */
public class PadAnimHandler extends Handler {
   public final MainActivity activity;
   public PadAnimHandler(MainActivity act) {
       this.activity = act;
   }

	@Override
	public void handleMessage(Message padMap) {
		int key = padMap.what;
		// Each panel is checked on its own, so one message can animate a tile in any or all of the
		// five panels.
		View myTile = activity.leftAPanel.findViewById(key);
		if (myTile != null) {
			myTile.setVisibility(View.VISIBLE);
			// Moves the tile to 100dp above cellHeightPx over 1.8 seconds at a constant speed.
			activity.fadeAnimatorX = ObjectAnimator.ofFloat(myTile, "y", activity.cellHeightPx - activity.dpToPx(100));
			activity.fadeAnimatorX.setDuration(1800);
			activity.fadeAnimatorX.setInterpolator(new LinearInterpolator());
			activity.fadeAnimatorX.start();
			activity.fadeAnimatorX.addListener(new ViewHighlightListener(this, myTile));
			// This runs 700 ms after the 1800 ms animation ends, so the remover fires after the
			// slide has finished.
			new Handler().postDelayed(new LeftAPanelViewRemover(this, myTile), 2500);
		}

		// The offsets 2000, 3000, 4000 and 5000 must match the ids the tiles were given in each
		// panel. A clash between panels would move the wrong tile.
		myTile = activity.leftBPanel.findViewById(key + 2000);
		if (myTile != null) {
			myTile.setVisibility(View.VISIBLE);
			activity.fadeAnimatorY = ObjectAnimator.ofFloat(myTile, "y", activity.cellHeightPx - activity.dpToPx(100));
			activity.fadeAnimatorY.setDuration(1800);
			activity.fadeAnimatorY.setInterpolator(new LinearInterpolator());
			activity.fadeAnimatorY.start();
			activity.fadeAnimatorY.addListener(new ButtonHighlightListener(this, myTile));
			new Handler().postDelayed(new LeftBPanelViewRemover(this, myTile), 2500);
		}

		myTile = activity.centerPanel.findViewById(key + 3000);
		if (myTile != null) {
			myTile.setVisibility(View.VISIBLE);
			activity.fadeAnimatorZ = ObjectAnimator.ofFloat(myTile, "y", activity.cellHeightPx - activity.dpToPx(100));
			activity.fadeAnimatorZ.setDuration(1800);
			activity.fadeAnimatorZ.setInterpolator(new LinearInterpolator());
			activity.fadeAnimatorZ.start();
			activity.fadeAnimatorZ.addListener(new PadHighlightListener(this, myTile));
			new Handler().postDelayed(new CenterPanelViewRemover(this, myTile), 2500);
		}

		myTile = activity.rightAPanel.findViewById(key + 4000);
		if (myTile != null) {
				myTile.setVisibility(View.VISIBLE);
				activity.fadeAnimatorA = ObjectAnimator.ofFloat(myTile, "y", activity.cellHeightPx - activity.dpToPx(100));
				activity.fadeAnimatorA.setDuration(1800);
				activity.fadeAnimatorA.setInterpolator(new LinearInterpolator());
				activity.fadeAnimatorA.start();
				activity.fadeAnimatorA.addListener(new TileHighlightListener(this, myTile));
                new Handler().postDelayed(new RightAPanelViewRemover(this, myTile), 2500);
		}

		myTile = activity.rightBPanel.findViewById(key + 5000);
		if (myTile != null) {
			myTile.setVisibility(View.VISIBLE);
			activity.fadeAnimatorB = ObjectAnimator.ofFloat(myTile, "y", activity.cellHeightPx - activity.dpToPx(100));
			activity.fadeAnimatorB.setDuration(1800);
			activity.fadeAnimatorB.setInterpolator(new LinearInterpolator());
			activity.fadeAnimatorB.start();
			activity.fadeAnimatorB.addListener(new KeyHighlightListener(this, myTile));
			new Handler().postDelayed(new RightBPanelViewRemover(this, myTile), 2500);
		}
	}
}
