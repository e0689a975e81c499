/*
 * Wraps the host activity's support FragmentManager to add, show, replace and find fragments by
 * tag; each operation commits its own transaction and prints any exception instead of throwing.
 * switchTo shows one tagged fragment in a container. It hides every other visible fragment in one
 * transaction, then adds the target under the tag when no fragment has that tag, or shows the
 * existing one when one does.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Iterator;
import java.util.List;

public class FragmentSwitcher {
	public FragmentActivity activity;

	public FragmentSwitcher(FragmentActivity activity){
		this.activity = activity;
	}


	public FragmentManager add(Fragment target, int containerRes, String tag){
		FragmentManager fm = activity.getSupportFragmentManager();
		try {
			FragmentTransaction transaction =  fm.beginTransaction();
			transaction.add(containerRes, target, tag);
			// commit only schedules the transaction, so the fragment is not yet attached when the
			// manager is returned.
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} 

		
		return fm;
	}
	
	public FragmentManager show(Fragment target){
		FragmentManager fm = activity.getSupportFragmentManager();
		try {
			FragmentTransaction transaction =  fm.beginTransaction();
			transaction.show(target);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}  
		
		return fm;
	}
	
	/**
	 * Null both when no fragment has the tag and when the lookup throws.
	 */
	public Fragment findFragment(String tag){
		Fragment fragment = null;
		try {
			fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return fragment;
	}
	
	public List<Fragment> getFragments(){
		List<Fragment> _fragments = null;
		try {
			_fragments = activity.getSupportFragmentManager().getFragments();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return _fragments;
	}
	
	public FragmentManager replace(Fragment fragment, int containerRes, String tag){
		FragmentManager fm = activity.getSupportFragmentManager();
		try {
			FragmentTransaction transaction =  fm.beginTransaction();
			transaction.replace(containerRes, fragment, tag);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return fm;
	}


	public void switchTo(Fragment target, int containerRes, String tag) {
		FragmentTransaction transaction;
		List<Fragment> _fragments = getFragments();
		// The lookup runs before anything is added; if a fragment already has this tag, it is
		// reused and the target argument is ignored.
		Fragment nextFragment = findFragment(tag);
		
		transaction = activity.getSupportFragmentManager().beginTransaction();
		
		if(_fragments != null && _fragments.size() > 0){
			Iterator<Fragment> it = _fragments.iterator();
			while (it.hasNext()) {
				Fragment _f = it.next();
				// Compares by identity; when no fragment has the tag, nextFragment is null and
				// every visible fragment is hidden.
				if(_f != nextFragment &&  (!_f.isHidden())){
					// Calls onPause directly, outside the fragment lifecycle, on each fragment
					// that is about to be hidden.
					_f.onPause();
					transaction.hide(_f);
				}
			}
		}
		
		// The hide transaction is committed before the add or show transaction, and the manager
		// runs commits in that order.
		transaction.commit();
		
		if(nextFragment == null){
			//将目标fragment加入界面
			nextFragment = target;
			add(nextFragment, containerRes, tag);

		}else{
			//将目标fragment从隐藏中恢复
			show(nextFragment);
			try {
				// Calls onResume directly to match the direct onPause above, and drops any
				// exception it throws.
				nextFragment.onResume();
			} catch (Exception e) {
			}
		}




	}

}
