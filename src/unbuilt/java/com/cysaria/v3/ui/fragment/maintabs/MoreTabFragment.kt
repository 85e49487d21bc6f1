/*
 * Shows the More tab as a list of header, user-info and link rows, switching between loading,
 * content and error screens. Each refresh asks the presenter to load data. onDataLoaded hands the
 * items to MoreAdapter, and onError may show the retry screen. Screen changes go through the
 * loadingState subject, which applyState renders once it is subscribed in onActivityCreated. Row
 * taps call back into the host activity through the two listener interfaces, which are held only
 * between onAttach and onDetach.
 */
package com.cysaria.v3.ui.fragment.maintabs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cysaria.R
import com.cysaria.v3.mvp.model.MoreDataModel
import com.cysaria.v3.mvp.model.MoreDataModel.CommonMoreItem
import com.cysaria.v3.mvp.model.MoreDataModel.HeaderMoreItem
import com.cysaria.v3.mvp.model.MoreDataModel.MoreListItem
import com.cysaria.v3.mvp.model.MoreDataModel.UserInfoMoreItem
import com.cysaria.v3.mvp.presenter.impl.MoreTabPresenterImpl
import com.cysaria.v3.mvp.view.impl.MoreTabView
import com.cysaria.v3.ui.fragment.BaseMvpFragment
import com.cysaria.v3.widgets.BottomItemDecorator
import com.cysaria.v3.widgets.RoundedCornersTransform
import com.cysaria.v3.widgets.SimpleRecyclerViewHolder
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_more.*
import rx.subjects.BehaviorSubject

class MoreTabFragment : BaseMvpFragment<MoreTabPresenterImpl>(), MoreTabView {
    companion object {
        /**
         * Screen states that are pushed into loadingState and matched in applyState.
         */
        private const val STATE_LOADING = 0
        private const val STATE_MAIN = 1
        private const val STATE_ERROR = 2
    }

    /**
     * Implemented by the host activity; it receives the nickname and URL of a tapped user-info
     * row.
     */
    interface UserProfileListener {
        fun onOpenUserProfile(login: String, url: String)
    }

    /**
     * Implemented by the host activity; it receives the text and URL of a tapped link row.
     */
    interface  Callback {
        fun handleMoreTabUrl(title: String,  url: String)
    }

    /**
     * getPresenter returns this field, so it must be assigned before refresh or any other
     * presenter call runs, or reading it throws.
     */
    lateinit var mvpPresenter: MoreTabPresenterImpl

    private val adapter = MoreAdapter(this)
    private lateinit var bottomItemDecorator: BottomItemDecorator

