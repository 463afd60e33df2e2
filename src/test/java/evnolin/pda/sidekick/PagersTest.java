/*
 * Checks that the app's FragmentPagerAdapter subclasses take their page count, titles, fragments
 * and positions from a PhotosPeer. Each adapter is built with the activity's FragmentManager,
 * which reaches the peer as its first activation argument. The adapter is then shown on a
 * ViewPager with a generated id. Pages are looked up through the tag FragmentPagerAdapter gives
 * them, which shows whether the adapter asked the peer for item ids. The second test changes the
 * photos and checks which page fragments survive.
 */
package evnolin.pda.sidekick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import evnolin.pda.sidekick.adapters.EngineerCommentsAdaptor;
import evnolin.pda.sidekick.adapters.GallaryAdapter;
import evnolin.pda.sidekick.adapters.JobDetailAdapter;
import evnolin.pda.sidekick.adapters.PatSectionAdapter;
import evnolin.pda.sidekick.adapters.TaskQuestionnaireAdapter;
import mono.android.TypeManager;

/** Pager adapters on a ViewPager take their pages, count and titles from their peers. */
@RunWith(RobolectricTestRunner.class)
public class PagersTest {

	/** A managed pager type whose pages are photos, each page's item id the photo's id. */
	public static class PhotosPeer {
		final Object fragmentManager;
		/**
		 * Not final, so a test can swap the photos and then call notifyDataSetChanged.
		 */
		List<Long> photos = Arrays.asList(7L, 8L);
		/**
		 * Remembers which photo each page fragment was made for, so getItemPosition can locate
		 * that page again after photos changes.
		 */
		final Map<Fragment, Long> pages = new HashMap<>();

		PhotosPeer(Object[] args) {
			fragmentManager = args[0];
		}

		public int getCount() {
			return photos.size();
		}

		public Fragment getItem(int position) {
			// Builds a new fragment on every call. FragmentPagerAdapter calls this only when no
			// fragment with the page's tag exists yet.
			Fragment page = new Fragment();
			pages.put(page, photos.get(position));
			return page;
		}

		public CharSequence getPageTitle(int position) {
			return "photo " + photos.get(position);
		}

		public long getItemId(int position) {
			return photos.get(position);
		}

		/**
		 * After photos changes from [7, 8] to [9, 8], the page made for 7 gives indexOf -1, so it
		 * answers POSITION_NONE and the pager drops it. The page for 8 answers 1 and is kept.
		 */
		public int getItemPosition(Object page) {
			int position = photos.indexOf(pages.get(page));
			return position < 0 ? PagerAdapter.POSITION_NONE : position;
		}
	}

	/**
	 * JUnit builds a new test instance for each test, so every test gets a fresh activity and
	 * FragmentManager.
	 */
	private FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	private FragmentManager fragments = activity.getSupportFragmentManager();
	private PhotosPeer peer;

	private ViewPager show(FragmentPagerAdapter adapter) {
		ViewPager pager = new ViewPager(activity);
		// FragmentPagerAdapter adds pages into the pager by its id and puts that id in each page's
		// tag, so the pager needs an id.
		pager.setId(View.generateViewId());
		activity.setContentView(pager);
		pager.setAdapter(adapter);
		// Pages are added in a transaction that runs on the looper.
		ShadowLooper.idleMainLooper();
		return pager;
	}

	private Fragment page(ViewPager pager, long itemId) {
		// Builds the tag FragmentPagerAdapter gives a page: "android:switcher:" followed by the
		// pager id, a colon and the item id.
		return fragments.findFragmentByTag("android:switcher:" + pager.getId() + ":" + itemId);
	}

	@Test
	public void pagersShowThePagesCountAndTitlesOfTheirPeers() {
		Map<String, Function<FragmentManager, FragmentPagerAdapter>> pagers = new HashMap<>();
		pagers.put("JobDetailAdapter", JobDetailAdapter::new);
		pagers.put("EngineerCommentsAdaptor", EngineerCommentsAdaptor::new);
		pagers.put("PatSectionAdapter", PatSectionAdapter::new);
		pagers.put("TaskQuestionnaireAdapter", TaskQuestionnaireAdapter::new);
		pagers.put("GallaryAdapter", GallaryAdapter::new);
		pagers.forEach((type, constructor) -> {
			// Registering before the constructor runs lets the construction activate a new peer
			// for this adapter type.
			TypeManager.registerType("EvnoLin.Pda.Sidekick.Adapters." + type, (self, args) -> peer = new PhotosPeer(args));
			FragmentPagerAdapter adapter = constructor.apply(fragments);
			ViewPager pager = show(adapter);
			assertSame(fragments, peer.fragmentManager);
			assertEquals(2, pager.getAdapter().getCount());
			// Position 1 holds photo 8, so the peer titles it "photo 8".
			assertEquals("photo 8", pager.getAdapter().getPageTitle(1));
			// FragmentPagerAdapter tags a page by its item id, the position unless the peer answers it.
			long firstId = adapter instanceof GallaryAdapter ? 7 : 0;
			// The pager built both pages, since the default offscreen limit keeps the page next to
			// the current one.
			assertTrue(peer.pages.containsKey(page(pager, firstId)));
			assertEquals(2, peer.pages.size());
		});
	}

	@Test
	public void gallaryKeepsThePagesItsPeerKeepsAfterAChange() {
		TypeManager.registerType("EvnoLin.Pda.Sidekick.Adapters.GallaryAdapter", (self, args) -> peer = new PhotosPeer(args));
		GallaryAdapter adapter = new GallaryAdapter(fragments);
		ViewPager pager = show(adapter);
		Fragment seven = page(pager, 7);
		Fragment eight = page(pager, 8);

		// Replaces photo 7 with photo 9 and leaves photo 8 at position 1.
		peer.photos = Arrays.asList(9L, 8L);
		// The pager asks getItemPosition for every page it holds, drops the page for 7 and builds
		// position 0 again, under item id 9.
		adapter.notifyDataSetChanged();
		ShadowLooper.idleMainLooper();

		// FragmentPagerAdapter detaches a dropped page rather than removing it, so the old
		// fragment stays in the FragmentManager.
		assertTrue(seven.isDetached());
		assertSame(eight, page(pager, 8));
		assertFalse(eight.isDetached());
		// No fragment has tag 9 yet, so the adapter asked the peer for a new page, and the peer
		// recorded photo 9 for it.
		Fragment nine = page(pager, 9);
		assertNotSame(seven, nine);
		assertEquals(Long.valueOf(9), peer.pages.get(nine));
		assertTrue(nine.isAdded());
	}
}
