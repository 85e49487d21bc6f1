/*
 * Hosts an image picker. On each start it checks camera and media permissions, asks for any that
 * are missing and passes the media access level to the view model. The view model is the hub:
 * onViewCreated collects its event, navigation, selection and visibility flows, which drive
 * snackbars, the toolbar title, the horizontal strip of chosen images and a gallery preview. Child
 * screens change when the navigator's commands are handed to navController, which onCreate builds
 * around the child fragment manager before onViewCreated starts collecting. Camera capture writes
 * to a temporary file, and its path goes into the view model's saved state before the camera app
 * opens.
 */
package com.cysaria.v3.ui.image

import androidx.fragment.app.commit
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentImageSelectorBinding
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.google.android.material.snackbar.Snackbar
import com.syvora.androidkit.navigation.collectWith
import decoration.AppGridDecoration
import app.ui.folders.FolderListener
import imagelist.ImageListAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import util.itemSpacing
import java.io.File
import java.io.IOException

class ImageSelectorFragment : BaseEventBusFragment(), FolderListener {

    override val layoutId: Int = R.layout.fragment_image_selector
    val binding by viewBinding(FragmentImageSelectorBinding::bind)

    /**
     * createSavedStateHandle is seeded with this fragment's arguments, so every key set in
     * newInstance reaches the view model, including arg_minWidth and arg_minHeight, which are not
     * read here.
     */
    val viewModel by viewModels<ImageSelectorViewModel>(
        factoryProducer = {
            viewModelFactory {
                initializer { ImageSelectorLambda(this@ImageSelectorFragment, 0)(createSavedStateHandle()) as ImageSelectorViewModel }
            }
        }
    )

    /**
     * Built in onCreate so it is ready before onViewCreated collects navigation commands; it swaps
     * screens in R.id.fragment_container through the child fragment manager.
     */
    lateinit var navController: ImageSelectorFragmentFactory
    lateinit var selectedImagesAdapter: ImageListAdapter

    /**
     * Set in onAttach and null when the host does not implement ImageSelectorCallback; Commit
     * events are then dropped.
     */
    var callback: ImageSelectorCallback? = null

