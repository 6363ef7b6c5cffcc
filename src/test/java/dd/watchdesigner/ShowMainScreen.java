/*
 * Prints the main screen as text: the header's title and signature, the number of previews, each
 * indicator dot as on, off or hidden, and one line per option row with its title and description.
 */
package dd.watchdesigner;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dd.watchdesigner.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: opens the app from its launcher in Robolectric and prints what the main
 * screen shows. Its name is no test's, so the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {
    @Test
    public void show() throws Exception {
        MainActivity main = TestWatchApplication.startFromLauncher();
        ListView list = main.findViewById(R.id.list);
        View header = list.getAdapter().getView(0, null, list);
        System.out.println(((TextView) header.findViewById(R.id.title)).getText() + " "
                + ((TextView) header.findViewById(R.id.signature)).getText());
        // Counts pages from the pager's adapter and not from the indicator, which can hold more
        // dots than there are pages.
        System.out.println("previews: " + ((ViewPager) header.findViewById(R.id.pager)).getAdapter().getCount());
        StringBuilder dots = new StringBuilder("dots:");
        ViewGroup indicator = main.findViewById(R.id.pager_indicator);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ImageView dot = (ImageView) indicator.getChildAt(i);
            // A dot that is not VISIBLE prints as hidden, and a visible one prints as on only when
            // it was drawn from paging_on, so any other drawable prints as off.
            dots.append(dot.getVisibility() != View.VISIBLE ? " hidden"
                    : shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.paging_on ? " on" : " off");
        }
        System.out.println(dots);
        // Starts at 1 because position 0 is the header, which is printed above.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("- " + ((TextView) row.findViewById(R.id.title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.description)).getText());
        }
    }
}
