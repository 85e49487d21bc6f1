/*
 * Navigation target that carries a URL, shown by toString as Url(url=...).
 */
package app.di

import destination.Destination

data class UrlDestination(val url: String) : Destination() {
    override fun toString(): String = "Url(url=$url)"
}
