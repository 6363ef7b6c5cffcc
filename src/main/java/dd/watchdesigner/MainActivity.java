/*
 * Builds the launcher screen: a list whose header shows the title, the designer line and a
 * swipeable pager of preview images with dot indicators, followed by four option rows. onCreate
 * starts WatchService and keeps a Parse config, first the cached one and then a fetched one, whose
 * values override built-in URIs when an option is tapped. Each non-header tap is matched to an
 * action by the row's icon resource, may launch an intent, and is reported to Parse analytics
 * under the row's tag. The adapter and the click handler share the list field, so its order
 * decides both what is drawn and what a position maps to.
 */
package dd.watchdesigner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ConfigCallback;
import com.parse.ParseAnalytics;
import com.parse.ParseConfig;
import com.parse.ParseException;

import dd.watchdesigner.service.WatchService;
import dd.watchdesigner.speaker.R;

import java.util.ArrayList;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Option rows, read by WatchOptionAdapter and onItemClick; list position p maps to index p-1
	 * because the header takes position 0.
	 */
	public ArrayList<OptionItem> list  = new ArrayList<OptionItem>();
	private ViewPager pager;

    private ParseConfig config;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ParseAnalytics.trackAppOpened(getIntent());
		
		// This local ListView shadows the list field; the field still holds the option data used
		// by setupListContent and the adapters.
		ListView list = (ListView) findViewById(R.id.list);

		View header = LayoutInflater.from(this).inflate(R.layout.list_header, null);
		((TextView)header.findViewById(R.id.title)).setText(Cons.TITLE);
		((TextView)header.findViewById(R.id.signature)).setText(Cons.DESIGNER);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		list.addHeaderView(header);

		list.setAdapter(new WatchOptionAdapter());
		list.setOnItemClickListener(this);
		
		int width = getWindowManager().getDefaultDisplay().getWidth();

		// Keeps an 870:1080 height-to-width ratio; multiplying before dividing keeps integer
		// precision, e.g. width 720 gives 626400 / 1080 = 580.
		int height = 870 * width / 1080;
		// The adapter reads the field on each getCount, so filling it after setAdapter but before
		// the first layout pass is enough for the rows to show.
		setupListContent();
		
		// The pager lives in the inflated header, so it is looked up there.
		this.pager = (ViewPager) header.findViewById(R.id.pager);
		this.pager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		this.pager.setAdapter(new WatchPagerAdapter());
		this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	}
			@Override
			public void onPageSelected(int position) {
				// Refreshes the dots on each page change so the highlighted one follows the pager.
				setupPagerIndicator();
			}
			@Override public void onPageScrollStateChanged(int state) { }
		});

		startService(new Intent(this, WatchService.class));
		
		setupPagerIndicator();

        // The cached config is kept at once so a tap before the fetch finishes still has values;
        // the callback replaces it only when the fetch succeeds, so a failed fetch keeps the
        // cached one.
        config = ParseConfig.getCurrentConfig();
        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {
                if (e == null) {
                    MainActivity.this.config = config;
                }
            }
        });

	}
	/**
	 * Clears first so repeated calls do not duplicate rows; each row needs a distinct icon because
	 * onItemClick chooses the action by icon.
	 */
	private void setupListContent() {
		list.clear();
		
		list.add(new OptionItem(R.drawable.icon_watch, R.string.main_morewatchface_title, R.string.main_morewatchface_description, "more_watches"));
        list.add(new OptionItem(R.drawable.icon_battery, R.string.main_ambientmode_title, R.string.main_ambientmode_description, "youtube_howto"));
		list.add(new OptionItem(R.drawable.icon_contact, R.string.main_contact_title, R.string.main_contact_description, "contact_us"));
		list.add(new OptionItem(R.drawable.icon_rate, R.string.main_rate_title, R.string.main_rate_description, "rate"));
		
	}
	/**
	 * Marks the dot at the pager's current index with paging_on and the rest with paging_off; dots
	 * at index PREVIEW_COUNT or above are hidden, e.g. with 3 previews and 5 dots, dots 3 and 4
	 * are gone.
	 */
	private void setupPagerIndicator() {
		int current = this.pager.getCurrentItem();
		LinearLayout indicator = (LinearLayout) findViewById(R.id.pager_indicator);
		
		for (int i = 0 ; i < indicator.getChildCount() ; i++){
			ImageView iv = (ImageView) indicator.getChildAt(i);
			if (i == current) iv.setImageResource(R.drawable.paging_on);
			else iv.setImageResource(R.drawable.paging_off);

			if (Cons.PREVIEW_COUNT <=i) iv.setVisibility(View.GONE);
		}
	}
	public class WatchPagerAdapter extends PagerAdapter {
		@Override public int getCount() {
			return Cons.PREVIEW_COUNT;
		}
		@Override public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(MainActivity.this);
			// Resolves drawables by name at runtime: position 0 gives preview_01, position 2 gives
			// preview_03, so drawables preview_01 to preview_0N must exist for PREVIEW_COUNT N; a
			// missing name yields resource id 0.
			String pic = "preview_0"+ (position+1);
			int drawableResourceId = MainActivity.this.getResources().getIdentifier(pic, "drawable", MainActivity.this.getPackageName());
			iv.setImageResource(drawableResourceId);
			((ViewPager) container).addView(iv, 0);
			// The view itself is the page key, so isViewFromObject can compare by identity and
			// destroyItem can remove the same instance.
			return iv;
		}
		@Override public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	public class WatchOptionAdapter extends BaseAdapter {
		
		@Override public int getCount() {
			return MainActivity.this.list.size();
		}
		@Override public Object getItem(int position) {
			return null;
		}
		@Override public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and all three fields are set again on each call so a
			// reused row never keeps another item's content.
			if (convertView == null){
				convertView = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_setting, null);
			}

			OptionItem item = MainActivity.this.list.get(position);
			final ImageView iv = (ImageView) convertView.findViewById(R.id.icon);
			iv.setImageResource(item.iconResId);
			
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(item.title);
			TextView description = (TextView) convertView.findViewById(R.id.description);
			description.setText(item.description);
			return convertView;
		}
	}
	
	/**
	 * Strings are resolved from resource ids when the item is built, so items must be created once
	 * the activity can load resources, as in onCreate.
	 */
	public class OptionItem {
		private final int iconResId;
		private final String title;
		private final String description;
		private final String tag;
		public OptionItem(int iconResId, int titleResId, int descriptionResId, String tag) {
			this.iconResId = iconResId;
			this.title = MainActivity.this.getString(titleResId);
			this.description = MainActivity.this.getString(descriptionResId);
			this.tag = tag;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		if (position < 1) {
			return;
		}
		Intent intent = null;
		// Shifts by one to skip the header, e.g. position 1 is the first option.
		OptionItem item = list.get(position-1);
		
		// An icon with no case leaves intent null, so nothing starts but the tap is still tracked.
		switch(item.iconResId){
		
		case R.drawable.icon_rate:
			// The market scheme opens this app's own store page by package name.
			Uri rate = Uri.parse("market://details?id=" + getPackageName());
			intent = new Intent(Intent.ACTION_VIEW, rate);
			break;
		case R.drawable.icon_contact:
			// Remote key with a built-in default; any literal text Cons.TITLE in the remote value
			// is replaced with the real title, so the remote template can embed it.
			String mailTo = config.getString("uri_send_email", "mailto:support@watchfaces.example?subject=[WatchFace:" + Cons.TITLE + "]");
			mailTo = mailTo.replace("Cons.TITLE", Cons.TITLE);
			Uri mailUri = Uri.parse(mailTo);
			intent = new Intent(Intent.ACTION_VIEW, mailUri);
			break;
        case R.drawable.icon_battery:
            intent = new Intent(this, SettingAmbientActivity.class);
            break;
		case R.drawable.icon_watch:
			// Remote URI for other watch faces, falling back to a built-in store search.
			String url = config.getString("uri_more_watch", "market://search?q=pub:SampleStudio");
			Uri moreWatch = Uri.parse(url);
			Cons.log("urieee" + moreWatch.toString());
			intent = new Intent(Intent.ACTION_VIEW, moreWatch);
			break;
		}
		
		if (intent != null) {
			startActivity(intent);
		}
		
		// Runs for every non-header tap, whether or not an intent was started.
		ParseAnalytics.trackEventInBackground(item.tag);
	}

}
