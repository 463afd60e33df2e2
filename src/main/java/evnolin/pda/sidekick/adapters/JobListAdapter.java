/*
 * Feeds a list view from managed code in the Mono runtime: the item count, the items, their ids
 * and the row views are all answered by native methods registered when the class loads. The
 * no-argument constructor activates the managed peer, after which each call from the list widget
 * passes straight through.
 */
package evnolin.pda.sidekick.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class JobListAdapter extends BaseAdapter implements IGCUserPeer {

	static final String __md_methods;
	/**
	 * Created lazily; holds the objects the runtime asks this adapter to keep reachable.
	 */
	ArrayList refList;

	// Binds the native methods to their managed handlers in the Mono runtime
	static {
		__md_methods = "n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.JobListAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				JobListAdapter.class, __md_methods);
	}

	public JobListAdapter() {
		if (getClass() == JobListAdapter.class) {
			// The empty signature string pairs with the empty argument array to select the
			// parameterless managed constructor.
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.JobListAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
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
	 * v is the recycled row the list offers, which may be null, and it is handed to managed code
	 * unchanged together with the parent.
	 */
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
		if (refList != null) {
			refList.clear();
		}
	}

	private native int n_getCount();

	private native Object n_getItem(int position);

	private native long n_getItemId(int position);

	private native View n_getView(int pos, View v, ViewGroup parent);
}
