/*
 * Runs a one-to-one chat screen. It builds the toolbar, message list, input panel and state views,
 * then hands control to the presenter, which calls back through the ChatScreen methods to refresh
 * the list, bind the partner and report load errors. Sizes computed once in onCreate, such as row
 * width, bubble limit, paddings and preview limits, are kept in public fields. The unsent draft is
 * stored in prefs under the partner id: it is restored in onCreate and saved in onDestroy. A
 * notification-sound MediaPlayer exists only between onStart and onStop.
 */
package com.cysaria.v3.ui.activity

import app.actions.DispatchingFunction
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Paint
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.ui.base.ViewStateHolder
import com.cysaria.R
import com.cysaria.databinding.ActivityChatBinding
import com.cysaria.domain.model.Partner
import com.cysaria.domain.prefs.impl.PrefsImpl
import com.cysaria.domain.prefs.impl.RemotePrefs
import com.cysaria.network.NetworkRequestException
import com.cysaria.v3.ui.common.PresenterDriveActivity
import com.cysaria.v3.ui.image.ImagePickerContract
import com.cysaria.v3.widgets.ChatLinearLayoutManager
import decoration.SpaceItemDecoration
import app.handlers.DispatchingClickListener
import logging.AppLogger
import presenters.ChatItemAdapter
import settings.UiSettings
import app.util.AndroidUtils
import javax.inject.Inject
import views.ChatScreen

