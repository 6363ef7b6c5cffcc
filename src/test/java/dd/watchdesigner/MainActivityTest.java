/*
 * Drives the main screen, opened as the launcher opens it, through its list: the header at
 * position 0, with title, signature, a three-page preview pager and its dot indicator, then four
 * option rows at positions 1 to 4. Each test gets a fresh activity from the @Before method. dot()
 * reads one indicator dot, and tapRow() clicks a list position and returns the activity intent
 * that the click started, or null when it started none.
 */
package dd.watchdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dd.watchdesigner.service.WatchService;
import dd.watchdesigner.speaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private ListView list;

    @Before
    public void openFromLauncher() throws Exception {
        main = TestWatchApplication.startFromLauncher();
        list = main.findViewById(R.id.list);
    }

    /**
     * Returns the drawable resource the dot was made from, or View.GONE for any dot that is not
     * VISIBLE, so a single assertEquals checks both visibility and image.
     */
    private int dot(int index) {
        ImageView dot = (ImageView) ((LinearLayout) main.findViewById(R.id.pager_indicator)).getChildAt(index);
        return dot.getVisibility() == View.VISIBLE ? shadowOf(dot.getDrawable()).getCreatedFromResId() : View.GONE;
    }

    private Intent tapRow(int position) {
        list.performItemClick(null, position, 0);
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue and gives
        // null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsHeaderPreviewsDotsAndOptionRows() {
        View header = list.getAdapter().getView(0, null, list);
        assertEquals(Cons.TITLE, ((TextView) header.findViewById(R.id.title)).getText().toString());
        assertEquals(Cons.DESIGNER, ((TextView) header.findViewById(R.id.signature)).getText().toString());
        ViewPager pager = header.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.preview_03,
                shadowOf(((ImageView) pager.getAdapter().instantiateItem(pager, 2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.paging_on, dot(0));
        assertEquals(R.drawable.paging_off, dot(2));
        // The indicator has a fourth child, which must not show while there are only three
        // previews.
        assertEquals(View.GONE, dot(3));

        int[][] rows = {
                {R.drawable.icon_watch, R.string.main_morewatchface_title, R.string.main_morewatchface_description},
                {R.drawable.icon_battery, R.string.main_ambientmode_title, R.string.main_ambientmode_description},
                {R.drawable.icon_contact, R.string.main_contact_title, R.string.main_contact_description},
                {R.drawable.icon_rate, R.string.main_rate_title, R.string.main_rate_description}};
        // Five items are the header plus the four rows, so row i of the table sits at list
        // position i + 1.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(rows[i][0], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
            assertEquals(main.getString(rows[i][1]), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(main.getString(rows[i][2]), ((TextView) row.findViewById(R.id.description)).getText().toString());
        }
    }

    @Test
    public void movingToAPageTurnsItsDotOn() {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals(R.drawable.paging_off, dot(0));
        assertEquals(R.drawable.paging_on, dot(2));
    }

    @Test
    public void openingStartsWatchService() {
        assertEquals(WatchService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePage() {
        // Position 4 is the last row, Rate.
        Intent intent = tapRow(4);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=dd.watchdesigner.speaker", intent.getDataString());
    }

    @Test
    public void ambientModeOpensItsScreen() {
        assertEquals(SettingAmbientActivity.class.getName(), tapRow(2).getComponent().getClassName());
    }

    @Test
    public void headerTapStartsNothing() {
        // Position 0 is the header, so clicking it must start no activity at all.
        assertNull(tapRow(0));
    }
}
