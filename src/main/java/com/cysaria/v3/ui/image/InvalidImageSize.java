/*
 * Base for size failures exposing a measured and a required size.
 */
package com.cysaria.v3.ui.image;

import com.cysaria.v3.TabManagerBase;

public abstract class InvalidImageSize extends TabManagerBase {

    public abstract int getRequiredSize();

    public abstract int getSize();
}