    /**
     * The launchers are registered as field initialisers because the Activity Result API requires
     * registration before the fragment is created.
     */
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), ImageSelectorCallbacks(this, 1) as ActivityResultCallback<Boolean>)

    val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ImageSelectorCallbacks(this, 2) as ActivityResultCallback<Boolean>)

    /**
     * Every request made in onStart goes through this launcher, even the camera-only case, so its
     * callback gets a map keyed by permission name.
     */
    val storagePermissionsLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ImageSelectorCallbacks(this, 3) as ActivityResultCallback<Map<String, Boolean>>
        )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? ImageSelectorCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController = ImageSelectorFragmentFactory(
            // container view of the child screens in fragment_image_selector
            R.id.fragment_container,
            childFragmentManager
        )
    }

    /**
     * Runs on every start, so grants changed in system settings are re-read. Example on Android 14
     * with the camera denied and only user-selected photos allowed: isStorageLimitedGranted is
     * true, storagePermissionsIsGranted is false, loadState becomes PartAccess and only CAMERA is
     * requested.
     */
    override fun onStart() {
        super.onStart()

        val cameraPermissionIsGranted =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        // The user-selected media permission exists only from Android 14, so on older versions
        // this is always false.
        val isStorageLimitedGranted =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED

        val storagePermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

        val storagePermissionsIsGranted =
            ContextCompat.checkSelfPermission(requireContext(), storagePermission) == PackageManager.PERMISSION_GRANTED

        val isGrantedStorage = isStorageLimitedGranted || storagePermissionsIsGranted

        // Only the camera grant sets this flag; storage access has no effect on it.
        viewModel.isLoading.value = cameraPermissionIsGranted

        // Full access wins when both grants hold. PartAccess carries the current time, so each
        // start gives a different value even when the grant is unchanged.
        viewModel.loadState.value = when {
            storagePermissionsIsGranted -> {
                FullAccess
            }

            isStorageLimitedGranted -> {
                PartAccess(System.currentTimeMillis())
            }

            else -> {
                NoAccess
            }
        }

        // Either full or user-selected access counts as storage granted, so partial access alone
        // never triggers a new media request.
        val permissions = when {
            !isGrantedStorage && !cameraPermissionIsGranted -> {
                arrayOf(Manifest.permission.CAMERA, *mediaPermissions())
            }

            !cameraPermissionIsGranted -> arrayOf(Manifest.permission.CAMERA)
            !isGrantedStorage -> mediaPermissions()
            else -> emptyArray()
        }

        if (permissions.isEmpty()) {
            return
        }

        // An empty array returns early, so the system dialog appears only while something is
        // missing.
        storagePermissionsLauncher.launch(permissions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ImageSelectorCallbacks(this, 0))

        binding.toolbar.apply {
            // A null title argument keeps the layout's own title.
            requireArguments().getString(ARG_TITLE)?.let { title = it }

            setNavigationOnClickListener(
                ImageSelectorClickListener(this@ImageSelectorFragment, 2)
            )
        }

        (binding.bottomBar.button as Button).apply {
            requireArguments().getString(ARG_ACTION_TEXT)?.let { text = it }

            // Shown only for multi-select; when the argument is absent the count defaults to 1 and
            // the button stays hidden.
            isVisible = requireArguments()
                .getInt(ARG_MAX_COUNT, 1) > 1

            setOnClickListener(
                ImageSelectorClickListener(this@ImageSelectorFragment, 0)
            )
        }

        selectedImagesAdapter = ImageListAdapter(
            ImageSelectorLambda(this, 1)
        )

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedImagesAdapter
            addItemDecoration(AppGridDecoration(itemSpacing(context), itemSpacing(context)))
        }

        binding.doneButton.setOnClickListener(
            ImageSelectorClickListener(this, 1)
        )

        // Only on first creation; after recreation the child fragment manager restores the child
        // screen on its own.
        if (savedInstanceState == null) {
            viewModel.navigator.navigateTo(ImageSelectorNavItem.Folders)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors run for the whole view lifetime, including while stopped, so events
            // that arrive then are still handled.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is Commit -> callback?.onImagesSelected(ArrayList(event.imagePaths))
                            // Width and height errors name the image's size and the minimum.
                            is InvalidImageSize -> Snackbar.make(
                                binding.root,
                                getString(
                                    if (event is InvalidImageWidth) R.string.image_selector_small_width else R.string.image_selector_small_height,
                                    event.size,
                                    event.requiredSize
                                ),
                                Snackbar.LENGTH_LONG
                            ).show()
                            is SelectLimitReached -> Snackbar.make(
                                binding.root,
                                getString(R.string.image_selector_limit_reached, viewModel.maxSelectionCount),
                                Snackbar.LENGTH_LONG
                            ).show()
                            // The preview covers the folders and images; back returns to them.
                            is OpenGallery -> childFragmentManager.commit(allowStateLoss = true) {
                                // Added over R.id.layout instead of the navController container,
                                // so the folder or image screen underneath stays in place.
                                add(
                                    R.id.layout,
                                    ImageSelectorGalleryFragment.newInstance(event.folderPath, event.sort, event.selectedImagePath)
                                )
                                // Back removes only this preview.
                                addToBackStack(null)
                            }
                        }
                    }
                }

                launch {
                    viewModel.navigationFlow.collectLatest {
                        // A title argument overrides both screens. Without one, folders show the
                        // select_image text and an image list shows its folder name; any other
                        // item clears the title.
                        val title = when (it) {
                            Folders -> requireArguments().getString(ARG_TITLE) ?: getString(R.string.select_image)
                            is Images -> requireArguments().getString(ARG_TITLE) ?: it.folderName
                            else -> null
                        }

                        binding.toolbar.setTitle(title)
                    }
                }

                launch {
                    // collectLatest drops an update still in progress when a newer list arrives.
                    viewModel.selectedImagesHolder.collectLatest {
                        selectedImagesAdapter.submitList(
                            it
                        ) {
                            // Once the strip shows the new list, its last image is scrolled into view.
                            if (it.isNotEmpty()) binding.recycler.smoothScrollToPosition(it.lastIndex)
                        }

                        (binding.bottomBar.button as Button).apply {
                            // The action button cannot be pressed while nothing is selected.
                            isEnabled = it.isNotEmpty()
                        }
                    }
                }

                launch {
                    viewModel.imageStateFlow.collectLatest {
                        binding.imageSelectorManageExternalLayout.isVisible = it
                    }
                }

            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Commands are applied only while STARTED, which keeps fragment transactions out of
            // the stopped state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigator.commands.collectWith(navController)
            }
        }

    }

    /**
     * Throws IOException when getExternalFilesDir returns null because shared storage is
     * unavailable, or when the file cannot be created. The name is JPEG_, the timestamp, an
     * underscore, random characters added by createTempFile, then .jpg, all in the app's own
     * Pictures folder.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp: String = DateTime().toString("yyyyMMdd_HHmmss")
        val storageDir: File = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw IOException("No context found while getting external files dir")
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        )
    }

    /**
     * Without the camera permission it only requests it. With the permission it does nothing when
     * no app handles ACTION_IMAGE_CAPTURE or when the file cannot be made.
     */
    fun launchCapture() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(requireContext().packageManager) != null) {
                val photoFile: File? = runCatching {
                    createImageFile()
                }.getOrNull()

                photoFile?.let {
                    val absolutePath = it.absolutePath
                    // Stored before launching because the TakePicture result is only a boolean;
                    // the saved state keeps the path if the fragment or process is recreated while
                    // the camera app is open.
                    viewModel.savedState[SAVED_STATE_TAKE_MEDIA_PATH] = absolutePath
                    // getUriForFile throws unless the authority matches a FileProvider declared by
                    // the app and the file lies under one of its configured paths.
                    val uri = FileProvider.getUriForFile(
                        requireContext(),
                        "${requireContext().packageName}.fileprovider",
                        it
                    )

                    takePictureLauncher.launch(uri)
                }
            }
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * The FolderListener hook for the camera preview runs the same capture flow.
     */
    override fun onCameraPreviewClick() {
        launchCapture()
    }

    companion object {

        private const val ARG_TITLE = "arg_title"
        private const val ARG_ACTION_TEXT = "arg_actionText"
        private const val ARG_MAX_COUNT = "arg_maxCount"
        private const val SAVED_STATE_TAKE_MEDIA_PATH = "savedState_takePicturePath"

        @JvmStatic
        fun newInstance(
            maxCount: Int,
            minWidth: Int,
            minHeight: Int,
            title: String?,
            actionText: String?,
        ): ImageSelectorFragment =
            ImageSelectorFragment().apply {
                // The keys are written as literals. The title, action text and count keys must
                // stay equal to the constants above, which onViewCreated uses to read them back.
                arguments = bundleOf(
                    "arg_maxCount" to maxCount,
                    "arg_minWidth" to minWidth,
                    "arg_minHeight" to minHeight,
                    "arg_title" to title,
                    "arg_actionText" to actionText,
                )
            }

        /**
         * Android 14 and later request both full and user-selected media, so the user can choose
         * either. Android 13 requests READ_MEDIA_IMAGES, and older versions request
         * READ_EXTERNAL_STORAGE.
         */
        @JvmStatic
        fun mediaPermissions() = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

            else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
