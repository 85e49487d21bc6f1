/*
 * Empty final subclass of ViewBase that adds no members of its own.
 */
package app.ui;

import app.views.ViewBase;

public final class PlaceholderViewA extends ViewBase {
}
