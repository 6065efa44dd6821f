/*
 * Runs the main screen of a touch drum kit and piano. It loads drum and piano samples into two
 * SoundPools, plays them when drum images and keys are touched, and places the drum images from
 * percentage positions kept in SharedPreferences. A play-along mode reads a colon-separated note
 * file from assets or the public Downloads folder into songEvents. It turns each non-empty field
 * into a hidden, numbered circle in one of five lane panels, starts a MediaPlayer backing track
 * and posts beatRunnable on playbackHandler. Many listener classes receive this activity, so its
 * public fields act as state shared with them. onCreate must find the menu, panel and radio views
 * before loadDrumKit, showLessonGroup and layoutDrumPositions run, because those methods
 * dereference them.
 */
package com.dorvevia.zplay;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import app.common.data.local.prefs.store.SettingsStore;
import app.ui.listeners.DifficultyToggleListener;
import app.ui.listeners.SnareTouchListener;
import app.ui.listeners.HihatSoftTouchListener;
import app.ui.listeners.HihatOpenSoftTouchListener;
import app.ui.listeners.HihatOpenSofterTouchListener;
import app.ui.listeners.HihatOpenTouchListener;
import app.ui.listeners.HihatCloseTouchListener;
import app.ui.listeners.SaveRecordingClickListener;
import app.ui.listeners.StopSoundTouchListener;
import app.ui.listeners.MuteTouchListener;
import app.ui.listeners.PlaybackCompletionListener;
import app.ui.listeners.CancelDialogListener;
import app.ui.listeners.DismissDialogListener;
import app.ui.listeners.PlaybackPositionUpdater;
import app.ui.listeners.NoteTimelineTask;
import app.ui.listeners.LessonMenuClickListener;
import app.ui.listeners.NoteEvent;
import app.ui.listeners.ZenSoundClickListener;
import app.ui.listeners.ClassicSoundClickListener;
import app.ui.listeners.OpenPlayerClickListener;
import app.ui.listeners.OpenMetronomeClickListener;
import app.ui.listeners.Track08ClickListener;
import app.ui.listeners.PadAnimHandler;
import app.ui.listeners.Track02ClickListener;
import app.ui.listeners.LeftAPanelTouchListener;
import app.ui.listeners.Track03ClickListener;
import app.ui.listeners.LeftBPanelTouchListener;
import app.ui.listeners.Track01ClickListener;
import app.ui.listeners.CenterPanelTouchListener;
import app.ui.listeners.Track05ClickListener;
import app.ui.listeners.RightAPanelTouchListener;
import app.ui.listeners.Track06ClickListener;
import app.ui.listeners.RightBPanelTouchListener;
import app.ui.listeners.ModeToggleListener;
import app.ui.listeners.PressSoundListener;
import app.ui.listeners.PianoKeyTouchListener;
import app.ui.listeners.Track07ClickListener;
import app.ui.listeners.Track04ClickListener;
import app.ui.listeners.PianoDrumToggleListener;
import app.ui.listeners.Track09ClickListener;
import app.ui.listeners.HotspotTouchListener;
import app.ui.listeners.Track10ClickListener;
import app.ui.listeners.HideMenuClickListener;
import app.ui.listeners.Track11ClickListener;
import app.ui.listeners.DrumFxClickListener;
import app.ui.listeners.Rock1KitClickListener;
import app.ui.listeners.PianoSoundClickListener;
import app.ui.listeners.Rock2KitClickListener;
import app.ui.listeners.CountryKitClickListener;
import app.ui.listeners.PopKitClickListener;
import app.ui.listeners.HiphopKitClickListener;
import app.ui.listeners.DownloadsClickListener;
import app.ui.listeners.HideAfterAnimListener;
import app.ui.listeners.LessonGroupAnimatorListener;
import app.ui.listeners.StartupListener;
import app.ui.listeners.PadSoundClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorvevia.zplay.AudioPlayer.DorveviaPlayerActivity;
import com.dorvevia.zplay.metronome.MetronomeActivity;
import com.dorvevia.zplayer.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MainActivity extends Activity {

    public ObjectAnimator rightAAnimator;
    public ObjectAnimator rightBAnimator;
    public ObjectAnimator leftAAnimator;
    public ObjectAnimator leftBAnimator;
    public ObjectAnimator centerAnimator;
    /**
     * Drum images are found in loadDrumKit, which also gives each one drumTouchListener.
     * layoutDrumPositions then sizes and moves them, so loadDrumKit has to run before it.
     */
    public ImageView kickImage;
    public ImageView snareImage;
    public ImageView floorImage;
    public ImageView hihatOpenImage;
    public ImageView crashLeftImage;
    public ImageView crashRightImage;
    public ImageView splashImage;
    public ImageView tom1Image;
    public ImageView tom2Image;
    public ImageView tom3Image;
    public VideoView videoView;
    /**
     * The backing track player. Null means no track exists, and togglePlayback uses that null
     * check to choose between starting and stopping.
     */
    public MediaPlayer mediaPlayer;
    public float touchOffsetX = 0.0F;
    public float touchOffsetY = 0.0F;
    public float cellOffsetX = 0.0F;
    public float cellOffsetY = 0.0F;
    /**
     * Container groups. drumViewLayout is disabled while the lesson menu is open. The three lesson
     * groups are shown one at a time by showLessonGroup.
     */
    public LinearLayout pianoViewLayout;
    public LinearLayout drumViewLayout;
    public LinearLayout fxDrumLayout;
    public LinearLayout lessonDrumLayout;
    public LinearLayout lessonPianoLayout;
    public LinearLayout mainMenuLayout;
    /**
     * Two touch strips found in loadDrumKit. hihatOffLabel gets a StopSoundTouchListener, and
     * emptyLabel ends up with a MuteTouchListener.
     */
    public TextView hihatOffLabel;
    public TextView emptyLabel;
    public TextView layoutLabel;
    public Switch drumSoundSwitch;
    public Switch sustainSwitch;
    public Switch singleSwitch;
    /**
     * The four sound-set buttons. selectRadio keeps at most one checked, and loadPianoSamples
     * reads them in the order zen, pad, classic.
     */
    public RadioButton pianoRadio;
    public RadioButton padRadio;
    public RadioButton zenRadio;
    public RadioButton classicRadio;
    /**
     * The SharedPreferences file "zplayer", opened in onCreate. Drum positions are stored here as
     * float percentages of the screen. They are written through prefsEditor and read back through
     * getPrefInt.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout levelLayout;
    /**
     * Difficulty buttons. togglePlayback reads easyRadio to decide whether the two right lanes are
     * shown.
     */
    public RadioButton easyRadio;
    public RadioButton hardRadio;
    /**
     * Screen size in pixels, set only by layoutDrumPositions. saveTouchPosition divides by these
     * values, so it needs that method to have run first; otherwise both are 0 and the stored
     * percentage is not a finite number.
     */
    public float screenHeight;
    public float screenWidth;
    public TextView menuLabel;
    public TextView metronomeLabel;
    public TextView songLabel;
    public TextView playGameLabel;
    public TextView list1Label;
    public TextView list2Label;
    public TextView list3Label;
    public TextView list4Label;
    public TextView list5Label;
    public TextView list6Label;
    public TextView list7Label;
    public TextView list8Label;
    public TextView list9Label;
    public TextView list10Label;
    public TextView list11Label;
    public TextView fxRock1Label;
    public TextView fxRock2Label;
    public TextView fxCountryLabel;
    public TextView fxPopLabel;
    public TextView fxHiphopLabel;
    public TextView mainMenuCloseLabel;
    public AdView adView;
    /**
     * Display height in pixels, taken from screenDimension in onCreate.
     */
    public int screenHeightPx = 0;
    /**
     * Tracks whether the lesson menu is open. showLessonGroup flips it on every call, and hideMenu
     * sets it back to false.
     */
    public boolean menuVisible = false;
    /**
     * Parsed note rows of the current song. readSongFile replaces the list, playEventList turns it
     * into circles, and saveSongFile writes it back in the same colon format.
     */
    public List<NoteEvent> songEvents = new ArrayList<>();
    /**
     * readSongFile resets actionCount to 0, and showScoreDialog shows it as the player's count.
     * beatCount is the number of circles playEventList created, which equals the number of
     * non-empty note fields.
     */
    public int actionCount = 0;
    public int beatCount = 0;
    public RelativeLayout.LayoutParams dragParams;
    public RelativeLayout leftAPanel;
    public RelativeLayout leftBPanel;
    public RelativeLayout centerPanel;
    public RelativeLayout rightAPanel;
    public RelativeLayout rightBPanel;
    public RelativeLayout.LayoutParams buttonLayoutParams;
    /**
     * Base address. onCreate appends a notification path to it and stores the result under the
     * "notificationurl" setting.
     */
    public String baseUrl = "http://drums.example";
    /**
     * Name of the song file readSongFile opens. fromDownloads decides whether it is an asset name
     * or a file name inside the public Downloads folder.
     */
    public String songFile = "";
    public boolean fromDownloads = false;
    public Handler uiHandler = new Handler();
    public TextView writeNoteStartLabel;
    public TextView writeNoteStopLabel;
    /**
     * Last piece struck in each group, written by playDrumFromTouch. The values use the names
     * playDrumByName accepts, plus "stickRim", for which playDrumByName has no case.
     */
    public String lastCrashLeftKey = "";
    public String lastSnareKey = "";
    public String lastKickKey = "";
    public String lastHihatKey = "";
    public String lastRightKey = "";
    /**
     * Sample ids returned by SoundPool.load in loadDrumKit and loadPianoSamples; they are 0 until
     * loaded. hihatOpenId belongs to hihatSoundPool and all the others to drumSoundPool, so each
     * id must be played through the pool that loaded it.
     */
    public int snareId;
    public int stickRimId;
    public int hihatOpenId;
    public int hihatOpenSoftId;
    public int hihatOpenSofterId;
    public int hihatCloseId;
    public int hihatSoftId;
    /**
     * Screen width divided by 100, set in onCreate. It is the pixel size of one percent of the
     * width.
     */
    public float cellWidthScale = 0.0F;
    public int snare2Id;
    public int tom4Id;
    public int crashLId;
    public int crashRId;
    public int hightId;
    public int rideId;
    public int rideSoftId;
    /**
     * drumSoundPool holds every drum and piano sample and allows five streams at once.
     * hihatSoundPool holds only the open hi-hat and allows one stream, so a new open hi-hat cuts
     * off the previous one.
     */
    public SoundPool drumSoundPool;
    public SoundPool hihatSoundPool;
    public int snareRiffId;
    public Handler hintHandler = new PadAnimHandler(this);
    /**
     * Side length in pixels of every lane circle. It comes from referenceCellView's width, or 60
     * dp when that view is still null.
     */
    public int cellSizePx = 0;
    public TextView referenceCellView;
    public boolean riffDue = false;
    /**
     * Stream id from the most recent play that stored one: left crash, right crash, top-left
     * hi-hat or snare. The two lower hi-hat quadrants pass this id to hihatSoundPool.stop.
     */
    public int lastStreamId = 0;
    public int tom1Id;
    public int kickId;
    public int tom2Id;
    public int tom3Id;
    /**
     * Video position read back from the saved state bundle in onRestoreInstanceState.
     */
    public int savedPosition = 0; // ตำแหน่งบันทึก
    public int playbackPosition = 0;
    /**
     * Runs beatRunnable. togglePlayback posts it 100 ms after starting a track, and every stop
     * path removes pending posts from this handler.
     */
    public Handler playbackHandler = new Handler();
    public int tickCount = 0;
    public int currentStep = -1;
    public Runnable beatRunnable = new NoteTimelineTask(this);
    public List<Integer> pressedIds = new ArrayList<>();
    public int touchRawX;
    public int touchRawY;
    public int grabOffsetX;
    public int grabOffsetY;
    public TextView pointLabel;
    public int draggedViewId = 0;
    /**
     * One HotspotTouchListener shared by all ten drum images that loadDrumKit wires up, so
     * changing it changes how every piece responds.
     */
    public View.OnTouchListener drumTouchListener = new HotspotTouchListener(this);

    /**
     * Builds a Handler, a StartupListener and a PlaybackPositionUpdater without keeping references
     * to them. Views, pools and preferences are set up in onCreate instead.
     */
    public MainActivity() {
        new Handler();
        new StartupListener(this);
        new PlaybackPositionUpdater(this);
    }

/**
 * Turns each parsed row into up to five circles, one per non-empty field, each placed in its lane
 * panel and counted in beatCount. Example: row "12:L::T" has snareLeft "L", an empty snare and tom
 * "T", so it adds green id 12 and white id 3012 and raises beatCount by 2. The lane panels must
 * already be bound by bindPlaygroundViews.
 */
public void playEventList(List<NoteEvent> events) {
    beatCount = 0;
    for (int i = 0; i < events.size(); i++) {
        NoteEvent ev = events.get(i);

        // Fields are never null here, because readSongFile fills every missing field with an empty
        // string; equalsIgnoreCase("") is simply an emptiness test.
        if (!ev.snareLeft.equalsIgnoreCase("")) {
            createGreenCircle(ev.snareLeft, ev.time); // สีเขียว
            beatCount++;
        }
        if (!ev.snare.equalsIgnoreCase("")) {
            createPinkCircle(ev.snare, ev.time); // สีชมพู
            beatCount++;
        }
        if (!ev.tom.equalsIgnoreCase("")) {
            createWhiteCircle(ev.tom, ev.time); // สีขาว
            beatCount++;
        }
        if (!ev.hihat.equalsIgnoreCase("")) {
            createRightPinkCircle(ev.hihat, ev.time); // สีชมพูขอบขวา
            beatCount++;
        }
        if (!ev.crash.equalsIgnoreCase("")) {
            createYellowCircle(ev.crash, ev.time); // สีเหลือง
            beatCount++;
        }
    }
}
/**
 * Reads songFile line by line, then parses each line as time:snareLeft:snare:tom:hihat:crash. Any
 * field past the end of the split array raises an index exception, which is caught and replaced by
 * an empty string. String.split drops trailing empty strings, so "7:a::::" splits into only two
 * parts and the last four fields come out empty. An I/O error is printed and leaves songEvents
 * empty, because parsing starts only after the whole file has been read.
 */
public void readSongFile(View v) {
    songEvents = new ArrayList<>();
    actionCount = 0;
    BufferedReader reader = null;
    List<String> lines = null;
    try {
        // อ่านบรรทัดจากไฟล์
        if (fromDownloads) {
            // Downloads source: songFile is a bare file name inside the shared public Downloads
            // directory.
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String file = downloadsDir.getPath() + File.separator + songFile;
            FileInputStream fileInputStream = new FileInputStream(new File(file));

            reader = new BufferedReader(new InputStreamReader(fileInputStream));
        } else {
            // fromDownloads must already hold the right source when this runs. The playTrack
            // methods set it to false before calling this method.
            InputStream inputStream = getAssets().open(songFile);
            reader = new BufferedReader(new InputStreamReader(inputStream));
        }
        lines = new ArrayList<>();
        String line = reader.readLine();
        while (line != null) {
            lines.add(line);
            line = reader.readLine();
        }
        // Every line is buffered first and parsed afterwards, so a read failure adds no partial
        // rows.
        reader.close();

        // สร้าง NoteEvent list
        for (int i = 0; i < lines.size(); i++) {
            String row = lines.get(i);
            String[] parts = row.split(":");
            NoteEvent event = new NoteEvent();
            try {
                event.time = parts[0];
            } catch (Exception e) {
                event.time = "";
            }
            try {
                event.snareLeft = parts[1];
            } catch (Exception e) {
                event.snareLeft = "";
            }
            try {
                event.snare = parts[2];
            } catch (Exception e) {
                event.snare = "";
            }
            try {
                event.tom = parts[3];
            } catch (Exception e) {
                event.tom = "";
            }
            try {
                event.hihat = parts[4];
            } catch (Exception e) {
                event.hihat = "";
            }
            try {
                event.crash = parts[5];
            } catch (Exception e) {
                event.crash = "";
            }
            songEvents.add(event);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

public void bindDifficultyButtons() {
    levelLayout = findViewById(R.id.linearLayoutLevel);
    easyRadio = findViewById(R.id.radioButtonEasy);
    hardRadio = findViewById(R.id.radioButtonHard);
    easyRadio.setOnClickListener(new DifficultyToggleListener(this));
    hardRadio.setOnClickListener(new DifficultyToggleListener(this));
}

public void initAdsSdk() {
    Context applicationContext = getApplicationContext();
    String appId = getResources().getString(R.string.app_id);
    MobileAds.initialize(applicationContext, appId);
    adView.loadAd(new AdRequest.Builder().build());
}

/**
 * Serialises songEvents into the same colon format readSongFile parses, one row per
 * "\n"-terminated line. It writes UTF-8 to fileName inside the public Downloads directory and
 * replaces any existing file. Example: time 12 with only snareLeft "L" becomes "12:L::::", which
 * reads back to the same event. An empty list writes an empty file, and write errors are printed,
 * not thrown.
 */
public void saveSongFile(View view, String fileName) {
    List<NoteEvent> events = songEvents;
    String content;
    try {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < events.size(); i++) {
            buffer.append(events.get(i).time);
            buffer.append(":");
            buffer.append(events.get(i).snareLeft);
            buffer.append(":");
            buffer.append(events.get(i).snare);
            buffer.append(":");
            buffer.append(events.get(i).tom);
            buffer.append(":");
            buffer.append(events.get(i).hihat);
            buffer.append(":");
            buffer.append(events.get(i).crash);
            buffer.append("\n");
        }
        content = buffer.toString();
    } catch (Exception e) {
        e.toString();
        // The literal "false" marks a failed build; the check below then skips writing the file.
        content = "false";
    }
    if (!content.equalsIgnoreCase("false")) {
        try {
            File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/");
            // The directory is created when it is missing, so the first save works on a device
            // without one.
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs();
            }
            File file = new File(downloadsDir, fileName);
            FileOutputStream stream = new FileOutputStream(file, false);
            BufferedWriter writer;
            // Both branches encode UTF-8. StandardCharsets exists only from API 19 (KITKAT), so
            // older devices name the charset by string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                writer = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
            } else {
                writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));
            }
            writer.append(content);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/**
 * Converts dp to pixels using the application's display density; at density 2.0, 60 dp gives 120.0
 * px.
 */
public float dpToPx(float dp) {
    return dp * getApplicationContext().getResources().getDisplayMetrics().density;
}

/**
 * Same conversion, using the given context's density. The circle builders use it for the 60 dp
 * fallback size and for the text size.
 */
public float dpToPxFor(Context context, float dp) {
    return dp * context.getResources().getDisplayMetrics().density;
}

/**
 * Returns widthPixels when which contains "width" and heightPixels when it contains "height";
 * height wins if both appear. Any other string returns 0.
 */
public int screenDimension(Context context, String which) {
    DisplayMetrics metrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
    int size = which.contains("width") ? metrics.widthPixels : 0;
    return which.contains("height") ? metrics.heightPixels : size;
}

/**
 * Positions are stored with putFloat, so this reads a float and truncates toward zero: a saved
 * 33.9 returns 33 and -5.7 returns -5. The int default is widened to float and comes back
 * unchanged.
 */
public int getPrefInt(String key, int defaultValue) {
    return (int) prefs.getFloat(key, defaultValue);
}

 /**
  * Builds one hidden green circle for the snareLeft lane and adds it to leftAPanel. Its size comes
  * from referenceCellView's current width, which is 0 before layout. If that reference is null,
  * the exception goes to the catch, which uses 60 dp instead. The view id is the row time parsed
  * as an integer, so a blank or non-numeric time throws NumberFormatException out of this method
  * and ends playEventList.
  */
 public View createGreenCircle(String label, String time) {
    TextView myView = new TextView(getApplicationContext());
    buttonLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    try {
        cellSizePx = referenceCellView.getWidth();
        buttonLayoutParams.width = cellSizePx;
        buttonLayoutParams.height = cellSizePx;
    } catch (Exception e) {
        // Fallback size, for example 180 px at density 3.0.
        cellSizePx = (int) dpToPxFor(getApplicationContext(), 60);
        buttonLayoutParams.width = buttonLayoutParams.height = cellSizePx;
    }
    myView.setLayoutParams(buttonLayoutParams);
    // Green circles use the bare time as id, and the other lanes add 2000, 3000, 4000 or 5000. The
    // lane ids therefore stay apart as long as times stay below 1000.
    myView.setId(Integer.valueOf(time));
    myView.setBackgroundResource(R.drawable.circle_green);
    myView.setText(label);
    // setTextSize reads the value as sp, so the pixel count for 6 dp is used as an sp size; at
    // density 3.0 that is 18 sp.
    myView.setTextSize((int) dpToPxFor(getApplicationContext(), 6));
    myView.setTextColor(Color.rgb(250, 250, 250));
    myView.setGravity(Gravity.CENTER);
    // Created GONE, so the circle takes no space until its visibility is changed.
    myView.setVisibility(View.GONE);
    myView.setOnTouchListener(new LeftAPanelTouchListener(this, label));
    leftAPanel.addView(myView);
    return myView;
}

/**
 * Closes the menu, then opens the metronome screen with NEW_TASK and CLEAR_TOP flags and the
 * down/up transition pair.
 */
public void openMetronome(View view) {
    hideMenu();
    Intent intent = new Intent(getApplicationContext(), MetronomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    overridePendingTransition(R.anim.animation_down, R.anim.animation_up);
}
/**
 * Gives a view a PressSoundListener for the sample id. loadPianoSamples uses this only for the
 * piano container; the keys go through bindLessonPianoTouch.
 */
public void bindLessonTouch(View container, int soundId, boolean isBlack) {
    container.setOnTouchListener(new PressSoundListener(this, soundId, isBlack));
}

// เล่นเสียงตามตำแหน่งที่แตะบนกลองแต่ละชิ้น
public void playDrumFromTouch(View view, MotionEvent event) {
    // Picks a sound from which drum view was touched and, for the cymbals, hi-hat and snare, from
    // where inside the view the touch landed (event coordinates are relative to the view). Each
    // cymbal plays its ride sample inside a central circle of radius width/5 and its crash outside
    // it; on a 200 px wide crash that radius is 40 px. Every case ends with its own return, so a
    // new case needs one too.
    switch (view.getId()) {
        case R.id.crashL:
            if (isInsideCircle(view, event.getX(), event.getY(), view.getWidth() / 5)) {
                lastStreamId = drumSoundPool.play(rideSoftId, 0.8F, 0.8F, 0, 0, 1.0F);
            } else {
                lastStreamId = drumSoundPool.play(crashLId, 0.8F, 0.8F, 0, 0, 1.1F);
            }
            lastCrashLeftKey = "crash";
            return;
        case R.id.crashR:
            if (isInsideCircle(view, event.getX(), event.getY(), view.getWidth() / 5)) {
                lastStreamId = drumSoundPool.play(rideId, 0.8F, 0.8F, 0, 0, 1.0F);
            } else {
                lastStreamId = drumSoundPool.play(crashRId, 0.8F, 0.8F, 0, 0, 1.0F);
            }
            lastRightKey = "crash";
            return;
        case R.id.floorR:
            drumSoundPool.play(tom4Id, 0.8F, 0.8F, 0, 0, 1.0F);
            lastRightKey = "floorTom";
            return;
        // The hi-hat is split into four quadrants around its center. Top-left plays open through
        // hihatSoundPool and keeps the stream id. Bottom-left plays soft and top-right plays
        // open-soft, both through drumSoundPool. Bottom-right plays closed. The two bottom
        // quadrants also stop the stream in lastStreamId. A touch exactly on either midline
        // matches no quadrant and returns without setting lastHihatKey.
        case R.id.hihatopen:
            // แบ่ง hi-hat เป็นสี่ส่วน แต่ละส่วนเล่นเสียงต่างกัน
            if (event.getX() < view.getWidth() / 2 && event.getY() < view.getHeight() / 2) {
                lastStreamId = hihatSoundPool.play(hihatOpenId, 1.0F, 1.0F, 0, 0, 1.0F);
            } else if (event.getX() < view.getWidth() / 2 && event.getY() > view.getHeight() / 2) {
                drumSoundPool.play(hihatSoftId, 0.4F, 0.4F, 0, 0, 1.0F);
                hihatSoundPool.stop(lastStreamId);
            } else if (event.getX() > view.getWidth() / 2 && event.getY() < view.getHeight() / 2) {
                drumSoundPool.play(hihatOpenSoftId, 0.8F, 0.9F, 0, 0, 1.0F);
            } else if (event.getX() > view.getWidth() / 2 && event.getY() > view.getHeight() / 2) {
                drumSoundPool.play(hihatCloseId, 0.8F, 0.8F, 0, 0, 1.0F);
                hihatSoundPool.stop(lastStreamId);
            } else {
                return;
            }
            lastHihatKey = "hihat";
            return;
        case R.id.kick:
            // The kick also switches to its "on" image; resetKickImage switches it back.
            drumSoundPool.play(kickId, 1.0F, 1.0F, 0, 0, 1.0F);
            lastKickKey = "kick";
            kickImage.setBackgroundResource(R.mipmap.kick_on_x);
            return;
        case R.id.snare:
            // The snare head is the circle of radius width/2.5 around the center, and outside it
            // the stick-rim sample plays. With width 100 that radius is 40, so a touch 30 px right
            // and 30 px below center (distance squared 1800, above 1600) counts as rim.
            double snareWidth = view.getWidth();
            if (isInsideCircle(view, event.getX(), event.getY(), snareWidth / 2.5)) {
                lastStreamId = drumSoundPool.play(snareId, 0.8F, 0.8F, 0, 0, 1.0F);
                lastSnareKey = "snare";
                return;
            }
            lastStreamId = drumSoundPool.play(stickRimId, 0.8F, 0.8F, 0, 0, 1.0F);
            lastSnareKey = "stickRim";
            return;
        case R.id.splashR:
            drumSoundPool.play(hightId, 1.0F, 1.0F, 0, 0, 1.3F);
            lastRightKey = "splash";
            return;
        case R.id.tom1:
            drumSoundPool.play(tom1Id, 0.8F, 0.8F, 0, 0, 1.1F);
            lastSnareKey = "tom1";
            return;
        case R.id.tom2:
            drumSoundPool.play(tom2Id, 0.8F, 0.8F, 0, 0, 1.1F);
            lastKickKey = "tom2";
            return;
        case R.id.tom3:
            drumSoundPool.play(tom3Id, 0.8F, 0.8F, 0, 0, 1.1F);
            lastHihatKey = "tom3";
            return;
        default:
            return;
    }
}

/**
 * Plays a piece by the names playDrumFromTouch stores. Unknown names, including "stickRim", play
 * nothing. "splash" uses the left crash sample at rate 1.2, which sounds higher and shorter, and
 * "hihat" uses the closed sample.
 */
public void playDrumByName(String name) {
    switch (name) {
        case "ride":
            drumSoundPool.play(rideId, 0.8F, 0.8F, 0, 0, 1.0F);
            break;
        case "crash":
            drumSoundPool.play(crashRId, 0.8F, 0.8F, 0, 0, 1.0F);
            break;
        case "splash":
            drumSoundPool.play(crashLId, 0.8F, 0.8F, 0, 0, 1.2F);
            break;
        case "tom1":
            drumSoundPool.play(tom1Id, 0.9F, 0.9F, 0, 0, 1.0F);
            break;
        case "tom2":
            drumSoundPool.play(tom2Id, 0.9F, 0.9F, 0, 0, 1.0F);
            break;
        case "tom3":
            drumSoundPool.play(tom3Id, 0.9F, 0.9F, 0, 0, 1.0F);
            break;
        case "floorTom":
            drumSoundPool.play(tom4Id, 0.9F, 0.9F, 0, 0, 1.0F);
            break;
        case "hihat":
            drumSoundPool.play(hihatCloseId, 0.8F, 0.8F, 0, 0, 1.0F);
            break;
        case "snare":
            drumSoundPool.play(snareId, 1.0F, 1.0F, 0, 0, 1.0F);
            break;
        case "kick":
            drumSoundPool.play(kickId, 1.0F, 1.0F, 0, 0, 1.0F);
            break;
        default:
            break;
    }
}

/**
 * Starts playback when no player exists and stops it otherwise, so two calls in a row start and
 * then stop. Only songResId is used to pick the audio. On start, the lane panels are bound before
 * playEventList because the circle builders add to them and read referenceCellView for their size.
 * beatRunnable is then posted 100 ms later and the completion listener is set.
 */
public void togglePlayback(String songName, String songPath, int songResId) {
    if (mediaPlayer == null) {
        // Play-along from assets hides the drum kit; the Downloads mode keeps the kit visible.
        if (!fromDownloads) {
            drumViewLayout.setVisibility(View.GONE);
        }
        try {
            mediaPlayer = MediaPlayer.create(this, songResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        pointLabel.setVisibility(View.VISIBLE);
        bindPlaygroundViews();
        playEventList(songEvents);
        // ระดับง่ายซ่อนแถวขวา
        int rightVisibility = easyRadio.isChecked() ? View.INVISIBLE : View.VISIBLE;
        rightAPanel.setVisibility(rightVisibility);
        rightBPanel.setVisibility(rightVisibility);
        playbackHandler.postDelayed(beatRunnable, 100L);
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
    } else {
        // Stopping removes pending beatRunnable posts before releasing the player, then nulls the
        // field so the next call starts again.
        playbackHandler.removeCallbacks(beatRunnable);
        mediaPlayer.release();
        mediaPlayer = null;
        pointLabel.setVisibility(View.GONE);
    }
}

/**
 * Removes every circle from the five lanes and hides the point label, then stops the player if it
 * is playing or forceStop is true. The panels are null until bindPlaygroundViews first runs, and
 * the first catch covers that. A null player throws NullPointerException into the second catch, so
 * the lanes are still cleared and the call just returns.
 */
public void resetPlayground(boolean forceStop) {
    try {
        leftAPanel.removeAllViews();
        leftBPanel.removeAllViews();
        centerPanel.removeAllViews();
        rightAPanel.removeAllViews();
        rightBPanel.removeAllViews();
        pointLabel.setVisibility(View.GONE);
    } catch (Exception e) {
        e.printStackTrace();
    }
    try {
        // The playTrack methods pass false, so for them only a player that is currently playing is
        // stopped.
        if (mediaPlayer.isPlaying() || forceStop) {
            mediaPlayer.release();
            mediaPlayer = null;
            pointLabel.setVisibility(View.GONE);
            playbackHandler.removeCallbacks(beatRunnable);
            // After removing posts from playbackHandler, the task is also submitted to a new
            // single-thread executor and its future is cancelled at once with interruption
            // allowed; shutdown then lets that thread end.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(beatRunnable).cancel(true);
            executor.shutdown();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Tests whether a touch lies strictly inside a circle of the given radius centered on the view.
 * Touch coordinates are truncated to ints, the center uses integer halves, and squared distances
 * are compared. Example: a 100x100 view has center (50,50); for touch (60,70) the sum is 100 + 400
 * = 500. With radius 20 (400) the touch is outside, and with radius 40 (1600) it is inside.
 */
public boolean isInsideCircle(View view, double x, double y, double radius) {
    Point touch = new Point(Math.round((int) x), Math.round((int) y));
    Point center = new Point(view.getWidth() / 2, view.getHeight() / 2);
    double dx2 = Math.pow(touch.x - center.x, 2.0);
    return (int) Math.round(Math.pow(touch.y - center.y, 2.0) + dx2) < Math.pow(radius, 2.0);
}

/**
 * Same builder as createGreenCircle, for the snare lane: pink, id time + 2000, added to leftBPanel
 * with a LeftBPanelTouchListener.
 */
public View createPinkCircle(String label, String time) {
    TextView myView = new TextView(getApplicationContext());
    buttonLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    try {
        cellSizePx = referenceCellView.getWidth();
        buttonLayoutParams.width = cellSizePx;
        buttonLayoutParams.height = cellSizePx;
    } catch (Exception e) {
        cellSizePx = (int) dpToPxFor(getApplicationContext(), 60);
        buttonLayoutParams.width = buttonLayoutParams.height = cellSizePx;
    }
    myView.setLayoutParams(buttonLayoutParams);
    myView.setId(Integer.valueOf(time) + 2000);
    myView.setBackgroundResource(R.drawable.circle_pink);
    myView.setText(label);
    myView.setTextSize((int) dpToPxFor(getApplicationContext(), 6));
    myView.setTextColor(Color.rgb(250, 250, 250));
    myView.setGravity(Gravity.CENTER);
    myView.setVisibility(View.GONE);
    myView.setOnTouchListener(new LeftBPanelTouchListener(this, label));
    leftBPanel.addView(myView);
    return myView;
}

/**
 * Restores the kick's "off" image after playDrumFromTouch set the "on" one; the view and event
 * arguments are not read.
 */
public void resetKickImage(View v, MotionEvent event) {
    kickImage.setBackgroundResource(R.mipmap.kick_off_x);
}

/**
 * Loads the shared drum samples, then the kick and snare for the named kit, then wires the drum
 * images. Kit names match ignoring case. A name matching none of the five kits leaves kickId and
 * snareId as they were, which is 0 before the first load. Each call loads the samples again into
 * the same pools. SoundPool.load works asynchronously, so a play right after this call may be
 * silent.
 */
public void loadDrumKit(String layout) {

    snareRiffId = drumSoundPool.load(getApplicationContext(), R.raw.snareriff, 1);
    stickRimId = drumSoundPool.load(getApplicationContext(), R.raw.stickrim, 1);
    hihatSoftId = drumSoundPool.load(getApplicationContext(), R.raw.hihatsoft, 1);
    // The open hi-hat goes into the one-stream hihatSoundPool; every other sample here goes into
    // drumSoundPool.
    hihatOpenId = hihatSoundPool.load(getApplicationContext(), R.raw.hithatopen, 1);
    hihatOpenSoftId = drumSoundPool.load(getApplicationContext(), R.raw.hithatopensoft, 1);
    hihatOpenSofterId = drumSoundPool.load(getApplicationContext(), R.raw.hithatopensoft, 1);
    hihatCloseId = drumSoundPool.load(getApplicationContext(), R.raw.hithatclose, 1);
    snare2Id = drumSoundPool.load(getApplicationContext(), R.raw.snare2,  1);
    tom4Id = drumSoundPool.load(getApplicationContext(), R.raw.tom4, 1);
    tom1Id = drumSoundPool.load(getApplicationContext(), R.raw.tom1, 1);
    tom2Id = drumSoundPool.load(getApplicationContext(), R.raw.tom2, 1);
    tom3Id = drumSoundPool.load(getApplicationContext(), R.raw.tom3, 1);
    crashLId = drumSoundPool.load(getApplicationContext(), R.raw.crashl, 1);
    crashRId = drumSoundPool.load(getApplicationContext(), R.raw.crashr, 1);
    drumSoundPool.load(getApplicationContext(), R.raw.hight, 1);
    hightId = drumSoundPool.load(getApplicationContext(), R.raw.hight, 1);
    rideId = drumSoundPool.load(getApplicationContext(), R.raw.ride, 1);
    rideSoftId = drumSoundPool.load(getApplicationContext(), R.raw.ridesoft, 1);

    if (layout.equalsIgnoreCase("Rock 02")) {
        kickId = drumSoundPool.load(getApplicationContext(), R.raw.kick01, 1);
        snareId = drumSoundPool.load(getApplicationContext(), R.raw.snare01, 1);

    } else if (layout.equalsIgnoreCase("Rock 01")) {
        kickId = drumSoundPool.load(getApplicationContext(), R.raw.kick, 1);
        snareId = drumSoundPool.load(getApplicationContext(), R.raw.snare1, 1);

    } else if (layout.equalsIgnoreCase("Country")) {
        kickId = drumSoundPool.load(getApplicationContext(), R.raw.kick03, 1);
        snareId = drumSoundPool.load(getApplicationContext(), R.raw.snare03, 1);

    } else if (layout.equalsIgnoreCase("Pop")) {
        kickId = drumSoundPool.load(getApplicationContext(), R.raw.kick04, 1);
        snareId = drumSoundPool.load(getApplicationContext(), R.raw.snare04, 1);

    } else if (layout.equalsIgnoreCase("Hiphop")) {
        kickId = drumSoundPool.load(getApplicationContext(), R.raw.kick02, 1);
        snareId = drumSoundPool.load(getApplicationContext(), R.raw.snare02, 1);
        // Only Hiphop also overrides the open and closed hi-hat ids. A later call for another kit
        // gets the default hi-hats back, because the shared loads at the top run again first.
        hihatOpenId = hihatSoundPool.load(getApplicationContext(), R.raw.hihatopen02, 1);
        hihatCloseId = drumSoundPool.load(getApplicationContext(), R.raw.hihatclose02, 1);
    }

    // เริ่มต้น kick drum
    kickImage = findViewById(R.id.kick);
    kickImage.setDrawingCacheEnabled(true);
    kickImage.setOnTouchListener(drumTouchListener);

    // เริ่มต้น snare drum
    snareImage = findViewById(R.id.snare);
    snareImage.setDrawingCacheEnabled(true);
    snareImage.setOnTouchListener(drumTouchListener);

    // เริ่มต้น hi-hat open
    hihatOpenImage = findViewById(R.id.hihatopen);
    hihatOpenImage.setDrawingCacheEnabled(true);
    hihatOpenImage.setOnTouchListener(drumTouchListener);

    // เริ่มต้น ปิดเสียง
    hihatOffLabel = findViewById(R.id.hihatoff);
    emptyLabel = findViewById(R.id.empty);
    // setOnTouchListener replaces any earlier listener. emptyLabel therefore ends up with the
    // MuteTouchListener from onClick_Background, while hihatOffLabel keeps its
    // StopSoundTouchListener.
    onClick_HihatOff(hihatOffLabel);
    onClick_HihatOff(emptyLabel);
    onClick_Background(emptyLabel);

    // เริ่มต้น floor tom
    floorImage = findViewById(R.id.floorR);
    floorImage.setDrawingCacheEnabled(true);
    floorImage.setOnTouchListener(drumTouchListener);

    // เริ่มต้น high tom
    tom1Image = findViewById(R.id.tom1);
    tom2Image = findViewById(R.id.tom2);
    tom3Image = findViewById(R.id.tom3);
    tom1Image.setOnTouchListener(drumTouchListener);
    tom2Image.setOnTouchListener(drumTouchListener);
    tom3Image.setOnTouchListener(drumTouchListener);
    tom1Image.setDrawingCacheEnabled(true);
    tom2Image.setDrawingCacheEnabled(true);
    tom3Image.setDrawingCacheEnabled(true);

    // เริ่มต้น splash
    splashImage = findViewById(R.id.splashR);
    splashImage.setOnTouchListener(drumTouchListener);
    splashImage.setDrawingCacheEnabled(true);

    // เริ่มต้น crash
    crashLeftImage = findViewById(R.id.crashL);
    crashRightImage = findViewById(R.id.crashR);
    crashLeftImage.setOnTouchListener(drumTouchListener);
    crashRightImage.setOnTouchListener(drumTouchListener);
    crashLeftImage.setDrawingCacheEnabled(true);
    crashRightImage.setDrawingCacheEnabled(true);
    // hideMenu needs mainMenuLayout, which onCreate finds before it first calls this method.
    hideMenu();
}


// ---------- ฟังก์ชันสร้างวงกลม ----------

public View createWhiteCircle(String label, String time) {
    // White center-lane circle for the tom field: id time + 3000, dark text on a light background,
    // added to centerPanel with a CenterPanelTouchListener.
    TextView myView = new TextView(getApplicationContext());
    buttonLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    try {
        cellSizePx = referenceCellView.getWidth();
        buttonLayoutParams.width = cellSizePx;
        buttonLayoutParams.height = cellSizePx;
    } catch (Exception e) {
        cellSizePx = (int) dpToPxFor(getApplicationContext(), 60);
        buttonLayoutParams.width = buttonLayoutParams.height = cellSizePx;
    }
    myView.setLayoutParams(buttonLayoutParams);
    myView.setId(Integer.valueOf(time) + 3000);
    myView.setBackgroundResource(R.drawable.circle_white);
    myView.setText(label);
    myView.setTextSize((int) dpToPxFor(getApplicationContext(), 6));
    myView.setTextColor(Color.rgb(25, 25, 25));
    myView.setGravity(Gravity.CENTER);
    myView.setVisibility(View.GONE);
    myView.setOnTouchListener(new CenterPanelTouchListener(this, label));
    centerPanel.addView(myView);
    return myView;
}


/**
 * Closes the menu and opens DorveviaPlayerActivity with the same transition pair as the metronome.
 */
public void openPlayer(View view){
            hideMenu();
            Intent intent = new Intent(getApplicationContext(), DorveviaPlayerActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.animation_down, R.anim.animation_up);
}
/**
 * Every call flips menuVisible, whatever the group. It hides all three lesson groups and shows
 * only the named one (case ignored; an unknown name shows none). The level selector appears for
 * drum and piano but not for drum_fx. When the flip opens the menu, the menu slides to
 * translationY 0 and the drum view is disabled so touches do not reach the kit; when the flip
 * closes it, hideMenu takes over. A second call with another group name therefore closes the menu
 * instead of switching groups.
 */
public void showLessonGroup(String groupName) {
    // toggle menu visibility
    menuVisible = !menuVisible;
    lessonDrumLayout.setVisibility(View.GONE);
    fxDrumLayout.setVisibility(View.GONE);
    lessonPianoLayout.setVisibility(View.GONE);
    if (groupName.equalsIgnoreCase("drum")) {
        lessonDrumLayout.setVisibility(View.VISIBLE);
        levelLayout.setVisibility(View.VISIBLE);
    } else if (groupName.equalsIgnoreCase("drum_fx")) {
        fxDrumLayout.setVisibility(View.VISIBLE);
        levelLayout.setVisibility(View.GONE);
    } else if (groupName.equalsIgnoreCase("piano")) {
        lessonPianoLayout.setVisibility(View.VISIBLE);
        levelLayout.setVisibility(View.VISIBLE);
    }
    if (menuVisible) {
        mainMenuLayout.setVisibility(View.VISIBLE);
        mainMenuLayout.animate()
            .translationY(0)
            .setListener(new LessonGroupAnimatorListener(this));
        setGroupEnabled(false, drumViewLayout);
    } else {
        hideMenu();
    }
}
/**
 * Hi-hat lane circle: pink like the snare lane but with id time + 4000, added to rightAPanel with
 * a RightAPanelTouchListener.
 */
public View createRightPinkCircle(String label, String time) {
    // เรียกสร้างวงกลมสีชมพู
    TextView myView = new TextView(getApplicationContext());
    buttonLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    );

    try {
        cellSizePx = referenceCellView.getWidth();
        buttonLayoutParams.width = cellSizePx;
        buttonLayoutParams.height = cellSizePx;
    } catch (Exception e) {
        cellSizePx = (int) dpToPxFor(getApplicationContext(), 60);
        buttonLayoutParams.width = buttonLayoutParams.height = cellSizePx;
    }

    myView.setLayoutParams(buttonLayoutParams);
    myView.setId(Integer.valueOf(time) + 4000);
    myView.setBackgroundResource(R.drawable.circle_pink);
    myView.setText(label);
    myView.setTextSize((int) dpToPxFor(getApplicationContext(), 6));
    myView.setTextColor(Color.rgb(250, 250, 250));
    myView.setGravity(Gravity.CENTER);
    myView.setVisibility(View.GONE);
    myView.setOnTouchListener(new RightAPanelTouchListener(this, label));

    rightAPanel.addView(myView);
    return myView;
}


/**
 * Stores the dragged drum's current position as a percentage of the screen, under the keys
 * layoutDrumPositions reads back. Example: x 660 on a 2000 px wide screen stores 660 / 20 = 33.0
 * under kickX. It depends on screenWidth and screenHeight having been set by layoutDrumPositions.
 */
public void saveTouchPosition(View v){
    String key_x = "";
    String key_y = "";
    float posX = 0;
    float posY = 0;
        switch (v.getId())
        {
        case R.id.kick:
            posX = v.getX();
            posY = v.getY();
            key_x = "kickX";
            key_y = "kickY";
            break;
        case R.id.snare:
            posX = v.getX();
            posY = v.getY();
            key_x = "snareX";
            key_y = "snareY";
            break;
        case R.id.floorR:
            posX = v.getX();
            posY = v.getY();
            key_x = "floorRX";
            key_y = "floorRY";
            break;
        case R.id.hihatopen:
            posX = v.getX();
            posY = v.getY();
            key_x = "hihatopenX";
            key_y = "hihatopenY";
            break;
        case R.id.crashR:
            posX = v.getX();
            posY = v.getY();
            key_x = "crashRX";
            key_y = "crashRY";
            break;
        case R.id.crashL:
            posX = v.getX();
            posY = v.getY();
            key_x = "crashLX";
            key_y = "crashLY";
            break;
        case R.id.splashR:
            posX = v.getX();
            posY = v.getY();
            key_x = "splashRX";
            key_y = "splashRY";
            break;
        case R.id.tom1:
            posX = v.getX();
            posY = v.getY();
            key_x = "tom1X";
            key_y = "tom1Y";
            break;
        case R.id.tom2:
            posX = v.getX();
            posY = v.getY();
            key_x = "tom2X";
            key_y = "tom2Y";
            break;
        case R.id.tom3:
            posX = v.getX();
            posY = v.getY();
            key_x = "tom3X";
            key_y = "tom3Y";
            break;
    }

    // Both puts go through the shared prefsEditor, so the single commit on the second one saves
    // both values.
    prefsEditor.putFloat(key_x, posX / (screenWidth / 100));
    prefsEditor.putFloat(key_y, posY / (screenHeight / 100)).commit();

}

/**
 * Shows the given text in a dialog.
 */
public void showMessage(String message) {
    // The only button, labelled X, is handled by CancelDialogListener. onCreate uses this dialog
    // to show a pending notification text.
    new AlertDialog.Builder(MainActivity.this)
        .setTitle("Message")
        .setMessage(message)
        .setPositiveButton("X", new CancelDialogListener(this))
        .show();
}


/**
 * Crash lane circle: yellow, id time + 5000, added to rightBPanel with a RightBPanelTouchListener.
 */
public View createYellowCircle(String label, String time) {

    // เรียกสร้างวงกลมสีเหลือง
    TextView myView = new TextView(getApplicationContext());
    buttonLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    );

    try {
        cellSizePx = referenceCellView.getWidth();
        buttonLayoutParams.width = cellSizePx;
        buttonLayoutParams.height = cellSizePx;
    } catch (Exception e) {
        cellSizePx = (int) dpToPxFor(getApplicationContext(), 60);
        buttonLayoutParams.width = buttonLayoutParams.height = cellSizePx;
    }

    myView.setLayoutParams(buttonLayoutParams);
    myView.setId(Integer.valueOf(time) + 5000);
    myView.setBackgroundResource(R.drawable.circle_yellow);
    myView.setText(label);
    myView.setTextSize((int) dpToPxFor(getApplicationContext(), 6));
    myView.setTextColor(Color.rgb(250, 250, 250));
    myView.setGravity(Gravity.CENTER);
    myView.setVisibility(View.GONE);
    myView.setOnTouchListener(new RightBPanelTouchListener(this, label));

    rightBPanel.addView(myView);
    return myView;
}

/**
 * Each track method runs the same sequence. It closes the menu and clears the lanes
 * (resetPlayground(false) stops only a player that is currently playing). It then points songFile
 * at the asset and forces the assets source before readSongFile reads it, and finally toggles
 * playback with the matching raw audio.
 */
public void playTrack01(View view){
    hideMenu();
        resetPlayground(false);
        songFile =  "zplayer.01";
        fromDownloads = false;
        readSongFile(view);
            togglePlayback("","",R.raw.metallica);
}

/**
 * Same sequence as playTrack01, with asset zplayer.02 and its audio resource.
 */
public void playTrack02(View view){
    hideMenu();
        resetPlayground(false);
        songFile =  "zplayer.02";
        fromDownloads = false;
        readSongFile(view);
            togglePlayback("","",R.raw.yourcity);
}
    /**
     * Same sequence as playTrack01, with asset zplayer.03.
     */
    public void playTrack03(View view){
        hideMenu();
            resetPlayground(false);
            songFile =  "zplayer.03";
            fromDownloads = false;
            readSongFile(view);
            togglePlayback("","",R.raw.lagisyantik);

    }

/**
 * Same sequence as playTrack01, with asset zplayer.04.
 */
public void playTrack04(View view){
    hideMenu();
        resetPlayground(false);
        songFile =  "zplayer.04";
        fromDownloads = false;
        readSongFile(view);
            togglePlayback("","",R.raw.bluenight);
}


/**
 * Same sequence as playTrack01, with asset zplayer.05.
 */
public void playTrack05(View view){
        hideMenu();
            resetPlayground(false);
            songFile =  "zplayer.05";
            fromDownloads = false;
            readSongFile(view);
                togglePlayback("","",R.raw.ccorpian);
    }

/**
 * Same sequence as playTrack01, with asset zplayer.06.
 */
public void playTrack06(View view){
        hideMenu();
            resetPlayground(false);
            songFile =  "zplayer.06";
            fromDownloads = false;
            readSongFile(view);
                togglePlayback("","",R.raw.nyilay);
    }


 /**
  * Shows beatCount (the circles created for the song) next to actionCount in a dialog;
  * DismissDialogListener handles the X button.
  */
 public void showScoreDialog() {
    int total = beatCount;
    int your = actionCount;
    new AlertDialog.Builder(MainActivity.this)
        .setTitle("SCORE")
        .setMessage("Total beats: "+total+"\nYour Action: "+your)
        .setPositiveButton("X", new DismissDialogListener(this))
        .show();
}

/**
 * Same sequence as playTrack01, with asset zplayer.07.
 */
public void playTrack07(View view){
        hideMenu();
            resetPlayground(false);
            songFile =  "zplayer.07";
            fromDownloads = false;
            readSongFile(view);
                togglePlayback("","",R.raw.blackorwhite);
    }

/**
 * Same sequence as playTrack01, with asset zplayer.08.
 */
public void playTrack08(View view){
        hideMenu();
            resetPlayground(false);
            songFile =  "zplayer.08";
            fromDownloads = false;
            readSongFile(view);
                togglePlayback("","",R.raw.smoothcriminal);
    }

/**
 * Finds the five lane panels and sets referenceCellView to cell A, whose width later sizes every
 * circle. togglePlayback calls this before playEventList, so the panels exist when circles are
 * added. cellSizePx and buttonLayoutParams are also set here, and the circle builders recompute
 * both for each circle.
 */
public void bindPlaygroundViews() {
    leftAPanel  = findViewById(R.id.leftA);
    leftBPanel  = findViewById(R.id.leftB);
    centerPanel = findViewById(R.id.center);
    rightAPanel = findViewById(R.id.rightA);
    rightBPanel = findViewById(R.id.rightB);

    RelativeLayout field = findViewById(R.id.playground);
    // อ้างอิง cell ตัวอย่าง
    referenceCellView = findViewById(R.id.A);

    TextView cellB = findViewById(R.id.B);
    TextView cellC = findViewById(R.id.C);
    TextView cellD = findViewById(R.id.D);
    TextView cellE = findViewById(R.id.E);

    buttonLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    try {
        cellSizePx = referenceCellView.getWidth();
        buttonLayoutParams.width = cellSizePx;
        buttonLayoutParams.height = cellSizePx;
    } catch (Exception e) {
        cellSizePx = (int) dpToPxFor(getApplicationContext(), 60);
        buttonLayoutParams.width = buttonLayoutParams.height = cellSizePx;
    }
}

/**
 * Same sequence as playTrack01, with asset zplayer.09.
 */
public void playTrack09(View view){
        hideMenu();
            resetPlayground(false);
            songFile =  "zplayer.09";
            fromDownloads = false;
            readSongFile(view);
                togglePlayback("","",R.raw.hotelcalifornia);
    }

/**
 * Same sequence as playTrack01, with asset zplayer.10.
 */
public void playTrack10(View view){
        hideMenu();
            resetPlayground(false);
            songFile =  "zplayer.10";
            fromDownloads = false;
            readSongFile(view);
                togglePlayback("","",R.raw.billiejean);
    }

/**
 * Loads 26 samples for the piano keyboard from the sound set chosen by the radio buttons, then
 * binds them to the container and the 25 keys. Each double-letter key reuses the file of the
 * same-letter key through a second load; for example keyFF gets f20b from the same f20 file as
 * keyF. All samples go into drumSoundPool, so piano notes share its five-stream limit with the
 * drums. Each call loads the samples again.
 */
public void loadPianoSamples() {
    // 1) Map ViewGroup
    RelativeLayout pianoContainer       = findViewById(R.id.root);

    // 2) Map TextView ของ key ขาว
    TextView keyE = findViewById(R.id.e);
    TextView keyF = findViewById(R.id.f);
    TextView keyG = findViewById(R.id.g);
    TextView keyA = findViewById(R.id.a);
    TextView keyB = findViewById(R.id.b);
    TextView keyC = findViewById(R.id.c);
    TextView keyD = findViewById(R.id.d);

    // 3) Map TextView ของ key ที่เหลือ
    TextView keyFF = findViewById(R.id.ff);
    TextView keyGG = findViewById(R.id.gg);
    TextView keyAA = findViewById(R.id.aa);
    TextView keyCC = findViewById(R.id.cc);
    TextView keyDD = findViewById(R.id.dd);
    TextView keyE1 = findViewById(R.id.e1);
    TextView keyF1 = findViewById(R.id.f1);
    TextView keyFF1 = findViewById(R.id.ff1);
    TextView keyG1 = findViewById(R.id.g1);
    TextView keyGG1 = findViewById(R.id.gg1);
    TextView keyA1 = findViewById(R.id.a1);
    TextView keyAA1 = findViewById(R.id.aa1);
    TextView keyB1 = findViewById(R.id.b1);
    TextView keyC1 = findViewById(R.id.c1);
    TextView keyCC1 = findViewById(R.id.cc1);
    TextView keyD1 = findViewById(R.id.d1);
    TextView keyDD1 = findViewById(R.id.dd1);
    TextView keyE2 = findViewById(R.id.e2);

    // 4) โหลดเสียง
    int e20a = 0;
int e20b = 0;
int f20a = 0;
int f20b = 0;
int g20a = 0;
int g20b = 0;
int a20a = 0;
int a20b = 0;
int b20 = 0;
int c20a = 0;
int c20b = 0;
int d20a = 0;
int d20b = 0;
int e21 = 0;
int f21a = 0;
int f21b = 0;
int g21a = 0;
int g21b = 0;
int a21a = 0;
int a21b = 0;
int b21 = 0;
int c21a = 0;
int c21b = 0;
int d21a = 0;
int d21b = 0;
int e22 = 0;

    // Only the first checked button in the order zen, pad, classic counts; if none is checked, the
    // plain piano set loads.
    if (zenRadio.isChecked()) {
        // เริ่มต้น zen
        e20a = drumSoundPool.load(getApplicationContext(), R.raw.e20, 1);
        e20b = drumSoundPool.load(getApplicationContext(), R.raw.e20, 1);
        f20a = drumSoundPool.load(getApplicationContext(), R.raw.f20, 1);
        f20b = drumSoundPool.load(getApplicationContext(), R.raw.f20, 1);
        g20a = drumSoundPool.load(getApplicationContext(), R.raw.g20, 1);
        g20b = drumSoundPool.load(getApplicationContext(), R.raw.g20, 1);
        a20a = drumSoundPool.load(getApplicationContext(), R.raw.a20, 1);
        a20b = drumSoundPool.load(getApplicationContext(), R.raw.a20, 1);
        b20 = drumSoundPool.load(getApplicationContext(), R.raw.b20, 1);
        c20a = drumSoundPool.load(getApplicationContext(), R.raw.c20, 1);
        c20b = drumSoundPool.load(getApplicationContext(), R.raw.c20, 1);
        d20a = drumSoundPool.load(getApplicationContext(), R.raw.d20, 1);
        d20b = drumSoundPool.load(getApplicationContext(), R.raw.d20, 1);
        e21 = drumSoundPool.load(getApplicationContext(), R.raw.e21, 1);
        f21a = drumSoundPool.load(getApplicationContext(), R.raw.f21, 1);
        f21b = drumSoundPool.load(getApplicationContext(), R.raw.f21, 1);
        g21a = drumSoundPool.load(getApplicationContext(), R.raw.g21, 1);
        g21b = drumSoundPool.load(getApplicationContext(), R.raw.g21, 1);
        a21a = drumSoundPool.load(getApplicationContext(), R.raw.a21, 1);
        a21b = drumSoundPool.load(getApplicationContext(), R.raw.a21, 1);
        b21 = drumSoundPool.load(getApplicationContext(), R.raw.b21, 1);
        c21a = drumSoundPool.load(getApplicationContext(), R.raw.c21, 1);
        c21b = drumSoundPool.load(getApplicationContext(), R.raw.c21, 1);
        d21a = drumSoundPool.load(getApplicationContext(), R.raw.d21, 1);
        d21b = drumSoundPool.load(getApplicationContext(), R.raw.d21, 1);
        e22 = drumSoundPool.load(getApplicationContext(), R.raw.e22, 1);
    } 
else if (padRadio.isChecked()) {
        // เริ่มต้น pad
        e20a = drumSoundPool.load(getApplicationContext(), R.raw.e00, 1);
        e20b = drumSoundPool.load(getApplicationContext(), R.raw.e00, 1);
        f20a = drumSoundPool.load(getApplicationContext(), R.raw.f00, 1);
        f20b = drumSoundPool.load(getApplicationContext(), R.raw.f00, 1);
        g20a = drumSoundPool.load(getApplicationContext(), R.raw.g00, 1);
        g20b = drumSoundPool.load(getApplicationContext(), R.raw.g00, 1);
        a20a = drumSoundPool.load(getApplicationContext(), R.raw.a00, 1);
        a20b = drumSoundPool.load(getApplicationContext(), R.raw.a00, 1);
        b20 = drumSoundPool.load(getApplicationContext(), R.raw.b00, 1);
        c20a = drumSoundPool.load(getApplicationContext(), R.raw.c00, 1);
        c20b = drumSoundPool.load(getApplicationContext(), R.raw.c00, 1);
        d20a = drumSoundPool.load(getApplicationContext(), R.raw.d00, 1);
        d20b = drumSoundPool.load(getApplicationContext(), R.raw.d00, 1);
        e21 = drumSoundPool.load(getApplicationContext(), R.raw.e01, 1);
        f21a = drumSoundPool.load(getApplicationContext(), R.raw.f01, 1);
        f21b = drumSoundPool.load(getApplicationContext(), R.raw.f01, 1);
        g21a = drumSoundPool.load(getApplicationContext(), R.raw.g01, 1);
        g21b = drumSoundPool.load(getApplicationContext(), R.raw.g01, 1);
        a21a = drumSoundPool.load(getApplicationContext(), R.raw.a01, 1);
        a21b = drumSoundPool.load(getApplicationContext(), R.raw.a01, 1);
        b21 = drumSoundPool.load(getApplicationContext(), R.raw.b01, 1);
        c21a = drumSoundPool.load(getApplicationContext(), R.raw.c01, 1);
        c21b = drumSoundPool.load(getApplicationContext(), R.raw.c01, 1);
        d21a = drumSoundPool.load(getApplicationContext(), R.raw.d01, 1);
        d21b = drumSoundPool.load(getApplicationContext(), R.raw.d01, 1);
        e22 = drumSoundPool.load(getApplicationContext(), R.raw.e02, 1);
    }else if (classicRadio.isChecked()) {
        // เริ่มต้น classic
        e20a = drumSoundPool.load(getApplicationContext(), R.raw.e30, 1);
        e20b = drumSoundPool.load(getApplicationContext(), R.raw.e30, 1);
        f20a = drumSoundPool.load(getApplicationContext(), R.raw.f30, 1);
        f20b = drumSoundPool.load(getApplicationContext(), R.raw.f30, 1);
        g20a = drumSoundPool.load(getApplicationContext(), R.raw.g30, 1);
        g20b = drumSoundPool.load(getApplicationContext(), R.raw.g30, 1);
        a20a = drumSoundPool.load(getApplicationContext(), R.raw.a30, 1);
        a20b = drumSoundPool.load(getApplicationContext(), R.raw.a30, 1);
        b20 = drumSoundPool.load(getApplicationContext(), R.raw.b30, 1);
        c20a = drumSoundPool.load(getApplicationContext(), R.raw.c30, 1);
        c20b = drumSoundPool.load(getApplicationContext(), R.raw.c30, 1);
        d20a = drumSoundPool.load(getApplicationContext(), R.raw.d30, 1);
        d20b = drumSoundPool.load(getApplicationContext(), R.raw.d30, 1);
        e21 = drumSoundPool.load(getApplicationContext(), R.raw.e31, 1);
        f21a = drumSoundPool.load(getApplicationContext(), R.raw.f31, 1);
        f21b = drumSoundPool.load(getApplicationContext(), R.raw.f31, 1);
        g21a = drumSoundPool.load(getApplicationContext(), R.raw.g31, 1);
        g21b = drumSoundPool.load(getApplicationContext(), R.raw.g31, 1);
        a21a = drumSoundPool.load(getApplicationContext(), R.raw.a31, 1);
        a21b = drumSoundPool.load(getApplicationContext(), R.raw.a31, 1);
        b21 = drumSoundPool.load(getApplicationContext(), R.raw.b31, 1);
        c21a = drumSoundPool.load(getApplicationContext(), R.raw.c31, 1);
        c21b = drumSoundPool.load(getApplicationContext(), R.raw.c31, 1);
        d21a = drumSoundPool.load(getApplicationContext(), R.raw.d31, 1);
        d21b = drumSoundPool.load(getApplicationContext(), R.raw.d31, 1);
        e22 = drumSoundPool.load(getApplicationContext(), R.raw.e32, 1);
    }else {
        // เริ่มต้น piano
        e20a = drumSoundPool.load(getApplicationContext(), R.raw.e10, 1);
        e20b = drumSoundPool.load(getApplicationContext(), R.raw.e10, 1);
        f20a = drumSoundPool.load(getApplicationContext(), R.raw.f10, 1);
        f20b = drumSoundPool.load(getApplicationContext(), R.raw.f10, 1);
        g20a = drumSoundPool.load(getApplicationContext(), R.raw.g10, 1);
        g20b = drumSoundPool.load(getApplicationContext(), R.raw.g10, 1);
        a20a = drumSoundPool.load(getApplicationContext(), R.raw.a10, 1);
        a20b = drumSoundPool.load(getApplicationContext(), R.raw.a10, 1);
        b20 = drumSoundPool.load(getApplicationContext(), R.raw.b10, 1);
        c20a = drumSoundPool.load(getApplicationContext(), R.raw.c10, 1);
        c20b = drumSoundPool.load(getApplicationContext(), R.raw.c10, 1);
        d20a = drumSoundPool.load(getApplicationContext(), R.raw.d10, 1);
        d20b = drumSoundPool.load(getApplicationContext(), R.raw.d10, 1);
        e21 = drumSoundPool.load(getApplicationContext(), R.raw.e11, 1);
        f21a = drumSoundPool.load(getApplicationContext(), R.raw.f11, 1);
        f21b = drumSoundPool.load(getApplicationContext(), R.raw.f11, 1);
        g21a = drumSoundPool.load(getApplicationContext(), R.raw.g11, 1);
        g21b = drumSoundPool.load(getApplicationContext(), R.raw.g11, 1);
        a21a = drumSoundPool.load(getApplicationContext(), R.raw.a11, 1);
        a21b = drumSoundPool.load(getApplicationContext(), R.raw.a11, 1);
        b21 = drumSoundPool.load(getApplicationContext(), R.raw.b11, 1);
        c21a = drumSoundPool.load(getApplicationContext(), R.raw.c11, 1);
        c21b = drumSoundPool.load(getApplicationContext(), R.raw.c11, 1);
        d21a = drumSoundPool.load(getApplicationContext(), R.raw.d11, 1);
        d21b = drumSoundPool.load(getApplicationContext(), R.raw.d11, 1);
        e22 = drumSoundPool.load(getApplicationContext(), R.raw.e12, 1);
    }

    // 5) Bind touch listener ทุก key
    bindLessonTouch(pianoContainer, e20a, false);
    // The container plays e20a through PressSoundListener. Each key gets a PianoKeyTouchListener,
    // with isBlack true only for the double-letter ids.
    bindLessonPianoTouch(keyE, e20b, false);
    bindLessonPianoTouch(keyF, f20a, false);
    bindLessonPianoTouch(keyFF, f20b, true);
    bindLessonPianoTouch(keyG, g20a, false);
    bindLessonPianoTouch(keyGG, g20b, true);
    bindLessonPianoTouch(keyA, a20a, false);
    bindLessonPianoTouch(keyAA, a20b, true);
    bindLessonPianoTouch(keyB, b20, false);
    bindLessonPianoTouch(keyC, c20a, false);
    bindLessonPianoTouch(keyCC, c20b, true);
    bindLessonPianoTouch(keyD, d20a, false);
    bindLessonPianoTouch(keyDD, d20b, true);
    bindLessonPianoTouch(keyE1, e21, false);
    bindLessonPianoTouch(keyF1, f21a, false);
    bindLessonPianoTouch(keyFF1, f21b, true);
    bindLessonPianoTouch(keyG1, g21a, false);
    bindLessonPianoTouch(keyGG1, g21b, true);
    bindLessonPianoTouch(keyA1, a21a, false);
    bindLessonPianoTouch(keyAA1, a21b, true);
    bindLessonPianoTouch(keyB1, b21, false);
    bindLessonPianoTouch(keyC1, c21a, false);
    bindLessonPianoTouch(keyCC1, c21b, true);
    bindLessonPianoTouch(keyD1, d21a, false);
    bindLessonPianoTouch(keyDD1, d21b, true);
    bindLessonPianoTouch(keyE2, e22, false);
}


/**
 * Same sequence as playTrack01, with asset zplayer.11.
 */
public void playTrack11(View view){
        hideMenu();
            resetPlayground(false);
            songFile =  "zplayer.11";
            fromDownloads = false;
            readSongFile(view);
                togglePlayback("","",R.raw.samauko);
    }


/**
 * Installs a PianoKeyTouchListener, whose constructor takes isBlack before soundId, the reverse of
 * this method's parameter order.
 */
public void bindLessonPianoTouch(View container, int soundId, boolean isBlack) {
    container.setOnTouchListener(new PianoKeyTouchListener(this, isBlack, soundId));
}

/**
 * These onClick_ methods only install a touch listener on the view. Nothing plays during the call
 * itself, only on later touches. Calling two of them on the same view keeps only the last
 * listener.
 */
public void onClick_Background(View view){
    view.setOnTouchListener(new
        MuteTouchListener(this));
}

public void onClick_HihatClose(View view){
    view.setOnTouchListener(new
        HihatCloseTouchListener(this));
}

public void onClick_HihatOff(View view){
    view.setOnTouchListener(new
        StopSoundTouchListener(this));
}

public void onClick_HihatOpen(View view){
    view.setOnTouchListener(new
        HihatOpenTouchListener(this));
}

public void onClick_HihatOpenSoft(View view){
    view.setOnTouchListener(new
        HihatOpenSoftTouchListener(this));
}

public void onClick_HihatOpenSofter(View view){
    view.setOnTouchListener(new
        HihatOpenSofterTouchListener(this));
}

public void onClick_HihatSoft(View view){
    view.setOnTouchListener(new
        HihatSoftTouchListener(this));
}

/**
 * SnareTouchListener also receives the view itself, in addition to this activity.
 */
public void onClick_Snare(View view){
    view.setOnTouchListener(new
        SnareTouchListener(this,view));
}

/**
 * Saves the video position under "Position" and pauses the video. Any exception, such as videoView
 * still being null, is swallowed, so saving state continues.
 */
@Override
public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // บันทึกตำแหน่งเมื่อ Activity ถูกทำลายหรือหมุน
    try {
        outState.putInt("Position", videoView.getCurrentPosition()); // เก็บเวลาปัจจุบันของวิดีโอ
        videoView.pause(); // หยุดวิดีโอชั่วคราว
    } catch (Exception e) {
        // จัดการข้อผิดพลาดกรณีที่ videoView ยังไม่พร้อม
    }
}

/**
 * Reads "Position" back (0 if absent) into savedPosition and seeks the video there; exceptions are
 * swallowed as on save.
 */
@Override
public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // กู้คืนตำแหน่งเมื่อ Activity ถูกสร้างใหม่
    try {
        savedPosition = savedInstanceState.getInt("Position"); // ดึงค่าตำแหน่งที่บันทึก
        videoView.seekTo(savedPosition); // ไปยังตำแหน่งที่บันทึก
    } catch (Exception e) {
        // จัดการข้อผิดพลาดกรณีที่ videoView ยังไม่พร้อม
    }
}

    /**
     * Sets up a full-screen window without a title, then the preferences, the main_drum layout and
     * its views, menus, ads, sound pools, the Rock 01 kit and the saved drum positions.
     * requestWindowFeature must come before setContentView. Views must be found before
     * loadDrumKit, showLessonGroup and layoutDrumPositions use them. loadDrumKit's hideMenu
     * followed by showLessonGroup("drum") leaves the menu open with the drum lessons shown at
     * start.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // เริ่มต้น shared pref
        prefs = getSharedPreferences(
            "zplayer", MODE_PRIVATE);
        // A single editor is kept for the activity's lifetime, and saveTouchPosition writes
        // through it.
        prefsEditor = prefs.edit();
        prefs.getString("layout", "right").equalsIgnoreCase("right");


    // load the layout
        setContentView(R.layout.main_drum);


        RelativeLayout rootLayout = findViewById(R.id.background);
        drumViewLayout = findViewById(R.id.linearLayoutDrumView);
    pianoViewLayout = findViewById(R.id.linearLayoutPianoView);
     fxDrumLayout = findViewById(R.id.group_fx_drum);
     lessonDrumLayout = findViewById(R.id.group_lesson_drum);
     lessonPianoLayout = findViewById(R.id.group_lesson_piano);

            menuLabel = findViewById(R.id.menu);
            metronomeLabel = findViewById(R.id.metronome);
            songLabel = findViewById(R.id.song);
            playGameLabel = findViewById(R.id.playgame);
            layoutLabel = findViewById(R.id.layout_gravity);
            layoutLabel.setOnClickListener(new ModeToggleListener(this));

            pointLabel = findViewById(R.id.point);
            pointLabel.setVisibility(View.GONE);

            writeNoteStartLabel = findViewById(R.id.writeNoteStart);
            writeNoteStopLabel = findViewById(R.id.writeNoteStop);


            writeNoteStartLabel.setOnClickListener(new DownloadsClickListener(this));
            writeNoteStopLabel.setOnClickListener(new SaveRecordingClickListener(this));
            // fromDownloads still holds its initial false here, so the two recording labels always
            // start hidden.
            if(fromDownloads == false){
                writeNoteStartLabel.setVisibility(View.GONE);
                writeNoteStopLabel.setVisibility(View.GONE);
            }
            screenHeightPx = screenDimension(getApplicationContext(), "height");
        // cellWidthScale ends up as one percent of the screen width in pixels; a 1080 px wide
        // screen gives 10.8.
        cellWidthScale = screenDimension(getApplicationContext(), "width");
        cellWidthScale = cellWidthScale / 100;

            list1Label = findViewById(R.id.list01);
            list2Label = findViewById(R.id.list02);
            list3Label = findViewById(R.id.list03);
            list4Label = findViewById(R.id.list04);
            list5Label = findViewById(R.id.list05);
            list6Label = findViewById(R.id.list06);
            list7Label = findViewById(R.id.list07);
            list8Label = findViewById(R.id.list08);
            list9Label = findViewById(R.id.list09);
            list10Label = findViewById(R.id.list10);
            list11Label = findViewById(R.id.list11);

            fxRock1Label = findViewById(R.id.fx_rock1);
            fxRock2Label = findViewById(R.id.fx_rock2);
            fxCountryLabel = findViewById(R.id.fx_country);
            fxPopLabel = findViewById(R.id.fx_pop);
            fxHiphopLabel = findViewById(R.id.fx_hiphop);

            TextView keyLabelE = findViewById(R.id.piano01);
            TextView keyLabelF = findViewById(R.id.piano02);
            TextView keyLabelG = findViewById(R.id.piano03);
            TextView keyLabelA = findViewById(R.id.piano04);

         // เริ่มต้น รายการ drum,  fx rhythm and song
         bindLessonListeners();
           mainMenuLayout = findViewById(R.id.mainmenu);
           mainMenuCloseLabel = findViewById(R.id.mainmenuClose);
        // The menu label opens lesson groups, the play label switches between piano and drum, and
        // the close label hides the menu.
        menuLabel.setOnClickListener(new LessonMenuClickListener(this));
        playGameLabel.setOnClickListener(new PianoDrumToggleListener(this));
        mainMenuCloseLabel.setOnClickListener(new HideMenuClickListener(this));
        // If the level views are missing, only the difficulty setup is skipped; the exception is
        // dropped.
        try{bindDifficultyButtons();}catch(Exception e){}



        // เริ่มต้น ads
        adView = findViewById(R.id.adView01);
        // เริ่มต้น sound pools
        drumSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        // Five simultaneous streams for drums and one for the open hi-hat. Both pools must exist
        // before loadDrumKit loads into them below.
        hihatSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);


            // adView is found just above, which initAdsSdk needs before it can load an ad.
            initAdsSdk();

            // เริ่มต้น switch
            drumSoundSwitch  = findViewById(R.id.switchDrumSound);
            drumSoundSwitch.setOnClickListener(new DrumFxClickListener(this));

            sustainSwitch  = findViewById(R.id.sustain);

            singleSwitch  = findViewById(R.id.single);

            pianoRadio = findViewById(R.id.radioButtonPiano);
        // Each sound-set button has its own listener. loadPianoSamples reads the checked state of
        // these four buttons when it chooses which files to load.
        pianoRadio.setOnClickListener(new PianoSoundClickListener(this));
        padRadio = findViewById(R.id.radioButtonPad);
        padRadio.setOnClickListener(new PadSoundClickListener(this));
        zenRadio = findViewById(R.id.radioButtonZen);
        zenRadio.setOnClickListener(new ZenSoundClickListener(this));
         classicRadio = findViewById(R.id.radioButtonClassic);
        classicRadio.setOnClickListener(new ClassicSoundClickListener(this));



            //เริ่มต้นเสียง drum
            loadDrumKit("Rock 01");


            // แสดงกลุ่มบทเรียน drum

        showLessonGroup("drum");

        // layout positions
        layoutDrumPositions();
    // Stores the notification address built from baseUrl, starts MelselNasem and marks the
    // activity as active; onDestroy sets "activenow" back to false.
    SettingsStore.save(this,"notificationurl", baseUrl+"/notification/index/", null, -1.0F, -1);
    startService(new Intent(this,MelselNasem.class));
    SettingsStore.save(this,"activenow", null, Boolean.valueOf(true), -1.0F, -1);
        // A pending notification text is shown once, then cleared so the next start does not show
        // it again.
        if(!"".equals(SettingsStore.getString(this,"notification", ""))){
        showMessage(SettingsStore.getString(this,"notification", ""));
        SettingsStore.save(getApplicationContext(),"notification", "", null, -1.0F, -1);
        }


    }

    /**
     * Marks the activity inactive, releases both sound pools, and stops any backing track together
     * with its pending beat posts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SettingsStore.save(getApplicationContext(), "activenow", null, Boolean.valueOf(false), -1.0F, -1);
        drumSoundPool.release();
        hihatSoundPool.release();
        if (mediaPlayer != null) {
            playbackHandler.removeCallbacks(beatRunnable);
            mediaPlayer.release();
        }
    }

    /**
     * Switches to the Downloads source and starts playback with the samauko audio. songEvents is
     * emptied and no song file is read here, so this call creates no circles.
     */
    public void playFromDownloads(View v) {
        hideMenu();
            songEvents = new ArrayList<>();
        fromDownloads = true;

            togglePlayback("","",R.raw.samauko);
        }

    /**
     * Stops a playing backing track when the activity leaves the foreground, in the same way as
     * resetPlayground but without clearing the lanes. A null player throws into the catch and
     * nothing else happens.
     */
    @Override
    public void onPause(){
        super.onPause();
        try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        playbackHandler.removeCallbacks(beatRunnable);
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        // The task is submitted and its future cancelled with interruption
                        // allowed, then shutdown lets the executor's thread end.
                        Future<?> future = executor.submit(beatRunnable);

                        // Attempt to cancel the task
                        future.cancel(true);
                        executor.shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
    }
    /**
     * Slides the menu up by its own height, marks it closed and re-enables the whole drum view
     * tree. HideAfterAnimListener receives the end of the slide animation.
     */
    public void hideMenu() {
        mainMenuLayout.animate()
            .translationY(-mainMenuLayout.getHeight())
            .setListener(new HideAfterAnimListener(this));

        menuVisible = false;
        setGroupEnabled(true, drumViewLayout);
    }
    /* ------------ helper: เลือก RadioButton ใดๆ ให้อยู่เพียงหนึ่ง ------------ */
    public void selectRadio(View view){
         // Unchecks all four sound buttons, then checks the clicked one so only one stays
         // selected. The view must be a RadioButton, otherwise the cast throws ClassCastException.
         pianoRadio.setChecked(false);
        padRadio.setChecked(false);
        zenRadio.setChecked(false);
        classicRadio.setChecked(false);
        ((RadioButton) view).setChecked(true);
    }
 /**
  * Sets enabled and clickable on every descendant, depth first, and sets enabled on the group
  * itself. showLessonGroup passes false while the menu is open, and hideMenu passes true.
  */
 public final void setGroupEnabled(boolean enabled, ViewGroup group) {
    group.setEnabled(enabled);
    for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        child.setEnabled(enabled);
        child.setClickable(enabled);
        // ถ้า child เป็น ViewGroup ก็ recurse ลงไป
        if (child instanceof ViewGroup) {
            // Recursion reaches nested groups, so controls deep inside drumViewLayout are disabled
            // as well.
            setGroupEnabled(enabled, (ViewGroup) child);
        }
    }
}
// กำหนดตำแหน่ง drum จากค่าที่บันทึกไว้
    public void layoutDrumPositions(){
        // ดึง screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Sizes each drum as a fixed percentage of the screen and animates it over 1.5 s to its
        // saved percentage position, or to a default when none is saved. It also sets screenWidth
        // and screenHeight, which saveTouchPosition needs. Example on a 2000 x 1000 screen: the
        // scales are 20 and 10 px, so the kick is 600 x 800 px and, with defaults 33 and 6, moves
        // to x 660, y 60.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

         // realtime scale factor to pixel
        float pixelScaleWidth = screenWidth / 100;
        float pixelScaleHeight = screenHeight / 100;

        // ___________kick layout__________
        RelativeLayout.LayoutParams kickLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        kickLayoutParams.width = (int)(pixelScaleWidth * 30);
        kickLayoutParams.height = (int)(pixelScaleHeight * 80);
        kickImage.setLayoutParams(kickLayoutParams);
        kickImage.animate().x(pixelScaleWidth * getPrefInt("kickX", 33)).y(pixelScaleHeight * getPrefInt("kickY", 6)).setDuration(1500).start();

        // ___________tom layout__________
        RelativeLayout.LayoutParams tomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tomLayoutParams.width = (int)(pixelScaleWidth * 20);
        tomLayoutParams.height = (int)(pixelScaleHeight * 30);

        tom1Image.setLayoutParams(tomLayoutParams);
        tom1Image.animate().x(pixelScaleWidth * getPrefInt("tom1X", 59)).y(pixelScaleHeight * getPrefInt("tom1Y", 10)).setDuration(1500).start();

         // ___________tom 2 layout__________
        RelativeLayout.LayoutParams tom2LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tom2LayoutParams.width = (int)(pixelScaleWidth * 21);
        tom2LayoutParams.height = (int)(pixelScaleHeight * 32);

        tom2Image.setLayoutParams(tom2LayoutParams);
        tom2Image.animate().x(pixelScaleWidth * getPrefInt("tom2X", 18)).y(pixelScaleHeight * getPrefInt("tom2Y", 8)).setDuration(1500).start();

        // ___________tom 3 layout__________
        RelativeLayout.LayoutParams tom3LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tom3LayoutParams.width = (int)(pixelScaleWidth * 24);
        tom3LayoutParams.height = (int)(pixelScaleHeight * 35);

        tom3Image.setLayoutParams(tom3LayoutParams);
        tom3Image.animate().x(pixelScaleWidth * getPrefInt("tom3X", 36)).y(pixelScaleHeight * getPrefInt("tom3Y", 0)).setDuration(1500).start();

         // ___________snare layout__________
        RelativeLayout.LayoutParams snareLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        snareLayoutParams.width = (int)(pixelScaleWidth * 26);
        snareLayoutParams.height = (int)(pixelScaleHeight * 45);
        snareImage.setLayoutParams(snareLayoutParams);
        snareImage.animate().x(pixelScaleWidth * getPrefInt("snareX", 10)).y(pixelScaleHeight * getPrefInt("snareY", 40)).setDuration(1500).start();

        // ___________floor layout__________
        RelativeLayout.LayoutParams floorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        floorLayoutParams.width = (int)(pixelScaleWidth * 32);
        floorLayoutParams.height = (int)(pixelScaleHeight * 60);
        floorImage.setLayoutParams(floorLayoutParams);
        floorImage.animate().x(pixelScaleWidth * getPrefInt("floorRX", 75)).y(pixelScaleHeight * getPrefInt("floorRY", 50)).setDuration(1500).start();

         // ___________crash R layout__________
        RelativeLayout.LayoutParams crashRLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        crashRLayoutParams.width = (int)(pixelScaleWidth * 25);
        crashRLayoutParams.height = (int)(pixelScaleHeight * 40);
        crashRightImage.setLayoutParams(crashRLayoutParams);
        // Negative defaults such as crashRY -5 and crashLX -5 place part of the cymbal past the
        // screen edge.
        crashRightImage.animate().x(pixelScaleWidth * getPrefInt("crashRX", 77)).y(pixelScaleHeight * getPrefInt("crashRY", -5)).setDuration(1500).start();

         // ___________crash L layout__________
        RelativeLayout.LayoutParams crashLLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        crashLLayoutParams.width = (int)(pixelScaleWidth * 25);
        crashLLayoutParams.height = (int)(pixelScaleHeight * 40);
        crashLeftImage.setLayoutParams(crashLLayoutParams);
        crashLeftImage.animate().x(pixelScaleWidth * getPrefInt("crashLX", -5)).y(pixelScaleHeight * getPrefInt("crashLY", 15)).setDuration(1500).start();

        // ___________splash R layout__________
        RelativeLayout.LayoutParams splashRLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        splashRLayoutParams.width = (int)(pixelScaleWidth * 15);
        splashRLayoutParams.height = (int)(pixelScaleHeight * 22);
        splashImage.setLayoutParams(splashRLayoutParams);
        splashImage.animate().x(pixelScaleWidth * getPrefInt("splashRX", 75)).y(pixelScaleHeight * getPrefInt("splashRY", 30)).setDuration(1500).start();

         // ___________hihat layout__________
        RelativeLayout.LayoutParams hihatLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hihatLayoutParams.width = (int)(pixelScaleWidth * 25);
        hihatLayoutParams.height = (int)(pixelScaleHeight * 40);
        hihatOpenImage.setLayoutParams(hihatLayoutParams);
        hihatOpenImage.animate().x(pixelScaleWidth * getPrefInt("hihatopenX", 57)).y(pixelScaleHeight * getPrefInt("hihatopenY", 45)).setDuration(1500).start();
        // The hi-hat image faces left when its saved x is below 40 percent of the width and faces
        // right otherwise.
        if(getPrefInt("hihatopenX", 57) < 40){
            hihatOpenImage.setBackgroundResource(R.mipmap.hihat_l_x);
        }else{
        hihatOpenImage.setBackgroundResource(R.mipmap.hihat_r_x);
        }

    }


    /**
     * Connects the song and metronome labels, the eleven list labels and the five kit labels to
     * their click listeners.
     */
    public void bindLessonListeners() {
        // เพลง
        songLabel.setOnClickListener(new OpenPlayerClickListener(this));
          metronomeLabel.setOnClickListener(new OpenMetronomeClickListener(this));
          list4Label.setOnClickListener(new Track08ClickListener(this));

        list2Label.setOnClickListener(new Track02ClickListener(this));
              list3Label.setOnClickListener(new Track03ClickListener(this));
              list1Label.setOnClickListener(new Track01ClickListener(this));

        list5Label.setOnClickListener(new Track05ClickListener(this));
                list6Label.setOnClickListener(new Track06ClickListener(this));
                list7Label.setOnClickListener(new Track07ClickListener(this));
                list8Label.setOnClickListener(new Track04ClickListener(this));

        list9Label.setOnClickListener(new Track09ClickListener(this));
                list10Label.setOnClickListener(new Track10ClickListener(this));
                list11Label.setOnClickListener(new Track11ClickListener(this));

        // เพลง Fx rhythm
        fxRock1Label.setOnClickListener(new Rock1KitClickListener(this));
                fxRock2Label.setOnClickListener(new Rock2KitClickListener(this));
                fxCountryLabel.setOnClickListener(new CountryKitClickListener(this));
                fxPopLabel.setOnClickListener(new PopKitClickListener(this));
                fxHiphopLabel.setOnClickListener(new HiphopKitClickListener(this));
    }

    /**
     * Closes the menu, removes pending beat posts, switches the source back to assets and writes
     * songEvents to zplayer.11 in the public Downloads folder. The backing track itself is left
     * running.
     */
    public void saveRecording(View view) {
        hideMenu();


            playbackHandler.removeCallbacks(beatRunnable);
            fromDownloads = false;
        saveSongFile(view,"zplayer.11");
        }

}
