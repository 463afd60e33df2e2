/*
 * Builds one screen from the app's adapters and a dialog, each answered by a small managed type
 * registered with TypeManager, and prints what is shown. The screen stacks the main menu list, the
 * job list and a job detail pager in equal thirds. After the looper runs, it prints the menu rows,
 * the job ids with their rows and the pager titles, then shows the sort dialog and prints its
 * title. It makes no assertions; its output is the result.
 */
package evnolin.pda.sidekick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import evnolin.pda.sidekick.adapters.JobDetailAdapter;
import evnolin.pda.sidekick.adapters.JobListAdapter;
import evnolin.pda.sidekick.adapters.MainMenuAdapter;
import evnolin.pda.sidekick.adapters.viewholders.JobListItemViewHolder;
import evnolin.pda.sidekick.screens.dialogs.JobSortDialog;
import mono.android.TypeManager;

/**
 * Plays the managed program's part: registers a few small managed types with the runtime
 * stand-in, hosts the app's classes in a FragmentActivity and prints what they show.
 * Run it with: mvn test -Dtest=SidekickExample
 */
@RunWith(RobolectricTestRunner.class)
public class SidekickExample {

	/**
	 * The managed namespace prefix shared by every type name registered below.
	 */
	static final String TYPES = "EvnoLin.Pda.Sidekick.";

	/** The main menu: the first count entries, each row built by the managed type. */
	public static class MainMenu {
		/**
		 * getCount returns count, but getItem and getView index this array directly, so count must
		 * not exceed its four entries; the menu is built with 3.
		 */
		static final String[] ENTRIES = {"Jobs", "Notifications", "Stock", "Settings"};
		final Activity activity;
		final int count;

		/**
		 * Unpacks the arguments in the order MainMenuAdapter(activity, 3) passes them.
		 */
		MainMenu(Object[] args) {
			activity = (Activity) args[0];
			count = (Integer) args[1];
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return ENTRIES[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = new TextView(activity);
			row.setText(ENTRIES[position]);
			return row;
		}

		public int getItemViewType(int position) {
			return 0;
		}

		public int getViewTypeCount() {
			return 1;
		}
	}

	/** The job list: each row is tagged with a JobListItemViewHolder, as the managed list does. */
	public static class JobList {
		/**
		 * Parallel to JOBS by position: the job at position 1 has id 1042.
		 */
		static final long[] IDS = {1041, 1042, 1057};
		static final String[] JOBS = {"Boiler service, 12 Mill Lane", "PAT testing, Riverside Surgery", "Meter check, 3 Elm Court"};

		public int getCount() {
			return IDS.length;
		}

		public Object getItem(int position) {
			return JOBS[position];
		}

		public long getItemId(int position) {
			return IDS[position];
		}

		/**
		 * A recycled row keeps the holder set when it was created. Only a new TextView builds a
		 * JobListItemViewHolder, which activates the holder type registered in run.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = (TextView) convertView;
			if (row == null) {
				row = new TextView(parent.getContext());
				row.setTag(new JobListItemViewHolder(row));
			}
			row.setText(JOBS[position]);
			return row;
		}
	}

	/** The job detail pager: two pages with their titles. */
	public static class JobDetail {
		static final String[] TITLES = {"Details", "Tasks"};

		public int getCount() {
			return TITLES.length;
		}

		/**
		 * Blank fragments are enough here, since only the pager's page count and titles are
		 * printed.
		 */
		public Fragment getItem(int position) {
			return new Fragment();
		}

		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}

	/** The job sort dialog. */
	public static class JobSort {
		final DialogFragment self;

		JobSort(Object self) {
			this.self = (DialogFragment) self;
		}

		/**
		 * Passing null as the item listener gives the list no click handling of its own.
		 */
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(self.getActivity()).setTitle("Sort jobs by")
					.setItems(new String[]{"Date", "Job number", "Postcode"}, null).create();
		}
	}

	@Test
	public void run() {
		// All types are registered before any adapter or dialog is constructed, since construction
		// is what activates them.
		TypeManager.registerType(TYPES + "Adapters.MainMenuAdapter", (self, args) -> new MainMenu(args));
		TypeManager.registerType(TYPES + "Adapters.JobListAdapter", (self, args) -> new JobList());
		// A row view holder's managed type only keeps the row it was built with.
		TypeManager.registerType(TYPES + "Adapters.ViewHolders.JobListItemViewHolder", (self, args) -> args[0]);
		TypeManager.registerType(TYPES + "Adapters.JobDetailAdapter", (self, args) -> new JobDetail());
		TypeManager.registerType(TYPES + "Screens.Dialogs.JobSortDialog", (self, args) -> new JobSort(self));

		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout screen = new LinearLayout(activity);
		screen.setOrientation(LinearLayout.VERTICAL);
		ListView menu = new ListView(activity);
		ListView jobs = new ListView(activity);
		ViewPager detail = new ViewPager(activity);
		// FragmentPagerAdapter needs the pager's id to add its page fragments.
		detail.setId(View.generateViewId());
		// -1 is MATCH_PARENT. A zero height with weight 1 makes the three views share the screen's
		// height equally.
		screen.addView(menu, new LinearLayout.LayoutParams(-1, 0, 1));
		screen.addView(jobs, new LinearLayout.LayoutParams(-1, 0, 1));
		screen.addView(detail, new LinearLayout.LayoutParams(-1, 0, 1));
		activity.setContentView(screen);
		menu.setAdapter(new MainMenuAdapter(activity, 3));
		jobs.setAdapter(new JobListAdapter());
		detail.setAdapter(new JobDetailAdapter(activity.getSupportFragmentManager()));
		// Runs layout and the pager's fragment transaction, so the lists have children and the
		// pages exist.
		ShadowLooper.idleMainLooper();

		System.out.println("Main menu:");
		// Only laid-out rows are children, so this prints the rows that fit in the list's third of
		// the screen.
		for (int i = 0; i < menu.getChildCount(); i++) {
			System.out.println("  " + ((TextView) menu.getChildAt(i)).getText());
		}
		System.out.println("Jobs:");
		for (int i = 0; i < jobs.getChildCount(); i++) {
			// getItemIdAtPosition answers from the adapter, so each row prints its id from IDS
			// before its text.
			System.out.println("  " + jobs.getItemIdAtPosition(i) + "  " + ((TextView) jobs.getChildAt(i)).getText());
		}
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < detail.getAdapter().getCount(); i++) {
			titles.append(i == 0 ? "" : ", ").append(detail.getAdapter().getPageTitle(i));
		}
		// A newly set pager starts at item 0, so the printed current page is "Details".
		int current = detail.getCurrentItem();
		System.out.println("Job detail pages: " + titles + "; showing page " + current + ", "
				+ detail.getAdapter().getPageTitle(current));

		JobSortDialog sort = new JobSortDialog();
		sort.show(activity.getSupportFragmentManager(), "sort");
		// The show transaction runs on the looper, and getDialog() returns null until it does.
		ShadowLooper.idleMainLooper();
		System.out.println("Sort dialog: " + shadowOf((AlertDialog) sort.getDialog()).getTitle());
	}
}
