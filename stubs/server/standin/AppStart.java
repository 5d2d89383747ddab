// The start: the host's part of launching the app, as Android would, under Robolectric (the host here).
// Run with `mvn -Pstart test`. It starts the stand-in server, launches the manifest's launcher activity (the
// manifest's Application comes first), runs the main looper and the network, opens every activity the app starts,
// prints what each screen shows and saves a PNG screenshot of it under target/screens/, until MainActivity shows
// the Home grid and every activity started by then is open.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cooktail.hd.movies.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // A phone has an Android id; Robolectric gives none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4086");
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 300 && titles.isEmpty(); i++) {
            // In Robolectric's paused looper mode the main looper runs nothing by itself, unlike
            // Android's. idleFor runs the posted work and moves the fake clock 100 ms, while the
            // sleep gives the network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            openStarted();
            for (Activity screen : screens) {
                if (screen.getClass().getSimpleName().equals("MainActivity") && !screen.isFinishing()) {
                    titles = gridTitles(screen);
                }
            }
            Thread.sleep(100);
        }
        // What the last turn started (the paywall over MainActivity) is opened too, and the posters get time to load.
        openStarted();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        for (Activity screen : screens) {
            shoot(screen);
        }
        System.out.println("Home grid: " + titles);
        assertTrue("MainActivity shows the Home grid", !titles.isEmpty());
    }

    /**
     * Under Robolectric, startActivity only records the intent and creates nothing, unlike
     * Android, which launches the activity. Each recorded intent is built and set up here.
     */
    private void openStarted() throws Exception {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            open(next);
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Screen: " + type.getSimpleName());
        screens.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    private static List<String> gridTitles(Activity activity) {
        List<String> titles = new ArrayList<>();
        View grid = activity.findViewById(R.id.rcData);
        if (grid != null) {
            collect(grid, titles);
        }
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        if (view instanceof TextView && view.getId() == R.id.tvTitle) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    private static void shoot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
