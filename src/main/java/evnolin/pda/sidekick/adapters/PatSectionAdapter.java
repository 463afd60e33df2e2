/*
 * Backs a view pager whose sections come entirely from managed code in the Mono runtime: the
 * number of sections, the fragment at each position and its tab title. Registration happens once,
 * when the class loads. The constructor then activates the managed peer with the supplied
 * FragmentManager, and each override forwards its call unchanged.
 */
package evnolin.pda.sidekick.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class PatSectionAdapter extends FragmentPagerAdapter implements IGCUserPeer {

	static final String __md_methods;
	ArrayList refList;

	// Binds the native methods to their managed handlers in the Mono runtime
	static {
		// Three newline-terminated entries of the form name:JNI-signature:handler.
		__md_methods = "n_getItem:(I)Landroid/support/v4/app/Fragment;:GetGetItem_IHandler\nn_getPageTitle:(I)Ljava/lang/CharSequence;:GetGetPageTitle_IHandler\nn_getCount:()I:GetGetCountHandler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.PatSectionAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				PatSectionAdapter.class, __md_methods);
	}

	public PatSectionAdapter(FragmentManager fm) {
		super(fm);
		if (getClass() == PatSectionAdapter.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.PatSectionAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"Android.Support.V4.App.FragmentManager, Mono.Android.Support.v4, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
					this, new Object[]{fm});
		}
	}

	/**
	 * FragmentPagerAdapter calls this only when no fragment for the position is stored yet, so
	 * managed code is asked for a fresh fragment each time.
	 */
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

	private native CharSequence n_getPageTitle(int position);

}
