/*
 * Provides a BaseAdapter for an Android list whose row count, items, item ids and row views are
 * produced by native methods bound through the Mono runtime. Each Java override only delegates to
 * its native counterpart. Registration happens in the static initializer when the class is
 * initialized, before any instance exists. The no-argument constructor then activates the runtime
 * counterpart, and the reference list pins runtime-supplied objects until cleared.
 */
package evnolin.pda.sidekick.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class NotificationAdapter extends BaseAdapter implements IGCUserPeer {

    static final String __md_methods;
    ArrayList refList;

    // Registers the managed counterparts of the native methods with the Mono runtime
    static {
        // Each entry ties one native declaration below to a handler by exact name and JNI
        // signature; for example, n_getItemId:(I)J takes an int and returns a long.
        __md_methods = "n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\n";
        mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.NotificationAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                NotificationAdapter.class, __md_methods);
    }

    public NotificationAdapter(){
        if (getClass() == NotificationAdapter.class) {
            TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.NotificationAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public Object getItem(int i) {
        return n_getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return n_getItemId(i);
    }

    @Override
    public int getCount() {
        return n_getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView may be a recycled row or null; it is passed unchanged, so the native side
        // decides whether to reuse it.
        return n_getView(position, convertView, parent);
    }

    @Override
    public void monodroidAddReference(Object reference) {
        // Each added reference stays strongly held until monodroidClearReferences runs, and adding
        // the same object twice stores it twice.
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
