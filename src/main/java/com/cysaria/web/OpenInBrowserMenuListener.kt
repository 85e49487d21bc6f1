package com.cysaria.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import com.cysaria.R

/** Opens the url in an external app when the matching popup menu item is chosen. */
class OpenInBrowserMenuListener(val url: String, val fragment: WebFragment<*, *>) : PopupMenu.OnMenuItemClickListener {
  /**
   * Called when a menu item has been invoked.
   *
   * @param item The menu item that was invoked.
   *
   * @return Return true to consume this click.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.actionOpenExt -> {
        // Uri.parse does not validate the url, so a url no app can open ends up in the catch
        // below.
        val intent = Intent()
          .setAction(Intent.ACTION_VIEW)
          .setData(Uri.parse(url));
        try {
          fragment.startActivity(intent);
          // Runs only after startActivity has succeeded: the page that opened outside is left.
          fragment.activity?.onBackPressedDispatcher?.onBackPressed();
        } catch (e: ActivityNotFoundException) {
          // requireContext throws if the fragment is no longer attached.
          Toast.makeText(fragment.requireContext(), R.string.drive2_webView_openExtFailed, Toast.LENGTH_SHORT).show()
        }
        // The click is consumed even when no app could open the url.
        return true;
      }
      else -> return false;
    }
  }
}
