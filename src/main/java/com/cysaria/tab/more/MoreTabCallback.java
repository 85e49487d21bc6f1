/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.cysaria.tab.more;

public interface MoreTabCallback {
}