    /**
     * Starts at STATE_LOADING, so the first subscriber renders the loading screen at once; later
     * emissions replace the held state.
     */
    private val loadingState = BehaviorSubject.create(STATE_LOADING)
    private var userProfileListener: MoreTabFragment.UserProfileListener? = null
    private var moreTabListener: MoreTabFragment.Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement both interfaces; otherwise these casts throw
        // ClassCastException and attaching fails.
        userProfileListener = context as UserProfileListener
        moreTabListener = context as Callback
    }

    override fun onDetach() {
        // Cleared so that clicks arriving after detach find null listeners and do nothing, and the
        // fragment no longer holds the activity.
        userProfileListener = null
        moreTabListener = null
        super.onDetach()
    }

    override fun getTitle() = getString(R.string.common_more_title)

    override fun getShareLink() = null

    override fun isExternalUrl() = false

    override fun isShareAllowed() = false

    override fun shouldDisplayBackButton() = false

    override fun onInvalidateMenu(menu: Menu) {
        // no items for menu
    }

    override fun getViewResource() = R.layout.fragment_more

    override fun getTabId() = R.id.action_more

    override fun getPresenter(): MoreTabPresenterImpl {
        return mvpPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The decorator gets two sizes: the normal padding, and the back-button touch size plus
        // that padding. onDataLoaded later toggles its expanded flag.
        bottomItemDecorator = BottomItemDecorator(
                resources.getDimensionPixelSize(R.dimen.general_padding_normal),
                resources.getDimensionPixelSize(R.dimen.back_nav_button_touch_size)
                        + resources.getDimensionPixelSize(R.dimen.general_padding_normal))
        moreRecyclerView.addItemDecoration(bottomItemDecorator)
        moreRecyclerView.layoutManager = LinearLayoutManager(activity)
        moreRecyclerView.adapter = adapter
        moreTabRefresher.setColorSchemeResources(R.color.progress_value)
        moreTabRefresher.setProgressViewOffset(false,
                resources.getDimensionPixelSize(R.dimen.progress_view_start_offset),
                resources.getDimensionPixelSize(R.dimen.progress_view_end_offset))
        // Pull-to-refresh and the retry button both run the same refresh path as onResume.
        moreTabRefresher.setOnRefreshListener { refresh() }
        moreActionRetry.setOnClickListener { refresh() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rendering starts here, after the views set up in onViewCreated exist; errors from this
        // stream go to onError, the same as load failures.
        loadingState.e().subscribe({ applyState(it) }, { onError(it) })
    }

    private fun applyState(state: Int) {
        when (state) {
            STATE_LOADING -> {
                // While loading, the old list stays visible under the progress bar if the adapter
                // already has rows, and is hidden only when it is empty.
                moreRecyclerView.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
                moreRetryContainer.visibility = View.GONE
                moreProgressBar.visibility = View.VISIBLE
            }
            STATE_MAIN -> {
                moreRetryContainer.visibility = View.GONE
                moreRecyclerView.visibility = View.VISIBLE
                moreProgressBar.visibility = View.GONE
                // Stops the swipe spinner so pull-to-refresh cannot stay stuck once content or the
                // error screen is shown.
                moreTabRefresher.isRefreshing = false
            }
            STATE_ERROR -> {
                moreRetryContainer.visibility = View.VISIBLE
                moreRecyclerView.visibility = View.GONE
                moreProgressBar.visibility = View.GONE
                moreTabRefresher.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded every time the fragment resumes, not only when it is first created.
        refresh()
    }

    override fun canGoBack() = false

    override fun goBack() = false

    override fun onTabHideInBackStack() {
        // no action
    }

    override fun onTabResumeFromBackStack() {
        refresh()
    }

    /**
     * Returns true when it had to scroll the list back to the top, and false when the list was
     * already there.
     */
    override fun resetContent(): Boolean {
        moreRecyclerView.apply {
            // RecyclerView scrolls its content internally, so scrollY stays 0
            if (computeVerticalScrollOffset() != 0) {
                scrollToPosition(0)
                return true
            }
            return false
        }
    }

    override fun onAuthStateChanged(isAuthenticated: Boolean) {
        refresh()
        // Pull-to-refresh is enabled only for authenticated users, but the data is reloaded either
        // way.
        moreTabRefresher.isEnabled = isAuthenticated
    }

    private fun refresh() {
        // The loading screen is shown only when there is nothing to show yet or the user is logged
        // out. A logged-in refresh over an existing list keeps the list on screen, with only the
        // swipe spinner showing.
        if (adapter.itemCount == 0 || !presenter.isLoggedIn()) {
            loadingState.onNext(STATE_LOADING)
        }
        presenter.loadData()
    }

    override fun onDataLoaded(data: MoreDataModel) {
        // The bottom decorator is expanded when the user is logged out and collapsed when logged
        // in.
        bottomItemDecorator.expanded = !presenter.isLoggedIn()
        // Assigning items runs notifyDataSetChanged through the setter, so the whole list rebinds.
        data.items.apply { adapter.items = this }
        moreTabRefresher.isRefreshing = false
        loadingState.onNext(STATE_MAIN)
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        moreTabRefresher.isRefreshing = false
        // If rows are already on screen, a failed reload keeps them and only stops the spinner;
        // the error screen appears only when the list is empty.
        if (adapter.itemCount == 0) {
            loadingState.onNext(STATE_ERROR)
        }
    }

    /**
     * Keeps a reference to the fragment so its holders can reach the fragment's listeners on
     * click.
     */
    private class MoreAdapter(private val fragment: MoreTabFragment)
        : RecyclerView.Adapter<SimpleRecyclerViewHolder>() {
        var items: List<MoreListItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        // one extra position at the end for the footer
        override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

        /**
         * The footer position equals items.size, one past the last item, and gets type 3; every
         * other position uses its item's own type. With 4 items, positions 0 to 3 use item types
         * and position 4 is the footer.
         */
        override fun getItemViewType(position: Int) = when (position) {
            items.size -> 3
            else -> items[position].type
        }

        /**
         * Types 0, 1 and 2 map to header, user-info and link rows; any other value, including the
         * footer's 3, inflates the footer.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleRecyclerViewHolder {
            return when (viewType) {
                0 -> HeaderViewHolder(this, LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_menu_header, parent, false))
                1 -> UserInfoViewHolder(this, LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_menu_user_info, parent, false))
                2 -> MoreItemViewHolder(this, LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_menu_item, parent, false))
                else -> FooterViewHolder(this, LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_menu_footer, parent, false))
            }
        }

        override fun onBindViewHolder(holder: SimpleRecyclerViewHolder, position: Int) {
            // Each holder binds itself from its position. The footer holder has no bind override
            // and sets its text once, in init.
            holder.bind(position)
        }

        class FooterViewHolder(private val adapter: MoreAdapter, itemView: View)
            : SimpleRecyclerViewHolder(itemView) {
            private val versionView = itemView.findViewById<TextView>(R.id.appVersion)

            init {
                versionView.text = itemView.context.getString(R.string.more_version_text, "3.75.746")
            }
        }

        class HeaderViewHolder(private val adapter: MoreAdapter, itemView: View)
            : SimpleRecyclerViewHolder(itemView) {
            private val textView = itemView.findViewById<TextView>(R.id.item_menu_header_text)

            /**
             * Leaves the row unchanged if the item at this position is not a HeaderMoreItem.
             */
            override fun bind(position: Int) {
                (adapter.items[position] as? HeaderMoreItem)?.apply { textView.text = text }
            }
        }

        class MoreItemViewHolder(private val adapter: MoreAdapter, itemView: View)
            : SimpleRecyclerViewHolder(itemView) {
            private val ellipsizedView = itemView.findViewById<TextView>(R.id.item_menu_item_ellipsized_text)
            private val multilineView = itemView.findViewById<TextView>(R.id.item_menu_item_multiline_text)
            private val bubbleView = itemView.findViewById<TextView>(R.id.item_more_item_bubble_text)
            private val markerView: View = itemView.findViewById(R.id.item_more_item_marked)
            private val dividerView = itemView.findViewById<View>(R.id.divider)

            init {
                // Reads adapterPosition at click time rather than the bound position, since rows
                // can move after binding.
                itemView.setOnClickListener { openItem(adapterPosition) }
            }

            override fun bind(position: Int) {
                val item = adapter.items[position] as? CommonMoreItem ?: return
                ellipsizedView.visibility = if (item.isEllipsized) View.VISIBLE else View.GONE
                multilineView.visibility = if (item.isEllipsized) View.GONE else View.VISIBLE
                // itemCount - 2 is the last real item, because the footer takes the final
                // position. With 5 items, itemCount is 6, so the row at position 4 shows no
                // divider.
                dividerView.visibility = if (position == adapter.itemCount - 2) View.GONE else View.VISIBLE
                if (item.isEllipsized) {
                    ellipsizedView.text = item.text
                } else {
                    multilineView.text = item.text
                }
                // Each branch sets visibility explicitly, because a recycled holder keeps whatever
                // the previous item set.
                if (item.isBubbleShown) {
                    bubbleView.text = item.bubbleText
                    bubbleView.visibility = View.VISIBLE
                } else {
                    bubbleView.visibility = View.GONE
                }
                markerView.visibility = if (item.isMarkerShown) View.VISIBLE else View.GONE
            }

            private fun openItem(position: Int) {
                // adapterPosition is -1 when the holder has no current position, for example
                // during removal, so the click is ignored.
                if (position == -1) {
                    return
                }
                (adapter.items[position] as? CommonMoreItem)?.apply {
                    // For a link row with a null url, openItem returns without calling the
                    // listener.
                    adapter.fragment.moreTabListener?.handleMoreTabUrl(text, url ?: return)
                }
            }
        }

        class UserInfoViewHolder(private val adapter: MoreAdapter, itemView: View)
            : SimpleRecyclerViewHolder(itemView) {
            private val nickNameView = itemView.findViewById<TextView>(R.id.item_menu_user_info_username)
            private val realNameView = itemView.findViewById<TextView>(R.id.item_menu_user_info_real_name)
            private val avatarView: ImageView = itemView.findViewById(R.id.item_menu_user_info_avatar)

            init {
                itemView.setOnClickListener { openProfile(adapterPosition) }
            }

            override fun bind(position: Int) {
                val item = adapter.items[position] as? UserInfoMoreItem ?: return
                nickNameView.text = item.nickName
                realNameView.text = item.realName
                // A row with an avatar URL loads it through Picasso, using a thumbnailColor
                // drawable and rounded corners; a row without one gets a plain gray drawable. This
                // also replaces any avatar left in a recycled holder.
                if (item.avatarUrl != null) {
                    Picasso.with(itemView.context)
                            .load(item.avatarUrl)
                            .a(ColorDrawable(item.thumbnailColor))
                            .transform(RoundedCornersTransform(3))
                            .into(avatarView)
                } else {
                    avatarView.setImageDrawable(ColorDrawable(Color.GRAY))
                }
            }

            private fun openProfile(position: Int) {
                if (position == -1) {
                    return
                }
                (adapter.items[position] as? UserInfoMoreItem)?.apply {
                    // Tapping a user row with a null url does nothing; otherwise the nickname is
                    // passed as the login.
                    adapter.fragment.userProfileListener?.onOpenUserProfile(nickName, url ?: return)
                }
            }
        }
    }
}
