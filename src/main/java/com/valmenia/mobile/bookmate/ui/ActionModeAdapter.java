/*
 * Lets two separate callbacks act as one ActionMode.Callback: the first fills the menu when the
 * mode is created, and the second handles an item once it is chosen.
 */
package com.valmenia.mobile.bookmate.ui;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * An action mode made of two ActionModeCallbacks: one fills its menu, the other runs a chosen item.
 */
public class ActionModeAdapter implements ActionMode.Callback {

	private final ActionModeCallback onCreate;

	private final ActionModeCallback onActionItemClicked;

	public ActionModeAdapter(ActionModeCallback onCreate, ActionModeCallback onActionItemClicked) {
		this.onCreate = onCreate;
		this.onActionItemClicked = onActionItemClicked;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return onCreate.perform(mode, menu);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// False tells the action mode that the menu was not changed, so it stays as it was
		// created.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return onActionItemClicked.perform(mode, item);
	}

	/**
	 * There is nothing to release when the mode ends.
	 */
	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
