/*
 * Java peer of a managed fragment that forwards onCreate, onCreateView and onSaveInstanceState to
 * native methods bound by the static block. The no-argument constructor activates the managed
 * default constructor. The three-argument constructor activates a managed constructor with
 * matching parameters and passes the values across boxed. When the framework recreates the
 * fragment it calls the no-argument constructor, so the three values are not supplied again on
 * that path. Anything they set has to be restored from the Bundle written in onSaveInstanceState.
 */
package evnolin.pda.sidekick.screens.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class EngineerCommentFragment extends Fragment implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed overrides with the Mono runtime
	static {
		// Three newline-ended entries, one per overridden callback.
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onSaveInstanceState:(Landroid/os/Bundle;)V:GetOnSaveInstanceState_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Screens.Fragments.EngineerCommentFragment, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				EngineerCommentFragment.class, __md_methods);
	}

	public EngineerCommentFragment() {
		if (getClass() == EngineerCommentFragment.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Screens.Fragments.EngineerCommentFragment, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	// Activates the managed constructor taking (CommentsMode, int, bool)
	public EngineerCommentFragment(int mode, int p1, boolean p2) {
		// The exact-class check keeps a subclass from activating this managed constructor in place
		// of its own.
		if (getClass() == EngineerCommentFragment.class) {
			// The managed argument types are separated by colons in the same order as the array.
			// mode is boxed as an Integer and maps to CommentsMode.
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Screens.Fragments.EngineerCommentFragment, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"EvnoLin.Pda.Sidekick.Screens.Fragments.EngineerCommentFragment/CommentsMode, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null:System.Int32, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e:System.Boolean, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e",
					this, new Object[]{mode, p1, p2});
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		// bundle is null on first creation, and after recreation it holds what
		// n_onSaveInstanceState wrote.
		n_onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return n_onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Called before the fragment may be destroyed for recreation; the managed side writes into
		// outState whatever it needs to restore later.
		n_onSaveInstanceState(outState);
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
		// refList is null until the first monodroidAddReference, hence the guard.
		if (refList != null) {
			refList.clear();
		}
	}

	private native void n_onCreate(Bundle bundle);

	private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	private native void n_onSaveInstanceState(Bundle outState);
}
