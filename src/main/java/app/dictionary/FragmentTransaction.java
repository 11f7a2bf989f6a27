/*
 * Collects fragments to add and remove, and commit runs every removal before any addition. add
 * gives the container id to both containerId and fragmentId, and sets the tag that
 * findFragmentByTag searches. Each added fragment is made active and gets its view in the given
 * order.
 */
package app.dictionary;

import java.util.ArrayList;

/**
 * Adds and removes fragments of one PageFragmentManager; the steps run in order on commit.
 */
public final class FragmentTransaction {
	private final PageFragmentManager manager;
	private final ArrayList<BaseFragment> added = new ArrayList<BaseFragment>();
	private final ArrayList<BaseFragment> removed = new ArrayList<BaseFragment>();

	FragmentTransaction(PageFragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction add(int containerId, BaseFragment fragment, String tag) {
		fragment.containerId = containerId;
		fragment.fragmentId = containerId;
		fragment.tag = tag;
		added.add(fragment);
		return this;
	}

	public FragmentTransaction remove(BaseFragment fragment) {
		removed.add(fragment);
		return this;
	}

	public void commit() {
		// Removals run first, so a removed fragment's view leaves its container before new views
		// are added.
		for (BaseFragment fragment : removed) {
			manager.detach(fragment);
		}
		for (BaseFragment fragment : added) {
			// addActive must come first: attach uses the activity it hands the fragment.
			manager.addActive(fragment);
			manager.attach(fragment);
		}
	}
}
