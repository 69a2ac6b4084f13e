package com.valmenia.mobile.bookmate.easyreading.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.chatting.activity.FriendListActivity;
import com.valmenia.mobile.updatecheck.SoftwareUpdater;

import roboguice.activity.RoboSherlockFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Base of the app's main screens: the theme, the navigation drawer that opens the other screens,
 * and the app start. A start from the launcher goes on to the screen last used, and checks for an
 * update once it is shown.
 */
public class BookmateActivity extends RoboSherlockFragmentActivity {

	/** Set on a screen that a start from the launcher was passed on to. */
	static final String EXTRA_LAUNCH = "launch";

	@Inject
	private Configuration config;

	@InjectView(R.id.drawer)
	private LinearLayout mDrawer;

	@InjectView(R.id.drawer_options)
	private ListView mDrawerOptions;

	/**
	 * The screens of the drawer, in the order of R.array.drawer_options: an activity is started, a
	 * fragment is shown in this screen's content.
	 */
	private static final Class<?>[] SCREENS = { LibraryActivity.class, ReadingActivity.class,
			FriendListActivity.class, TestFragment.class, MemberLoginFragmentActivity.class, MemberFeedbackFragment.class,
			MemberCenterFragmentActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(config.getThemeResId());
		boolean launch = Intent.ACTION_MAIN.equals(getIntent().getAction()) || getIntent().getBooleanExtra(EXTRA_LAUNCH, false);
		Class<?> next = redirect();
		if (next != null) {
			startActivity(new Intent(this, next).putExtra(EXTRA_LAUNCH, launch));
			finish();
			return;
		}
		setContentView(R.layout.activity_bookmate);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerOptions.setAdapter(ArrayAdapter.createFromResource(this, R.array.drawer_options,
				android.R.layout.simple_list_item_1));
		mDrawerOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mDrawer.setVisibility(View.GONE);
				if (Fragment.class.isAssignableFrom(SCREENS[position])) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.content, Fragment.instantiate(BookmateActivity.this, SCREENS[position].getName()))
							.addToBackStack(null).commit();
				} else if (SCREENS[position] != BookmateActivity.this.getClass()) {
					startActivity(new Intent(BookmateActivity.this, SCREENS[position]));
				}
			}
		});
		if (launch) {
			SoftwareUpdater updater = new SoftwareUpdater(this, Configuration.getUserFolder());
			updater.noticeShown = true;
			updater.checkForUpdate(3000L);
		}
	}

	/**
	 * The screen to show instead of this one, or null: a start from the launcher goes on to the
	 * screen last used.
	 */
	protected Class<?> redirect() {
		Class<?> last = config.getLastActivityClass();
		return Intent.ACTION_MAIN.equals(getIntent().getAction()) && last != getClass() ? last : null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		config.setLastActivity(getClass());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			mDrawer.setVisibility(mDrawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