class ChatActivity : PresenterDriveActivity<ChatItemAdapter>(), ChatScreen {
  private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityChatBinding.inflate(layoutInflater) }
  /**
   * The adapter takes its item count and items from this activity's presenter. Strings reported by
   * text holders go through a new DispatchingFunction on each call.
   */
  val adapter = ChatAdapter(this) { DispatchingFunction(15, this).invoke(it) }

  @Inject lateinit var prefs: PrefsImpl
  @Inject lateinit var remotePrefs: RemotePrefs

  lateinit var partner: Partner
  lateinit var chatUiSettings: UiSettings

  lateinit var viewStateSwitcher: ViewStateHolder

  /**
   * It is created in onStart and released and nulled in onStop, so it is null while the activity
   * is stopped or when creation failed.
   */
  override var mediaPlayer: MediaPlayer? = null

  // Maximum size of an image preview: width to height
  var previewSize = Pair(0, 0)

  var inputBottomMargin = 0.0f
  var contentPaddingHorizontal = 0
  var contentPaddingVertical = 0
  var availableWidth = 0.0f
  var bubbleMaxWidth = 0.0f
  var pendingId: Int? = null

  override val snackbarHost: ActivityChatBinding get() = binding
  /**
   * It is registered as a property initializer because result launchers must be registered before
   * the activity is started. The picked image list goes to ChatInsetsListener.onActivityResult,
   * which sends each image.
   */
  val photoPickerLauncher = registerForActivityResult(ImagePickerContract(), ChatInsetsListener(this))

  override fun onCreate(savedInstanceState: Bundle?) {
    // Edge-to-edge drawing puts the content behind the system bars. ChatInsetsListener, set just
    // below, moves the root and the app bar back out by the bar insets.
    enableEdgeToEdge()

    super.onCreate(savedInstanceState)

    setContentView(binding.root)
    ViewCompat.setOnApplyWindowInsetsListener(binding.root, ChatInsetsListener(this))

    chatUiSettings = remotePrefs.getChatUiSettings(
      UiSettings(resources.getDimension(R.dimen.size_base_2x))
    )

    val screenWidth = resources.displayMetrics.widthPixels
    inputBottomMargin = resources.getDimension(R.dimen.content_padding_extra)
    contentPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.content_offset)
    contentPaddingVertical = resources.getDimensionPixelSize(R.dimen.content_offset_half)

    // This is the width left for a message row once the avatar and offsets are removed, with
    // content_offset counted on both sides. For example, 1080 - 120 - 64 - 16 - 2*32 = 816 px.
    availableWidth = screenWidth.toFloat() -
        resources.getDimensionPixelSize(R.dimen.avatar_sizeW) -
        resources.getDimensionPixelSize(R.dimen.content_offset_2x) -
        resources.getDimensionPixelSize(R.dimen.component_offset) -
        resources.getDimensionPixelSize(R.dimen.content_offset).toFloat() * 2
    // The bubble limit is the row width minus inputBottomMargin. With 816 px and a 48 px margin it
    // is 768 px.
    bubbleMaxWidth = availableWidth - inputBottomMargin

    with(binding.toolbar) {
      DispatchingClickListener(9, this, this@ChatActivity).apply {
        back.setOnClickListener(this)
        menu.setOnClickListener(this)
        root.setOnClickListener(this)
      }
    }

    binding.empty.text.setText(R.string.progress_loading)
    // Retry uses mode 1, which switches to state 1 and asks the presenter for the partner info
    // again.
    binding.error.retry.setOnClickListener(ChatClickListener(this, 1))

    // switchState takes an index. This class uses 0 when messages exist, 2 when there are none and
    // 3 for a load error with an empty list.
    viewStateSwitcher = ViewStateHolder(
      binding.list,
      binding.progress,
      binding.empty.root,
      binding.error.root
    )

    val list = binding.list
    list.layoutManager = ChatLinearLayoutManager(this, RecyclerView.VERTICAL).apply {
      // Rows are anchored to the bottom, so a short conversation sits just above the input.
      stackFromEnd = true
    }
    list.adapter = adapter
    val spacing = list.resources.getDimensionPixelSize(R.dimen.component_offset_half)
    list.addItemDecoration(SpaceItemDecoration(spacing, spacing))

    val input = binding.input
    input.addTextChangedListener(SwitchingTextWatcher(0, binding))
    // The draft is keyed by the partner id from the intent. It is the same key that onDestroy
    // saves under and that send clears.
    input.setText(prefs.getTempMessage(getPartnerId(intent)))
    // The cursor goes to the end of the restored draft.
    input.setSelection(input.length())

    ChatClickListener(this, 0).apply {
      binding.send.setOnClickListener(this)
      binding.attachment.setOnClickListener(this)
    }

    // The image preview limits start from the real display size. For example, a 1080 px wide
    // screen with a 4x base of 64 and a 3x base of 48 gives a 968 px width.
    val deviceSize = AndroidUtils.getDisplayMetricsWithRetry(this)
    val maxWidth = deviceSize.widthPixels -
        resources.getDimensionPixelSize(R.dimen.size_base_4x) -
        resources.getDimensionPixelSize(R.dimen.size_base_3x)
    val maxHeight = deviceSize.heightPixels -
        resources.getDimensionPixelSize(R.dimen.size_base) -
        resources.getDimensionPixelSize(R.dimen.chat_input_height)
    // getIdentifier returns 0 when the platform has no such dimen, and then no status bar height
    // is taken off the preview height.
    val statusBar = resources.getIdentifier("status_bar_height", "dimen", "android")
    previewSize = Pair(maxWidth, maxHeight - if (statusBar > 0) resources.getDimensionPixelSize(statusBar) else 0)

    // The views, the adapter and viewStateSwitcher are all set up before the presenter is attached
    // and starts loading, because its callbacks use them.
    presenter.attach(this)
    presenter.loadCacheData()
  }

  override fun onDestroy() {
    // Whatever the input holds is saved as this partner's draft, empty text included, so a sent
    // message leaves an empty draft.
    prefs.saveTempMessage(getPartnerId(intent), binding.input.text.toString())
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    val newPartnerId = getPartnerId(intent)
    // A different, valid partner id opens a fresh ChatActivity instead of rebinding this one. A
    // missing or equal id is ignored and this screen stays as it is.
    if (newPartnerId != null && newPartnerId != getPartnerId(this.intent)) {
      Intent(this, ChatActivity::class.java)
        .putExtra("extra_partnerId", newPartnerId)
        .let(::startActivity)
    }
  }

  override fun onStart() {
    super.onStart()
    try {
      val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
      // MediaPlayer.create returns null on failure rather than throwing. Any exception is logged
      // and the screen carries on without sound.
      mediaPlayer = MediaPlayer.create(
        this,
        R.raw.incoming,
        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build(),
        audioManager.generateAudioSessionId(),
      )
    } catch (e: Exception) {
      AppLogger.error(e, "MediaPlayer initialization failure")
    }
  }

  override fun onStop() {
    // Releasing here pairs with the creation in onStart, so no player outlives the stopped
    // activity.
    mediaPlayer?.release()
    mediaPlayer = null
    super.onStop()
  }

  override val partnerId: Long? get() = getPartnerId(intent)

  override fun notifyChatUpdated() {
    adapter.notifyDataSetChanged()
  }

  override fun updateViewState() {
    adapter.notifyDataSetChanged()
    // The whole input panel is hidden when the presenter disallows messaging.
    binding.inputPanel.visibility = if (presenter.isMessagingAllowed) View.VISIBLE else View.GONE
    if (presenter.messagesCount == 0) viewStateSwitcher.switchState(2)
    else viewStateSwitcher.switchState(0)
  }

  override fun bindPartner(data: Partner) {
    partner = data
    with(binding.toolbar) {
      // mutate gives this drawable its own state, so the tint does not reach other users of the
      // shared placeholder.
      val placeholder = avatar.context.getDrawable(R.drawable.avatar_placeholder)
        ?.mutate()
        ?.apply { setTint(data.thumbnailColor) }
      Glide.with(avatar)
        .load(data.avatarUri)
        .placeholder(placeholder)
        .transform(CenterCrop())
        .into(avatar)

      name.text = data.name
      val isNightMode = (name.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
          Configuration.UI_MODE_NIGHT_YES
      // Night mode picks the alternate name colour. A null colour falls back to textPrimary.
      val colorId = if (isNightMode) data.nameColorAlt else data.nameColor
      name.setTextColor(colorId ?: name.context.getColor(R.color.textPrimary))
      if (data.deleted) {
        name.paintFlags = name.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
      }

      menu.visibility = if (partner.isSystem == false) View.VISIBLE else View.GONE
      // Business accounts get a gold stroke around the avatar, and all other accounts get the
      // alternate gold.
      val vipColorId = if (data.isBusinessAccount) R.color.gold else R.color.gold_alt
      avatarCard.setStrokeColor(ColorStateList.valueOf(getColor(vipColorId)))
    }
  }

  override fun showLoadError(e: Throwable) {
    // With no messages loaded, the whole screen shows the error. Otherwise the existing list stays
    // and onError reports the error.
    if (presenter.messagesCount == 0) {
      viewStateSwitcher.switchState(3)
      val ei = e as? NetworkRequestException
      val requestId = ei?.requestId
      // The message and details show only for a NetworkRequestException with a non-empty request
      // id. Any other error leaves ei null and hides both.
      val showServerMessage = !requestId.isNullOrEmpty()

      with(binding.error) {
        message.visibility = if (showServerMessage) View.VISIBLE else View.GONE
        message.text = getString(R.string.error_request_msg, ei?.requestId)
        details.visibility = if (showServerMessage) View.VISIBLE else View.GONE
        details.setOnClickListener(DispatchingClickListener(10, ei, this))
      }
    } else {
      onError(e)
    }
  }

  companion object {
    /**
     * -1 marks a missing extra and becomes null. For example, an intent without extra_partnerId
     * gives null.
     */
    fun getPartnerId(intent: Intent): Long? =
      intent.getLongExtra("extra_partnerId", -1L).takeIf { it != -1L }
  }
}
