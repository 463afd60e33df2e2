/*
 * Serves view-pager pages whose count, fragments and titles come from managed code in the Mono
 * runtime. The static block registers three native methods when the class loads. The constructor
 * then activates the managed peer, and each adapter override forwards its argument to the matching
 * native method and returns the result.
 */
package evnolin.pda.sidekick.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class EngineerCommentsAdaptor extends FragmentPagerAdapter implements IGCUserPeer {

	static final String __md_methods;
	/**
	 * Null until the first added reference; the objects it holds stay reachable for as long as
	 * this adapter is.
	 */
	ArrayList refList;

	// Binds the native methods to their managed handlers in the Mono runtime
	static {
		// Each newline-terminated entry has the form name:JNI-signature:handler; only the three
		// methods listed here are routed to managed code.
		__md_methods = "n_getItem:(I)Landroid/support/v4/app/Fragment;:GetGetItem_IHandler\nn_getPageTitle:(I)Ljava/lang/CharSequence;:GetGetPageTitle_IHandler\nn_getCount:()I:GetGetCountHandler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.EngineerCommentsAdaptor, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				EngineerCommentsAdaptor.class, __md_methods);
	}

	public EngineerCommentsAdaptor(FragmentManager fm) {
		super(fm);
		// Exact-class check: a Java subclass skips this activation, so the managed peer named here
		// is created only for an instance of exactly this class.
		if (getClass() == EngineerCommentsAdaptor.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.EngineerCommentsAdaptor, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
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
