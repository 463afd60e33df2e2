/*
 * Supplies fragment pages through a FragmentPagerAdapter whose page count, page fragments and page
 * titles all come from native methods registered with the Mono runtime. The FragmentManager given
 * to the constructor goes to the superclass, which manages the fragments. It also goes to runtime
 * activation as its single argument. A reference list keeps runtime-supplied objects reachable
 * until the runtime clears it.
 */
package evnolin.pda.sidekick.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TaskQuestionnaireAdapter extends FragmentPagerAdapter implements IGCUserPeer {

	static final String __md_methods;
	ArrayList refList;

	// Registers the managed counterparts of the native methods with the Mono runtime
	static {
		// There are three entries in name:JNI signature:handler form, one per native method below;
		// the n_getItem signature names the support-library Fragment type, matching the import.
		__md_methods = "n_getItem:(I)Landroid/support/v4/app/Fragment;:GetGetItem_IHandler\nn_getPageTitle:(I)Ljava/lang/CharSequence;:GetGetPageTitle_IHandler\nn_getCount:()I:GetGetCountHandler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.TaskQuestionnaireAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				TaskQuestionnaireAdapter.class, __md_methods);
	}

	public TaskQuestionnaireAdapter(FragmentManager fm) {
		// Java requires super(fm) to come first; the same manager is then passed to activation, so
		// the runtime instance is built with the manager the superclass holds.
		super(fm);
		if (getClass() == TaskQuestionnaireAdapter.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.TaskQuestionnaireAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"Android.Support.V4.App.FragmentManager, Mono.Android.Support.v4, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
					this, new Object[]{fm});
		}
	}

	@Override
	public Fragment getItem(int position) {
		return n_getItem(position);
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
	public void monodroidAddReference(Object reference) {
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(reference);
	}

	@Override
	public void monodroidClearReferences() {
		if (refList != null) {
			// Clearing empties the list but keeps it allocated, and does nothing if no reference
			// was ever added.
			refList.clear();
		}
	}

	private native int n_getCount();

	private native Fragment n_getItem(int position);

	private native CharSequence n_getPageTitle(int position);
}
