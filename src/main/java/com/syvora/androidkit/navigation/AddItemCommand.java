/*
 * Navigation command that carries one images value to add. Equality and hashing depend only on
 * that value, so two commands with equal images are equal. The images value must be non-null, or
 * equals and hashCode throw NullPointerException.
 */
package com.syvora.androidkit.navigation;

import com.cysaria.v3.ui.image.ImageSelectorNavItem;

public final class AddItemCommand implements NavigationCommand {

	public final ImageSelectorNavItem.Images images;

	public AddItemCommand(final ImageSelectorNavItem.Images images) {
		this.images = images;
	}

	@Override
	public final boolean equals(final Object o) {
		if (this == o) {
			return true;
		} else if (o instanceof AddItemCommand) {
			final ImageSelectorNavItem.Images other = ((AddItemCommand)o).images;
			if (this.images.equals(other)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.images.hashCode() * 31 + 1;
	}

	@Override
	public final String toString() {
		// addToBackStack=true is a literal in the text, not a field, so every instance prints
		// true.
		return "Add(item=" + this.images + ", addToBackStack=true)";
	}
}
