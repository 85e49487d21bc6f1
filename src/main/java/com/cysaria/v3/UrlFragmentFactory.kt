/*
 * Builds a CustomUrlFragment whose arguments hold the url, an optional title and an optional cache
 * mode under fixed keys. The first Int parameter is ignored.
 */
package com.cysaria.v3

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cysaria.v3.url.CustomUrlFragment

class UrlFragmentFactory : (Int, String, String?, Int?) -> Fragment {
  override fun invoke(_data: Int, url: String, title: String?, mode: Int?): Fragment = CustomUrlFragment().apply { 
    arguments = bundleOf("arg_url" to url, "arg_title" to title, "arg_cacheMode" to mode)
  }
}
