/*
 * Backs an Android list view with a BaseAdapter whose count, items, item ids and row views all
 * come from native methods bound to a Mono runtime type. The static initializer registers the
 * class and its method table when the class is initialized, which happens before any constructor
 * or native call can run. The constructor then activates the matching runtime instance. The
 * reference list holds objects the runtime hands over, keeping them reachable from this peer until
 * the runtime asks to clear them.
 */
package evnolin.pda.sidekick.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TaskListAdapter extends BaseAdapter implements IGCUserPeer {

	static final String __md_methods;
	ArrayList refList;

	// Registers the managed counterparts of the native methods with the Mono runtime
	static {
		// Each newline-terminated entry reads name:JNI signature:handler and pairs one native
		// method below with its handler; the four entries match the four native declarations.
		__md_methods = "n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.TaskListAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				TaskListAdapter.class, __md_methods);
	}

	public TaskListAdapter() {
		// Activation runs only when the object is exactly this class, so a subclass instance skips
		// it here; the empty signature string and empty argument array match the no-argument
		// constructor.
		if (getClass() == TaskListAdapter.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.TaskListAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return n_getView(position, convertView, parent);
	}

	@Override
	public void monodroidAddReference(Object reference) {
		// The list is created on the first reference, so a peer that never receives one holds no
		// list.
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(reference);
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

	private native View n_getView(int position, View convertView, ViewGroup parent);
}
