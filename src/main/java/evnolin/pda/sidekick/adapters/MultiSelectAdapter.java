/*
 * Feeds a list view from managed code in the Mono runtime, which also decides row by row whether a
 * row is enabled. The static block registers the five native methods when the class loads, and the
 * constructor activates the parameterless managed peer. Each override then forwards its arguments
 * to its native counterpart.
 */
package evnolin.pda.sidekick.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MultiSelectAdapter extends BaseAdapter implements IGCUserPeer {

	static final String __md_methods;
	ArrayList refList;

	// Binds the native methods to their managed handlers in the Mono runtime
	static {
		// Five entries of the form name:JNI-signature:handler; isEnabled is the one beyond the
		// basic list set.
		__md_methods = "n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getCount:()I:GetGetCountHandler\nn_isEnabled:(I)Z:GetIsEnabled_IHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.MultiSelectAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				MultiSelectAdapter.class, __md_methods);
	}

	public MultiSelectAdapter() {
		if (getClass() == MultiSelectAdapter.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.MultiSelectAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	@Override
	public Object getItem(int position) {
		return n_getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return n_getItemId(position);
	}

	@Override
	public int getCount() {
		return n_getCount();
	}

	/**
	 * The list does not let a disabled row be clicked or selected, so the managed answer controls
	 * which rows can be picked.
	 */
	@Override
	public boolean isEnabled(int position) {
		return n_isEnabled(position);
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		return n_getView(pos, v, parent);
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
		// The list is created lazily, so a clear that comes before any reference was added does
		// nothing.
		if (refList != null) {
			refList.clear();
		}
	}

	private native int n_getCount();

	private native Object n_getItem(int position);

	private native long n_getItemId(int position);

	private native View n_getView(int pos, View v, ViewGroup parent);

	private native boolean n_isEnabled(int position);
}
