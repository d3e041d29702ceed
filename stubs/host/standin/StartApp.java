// The start: the host's part only. It serves the details file named by -Ddetails.file (default
// stubs/data/details.json) from the stand-in backend, points the app at it, launches the activity
// of the manifest's launcher intent under Robolectric, starts each activity the app asks for, and
// prints what the splash card and the main screen's tabs show.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrito.cricket.worldcup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private Activity current;

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(Paths.get(System.getProperty("details.file", "stubs/data/details.json")));
        backend.pointAppHere();
        AndroidHost.useAndroidRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("Started " + current.getClass().getSimpleName());

        boolean mainShown = AndroidHost.runUntil(() -> {
            View card = current.findViewById(R.id.cardView);
            if (card != null && card.isShown() && !"splash".equals(card.getTag())) {
                card.setTag("splash");
                System.out.println("Splash card: " + text(R.id.headerName) + " | " + text(R.id.detailText)
                        + (current.findViewById(R.id.button).isShown() ? " | button: " + text(R.id.button) : ""));
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                launch(next);
                System.out.println("Opened " + current.getClass().getSimpleName());
            }
            return current.findViewById(R.id.nav_view) != null;
        }, 30_000);
        if (!mainShown) {
            throw new AssertionError("the main screen did not show");
        }
        printPager("Categories");
        BottomNavigationView navigation = current.findViewById(R.id.nav_view);
        navigation.setSelectedItemId(R.id.navigation_events);
        printPager("Events");
        backend.stop();
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in the app: " + intent, e);
        }
    }

    private String text(int id) {
        return String.valueOf(((TextView) current.findViewById(id)).getText());
    }

    /** Prints the tab's hint, or its live pages as the pager draws them. */
    private void printPager(String tab) throws InterruptedException {
        AndroidHost.runUntil(() -> false, 500);
        TextView hint = current.findViewById(R.id.textView5);
        System.out.println(tab + ": " + (hint.isShown() ? hint.getText() : String.join(", ", livePages(current))));
    }

    /** The names on the pager's pages, one per dot shown, each page drawn by the app's adapter. */
    public static List<String> livePages(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.hicvp);
        int[] dots = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
                R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10};
        List<String> names = new ArrayList<>();
        PagerAdapter pages = pager == null ? null : pager.getAdapter();
        for (int i = 0; pages != null && i < dots.length && pager.getRootView().findViewById(dots[i]).isShown(); i++) {
            FrameLayout scratch = new FrameLayout(activity);
            Object page = pages.instantiateItem(scratch, i);
            names.add(String.valueOf(((TextView) ((View) page).findViewById(R.id.txt_item)).getText()));
            pages.destroyItem(scratch, i, page);
        }
        return names;
    }
}
