/*
 * Serves view-pager pages for which managed code in the Mono runtime decides the count, each
 * fragment, its title, its item id and its position after a data change. Registration in the
 * static block comes first, when the class loads. The constructor then activates the managed peer,
 * and every adapter override hands its argument to the matching native method and returns the
 * result.
 */
package evnolin.pda.sidekick.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class GallaryAdapter extends FragmentPagerAdapter implements IGCUserPeer {

	static final String __md_methods;
	ArrayList refList;

	// Binds the native methods to their managed handlers in the Mono runtime
	static {
		// Five newline-terminated entries of the form name:JNI-signature:handler; the two beyond
		// the basic pager set are getItemId and getItemPosition.
		__md_methods = "n_getItem:(I)Landroid/support/v4/app/Fragment;:GetGetItem_IHandler\nn_getPageTitle:(I)Ljava/lang/CharSequence;:GetGetPageTitle_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getItemPosition:(Ljava/lang/Object;)I:GetGetItemPosition_Ljava_lang_Object_Handler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.GallaryAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				GallaryAdapter.class, __md_methods);
	}

	public GallaryAdapter(FragmentManager fm) {
		super(fm);
		if (getClass() == GallaryAdapter.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.GallaryAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"Android.Support.V4.App.FragmentManager, Mono.Android.Support.v4, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
					this, new Object[]{fm});
		}
	}

	@Override
	public Fragment getItem(int i) {
		return n_getItem(i);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return n_getPageTitle(position);
	}

	@Override
	public int getCount() {
		return n_getCount();
	}

	/**
	 * FragmentPagerAdapter tags each fragment it creates with this id and reuses a stored fragment
	 * that has the same id, so the managed value decides which page instance is shown.
	 */
	@Override
	public long getItemId(int position) {
		return n_getItemId(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return n_getItemPosition(object);
	}

	@Override
	public void monodroidAddReference(Object obj) {
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(obj);
	}

	@Override
	public void monodroidClearReferences() {
		if (refList != null) {
			refList.clear();
		}
	}

	private native int n_getCount();

	private native Fragment n_getItem(int position);

	private native long n_getItemId(int position);

	private native int n_getItemPosition(Object object);

	private native CharSequence n_getPageTitle(int position);

}
