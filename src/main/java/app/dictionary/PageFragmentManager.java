package app.dictionary;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps an activity's fragments by tag and puts their views into the activity's containers;
 * transactions run at once on commit.
 */
public final class PageFragmentManager {
	final BaseActivity activity;
	final ArrayList<BaseFragment> active = new ArrayList<BaseFragment>();
	/** Fragments made again from saved state whose views wait for the activity's layout. */
	private final ArrayList<BaseFragment> restored = new ArrayList<BaseFragment>();

	PageFragmentManager(BaseActivity activity) {
		this.activity = activity;
	}

	public BaseFragment findFragmentByTag(String tag) {
		for (BaseFragment fragment : active) {
			// The first match wins, and fragments with no tag never match.
			if (tag.equals(fragment.tag)) {
				return fragment;
			}
		}
		return null;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	/**
	 * Hands the fragment its activity and managers, then creates it.
	 */
	final void addActive(BaseFragment fragment) {
		fragment.activity = activity;
		fragment.context = activity;
		// Each fragment gets its own child manager on the same activity, so its containers are
		// also looked up in the activity's layout.
		fragment.fragmentManager = new PageFragmentManager(activity);
		// The list size before adding, e.g. the third fragment gets 2; removals do not renumber
		// the others.
		fragment.index = active.size();
		active.add(fragment);
		fragment.onCreate(null);
	}

	/**
	 * Makes the fragment's view and puts it into its container in the activity's layout.
	 */
	final void attach(BaseFragment fragment) {
		// The container must be in the activity's current layout.
		ViewGroup container = (ViewGroup) activity.findViewById(fragment.containerId);
		fragment.view = fragment.onCreateView(activity.getLayoutInflater());
		container.addView(fragment.view);
	}

	final void detach(BaseFragment fragment) {
		active.remove(fragment);
		restored.remove(fragment);
		if (fragment.view != null) {
			// Runs before the view leaves its parent, so loaders are reset while the view is still
			// attached.
			fragment.onDestroyView();
			((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
			fragment.view = null;
		}
	}

	final FragmentManagerState saveState() {
		FragmentManagerState state = new FragmentManagerState();
		state.active = new FragmentState[active.size()];
		state.added = new int[active.size()];
		for (int i = 0; i < active.size(); i++) {
			state.active[i] = new FragmentState(active.get(i));
			// Every active fragment is saved as added, in list order, so restore rebuilds all of
			// them in that order.
			state.added[i] = i;
		}
		return state;
	}

	final void restoreState(FragmentManagerState state) {
		for (int i : state.added) {
			FragmentState fs = state.active[i];
			try {
				// The saved class needs a public no-argument constructor; any failure stops the
				// restore with IllegalStateException.
				fs.instance = (BaseFragment) Class.forName(fs.className).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Unable to instantiate fragment " + fs.className, e);
			}
			fs.instance.fromLayout = fs.fromLayout;
			fs.instance.fragmentId = fs.fragmentId;
			fs.instance.containerId = fs.containerId;
			fs.instance.tag = fs.tag;
			fs.instance.retainInstance = fs.retainInstance;
			fs.instance.detached = fs.detached;
			fs.instance.arguments = fs.arguments;
			// Created now, but the view waits in restored until attachRestored runs from onStart.
			addActive(fs.instance);
			restored.add(fs.instance);
		}
	}

	final void attachRestored() {
		for (BaseFragment fragment : restored) {
			attach(fragment);
		}
		restored.clear();
	}
}
