/*
 * Implements Drive2Api by sending each request through one of three Retrofit services and turning
 * the reply into a plain Observable value. Each network method goes through call: unwrapResponse
 * maps HTTP failures, an empty body and error envelopes to typed exceptions, and errors are logged
 * on their way to subscribers. callBoolean then reduces any success to true. Image uploads read
 * the file's bounds and, when needed, decode it with a power-of-two sample size, apply the EXIF
 * rotation and flip, shrink the longer side to MAX_IMAGE_SIZE, write a JPEG temp file to the cache
 * dir and post it as multipart form data.
 */
package com.cysaria.domain.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import com.cysaria.domain.api.dto.request.BlockUserRequest
import com.cysaria.domain.api.dto.request.CreatePostDto
import com.cysaria.domain.api.dto.request.CreateSnapAlbumRequest
import com.cysaria.domain.api.dto.request.CreateSnapRequest
import com.cysaria.domain.api.dto.request.GetMessagesRequest
import com.cysaria.domain.api.dto.request.NewMessageRequest
import com.cysaria.domain.api.dto.request.PartnerIdRequest
import com.cysaria.domain.api.dto.request.TracingRequestDto
import com.cysaria.domain.api.dto.request.UpdatePushTokenRequest
import com.cysaria.domain.api.dto.request.UserIdDto
import com.cysaria.domain.api.dto.response.BaseResponse
import com.cysaria.domain.api.dto.response.ContactsResponseDto
import com.cysaria.domain.api.dto.response.MessagesResponseDto
import com.cysaria.domain.api.dto.response.PostIdDto
import com.cysaria.domain.api.dto.response.SnapAlbumDto
import com.cysaria.domain.api.dto.response.SnapDto
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto
import com.cysaria.domain.api.dto.response.UserResponseDto
import com.cysaria.domain.api.exception.ImageProcessingException
import com.cysaria.domain.api.exception.PublishImageException
import com.cysaria.domain.api.retrofit.AuthorizationService
import com.cysaria.domain.api.retrofit.Drive2Api
import com.cysaria.domain.api.retrofit.ImageService
import com.cysaria.domain.api.retrofit.UserService
import com.cysaria.network.api.ApiBadGatewayException
import com.cysaria.network.api.ApiForbiddenException
import com.cysaria.network.api.ApiHttpException
import com.cysaria.network.api.ApiRequestTimeoutException
import com.cysaria.network.api.ApiResponseException
import com.cysaria.network.api.ApiTooManyRequestsException
import com.cysaria.v3.model.SendingMessage
import com.cysaria.v3.model.SnapModel
import androidx.exifinterface.media.ExifInterface
import logging.AppLogger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import rx.Observable

/**
 * The context is used only for its content resolver, to open photos, and for its cache directory,
 * where re-encoded images are written.
 */
class Drive2ApiImpl(
        private val context: Context,
        private val authorizationService: AuthorizationService,
        private val userService: UserService,
        private val imageService: ImageService
) : Drive2Api {

    /**
     * Finds the largest power of two that still leaves the decoded longer side at or above
     * MAX_IMAGE_SIZE, leaving the exact resize to scaleDown. For 4000x3000 the loop goes 1, 2, 4
     * (4000/4 = 1000), then steps back to 2, so decoding gives 2000x1500. Images at or under the
     * limit get 1.
     */
    private fun calculateBitmapSampleSize(imagePath: String): Int {
        val (width, height) = getDimensionFromBitmapBounds(imagePath)
        val maxDim = if (width < height) height else width
        var scaleFactor = 1
        var needScale = false
        while (maxDim / scaleFactor > MAX_IMAGE_SIZE) {
            scaleFactor = scaleFactor shl 1
            needScale = true
        }
        if (needScale) scaleFactor = scaleFactor shr 1
        return scaleFactor
    }

    private fun getDimensionFromBitmapBounds(imagePath: String): IntArray {
        // With inJustDecodeBounds only the header is read, so no pixel memory is allocated and
        // decodeFile's return value is not needed; the sizes come back in outWidth and outHeight.
        val sizeOptions = BitmapFactory.Options()
        sizeOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, sizeOptions)
        return intArrayOf(sizeOptions.outWidth, sizeOptions.outHeight)
    }

    /**
     * Decodes the photo at reduced size and returns it upright as its EXIF orientation says. A
     * nonzero ColorSpace tag, read only on API 24 and up, also forces the copy through
     * createBitmap, even with an identity matrix.
     */
    @Throws(ImageProcessingException::class)
    private fun rotateIfNeeded(photoPath: String): Bitmap {
        val sourceFile = File(photoPath)
        val exif = ExifInterface(photoPath)
        val transformation = getExifRotationTranslation(exif)
        val degreesInt = transformation.first
        val flipInt = transformation.second
        var isColorConverted = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isColorConverted = exif.getAttributeInt("ColorSpace", 0)
        }
        val degrees = degreesInt.toFloat()
        val flip = flipInt.toFloat()
        val photoUrl = Uri.fromFile(sourceFile)
        val sampleSize = calculateBitmapSampleSize(photoPath)
        try {
            // use closes the stream even on the early returns inside the lambda, because they
            // leave the enclosing function through an inline lambda.
            context.contentResolver.openInputStream(photoUrl).use { photoStream ->
                val bmOptions = BitmapFactory.Options()
                bmOptions.inSampleSize = sampleSize
                val initialBitmap = BitmapFactory.decodeStream(photoStream, null, bmOptions)
                        ?: throw ImageProcessingException(
                                ERROR_CODE_ROTATION_IO,
                                "rotateIfNeeded: Error creating initialBitmap",
                                NullPointerException("initialBitmap is null.")
                        )
                val height = initialBitmap.height
                val width = initialBitmap.width
                if (degrees == 0f && flip == 1f && isColorConverted == 0) {
                    return initialBitmap // No need to rotate
                }
                // assuming we need to rotate
                val matrix = Matrix()
                if (degrees != 0f) {
                    // Rotation is applied first and the horizontal mirror after it, which matches
                    // the (degrees, flip) pairs from getExifRotationTranslation.
                    matrix.preRotate(degrees)
                }
                if (flip != 1f) {
                    matrix.postScale(flip, 1f)
                }
                // For 90 or 270 degrees the output's width and height are swapped relative to
                // initialBitmap. Filtering smooths the transformed pixels.
                return Bitmap.createBitmap(initialBitmap, 0, 0, width, height, matrix, true)
            }
        } catch (e: IOException) {
            // Read and memory failures are both wrapped with their own error codes. A null decode
            // is thrown as ImageProcessingException directly, so these catches do not rewrap it.
            throw ImageProcessingException(ERROR_CODE_ROTATION_IO, "rotateIfNeeded: Error reading image", e)
        } catch (outOfMemory: OutOfMemoryError) {
            throw ImageProcessingException(ERROR_CODE_ROTATION_OOM, "rotateIfNeeded: OOM reading image", outOfMemory)
        }
    }

    /**
     * Writes the encoded bytes to a uniquely named file in the app cache directory. Any Throwable,
     * including a full disk, becomes an ImageProcessingException with ERROR_CODE_FILE_IO.
     */
    private fun getFileFromStream(file: ByteArrayOutputStream): File {
        val cacheDir = context.cacheDir
        try {
            val filename = File.createTempFile("image", "tmp.jpeg", cacheDir).absolutePath
            FileOutputStream(filename).use { fout -> file.writeTo(fout) }
            return File(filename)
        } catch (e: Throwable) {
            throw ImageProcessingException(ERROR_CODE_FILE_IO, "getFileFromStream", e)
        }
    }

    /**
     * Scales by the larger of the two ratios, so the aspect ratio is kept and the longer side ends
     * at about MAX_IMAGE_SIZE. For 2000x1500 the ratios are about 1.04 and 0.78, giving about
     * 1920x1440. Smaller images keep their size but are still re-encoded as JPEG at quality 100.
     */
    private fun scaleDown(bitmap: Bitmap): ByteArrayOutputStream {
        var width = bitmap.width
        var height = bitmap.height

        val dividerWidth = width.toFloat() / Companion.MAX_IMAGE_SIZE
        val dividerHeight = height.toFloat() / Companion.MAX_IMAGE_SIZE

        // Determine how much to scale down the image
        val dividerLargestSide = if (dividerWidth < dividerHeight) dividerHeight else dividerWidth
        if (dividerLargestSide > 1) {
            AppLogger.i("Need to scale down for bitmap")
            width = (width / dividerLargestSide).toInt()
            height = (height / dividerLargestSide).toInt()
        }
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val stream = ByteArrayOutputStream()
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream
    }

    override fun blockUser(blockedUserId: Long, block: Boolean): Observable<Any> {
        return call(userService.blockUser(BlockUserRequest(blockedUserId, block)))
    }

    override fun canSendMessages(userId: Long, contactId: Long?): Observable<MessagesResponseDto> {
        return call(userService.messages(GetMessagesRequest(userId, true, null, true)))
    }

    override fun clearMessages(userId: Long): Observable<Any> {
        val body = PartnerIdRequest(userId)
        return call(userService.clearMessages(body))
    }

    override fun createNewAlbum(title: String, togglePrivate: Boolean): Observable<SnapAlbumDto> {
        val body = CreateSnapAlbumRequest(title, togglePrivate)
        return call(userService.createSnapAlbum(body))
    }

    override fun createPost(createPostDto: CreatePostDto): Observable<PostIdDto> {
        return call(userService.createPost(createPostDto))
    }

    /**
     * Both serverImageUri and targetAlbumId must be set; otherwise an error Observable is returned
     * and no request is made. A null comment is sent as an empty string, and the last flag is the
     * inverse of showInFeed.
     */
    override fun createSnap(snap: SnapModel): Observable<SnapDto> {
        if (snap.serverImageUri != null && snap.targetAlbumId != null) {
            val annotation = snap.comment ?: ""
            val body = CreateSnapRequest(snap.targetAlbumId, annotation, listOf(snap.serverImageUri), !snap.showInFeed)
            return call(userService.createSnap(body))
        }
        return Observable.error(PublishImageException.ImageUriInvalidException())
    }

    override fun getChats(): Observable<ContactsResponseDto> {
        return call(userService.contacts())
    }

    override fun getLatestMessages(partnerId: Long, messageId: Long?): Observable<MessagesResponseDto> {
        // The flag is true only when a messageId is given, whereas getOlderMessages always sends
        // false with the same id.
        val body = GetMessagesRequest(partnerId, messageId != null, messageId)
        return call(userService.messages(body))
    }

    override fun getOlderMessages(partnerId: Long, messageId: Long?): Observable<MessagesResponseDto> {
        val body = GetMessagesRequest(partnerId, false, messageId)
        return call(userService.messages(body))
    }

    override fun getUserById(userId: Long): Observable<UserResponseDto> {
        val body = UserIdDto(userId)
        return call(userService.getUser(body))
    }

    override fun hideChat(userId: Long): Observable<Boolean> {
        val body = PartnerIdRequest(userId)
        return callBoolean(userService.hideContact(body))
    }

    override fun sendMessage(message: SendingMessage): Observable<String> {
        val body = NewMessageRequest(
                partnerId = message.partnerId,
                postMessage = message.text,
                postImage = message.uploadedImageUrl,
                clientId = message.clientId)
        // The server payload is discarded and the message's own clientId is emitted, so the caller
        // gets back the id it sent.
        return call(userService.sendMessage(body)).map { extractClientId(message, it) }
    }

    override fun sendTraceLogs(body: TracingRequestDto): Observable<List<String>> {
        // The emitted list comes from the request, not the response. Each event contributes its
        // groupIds, or its own id when groupIds is null, so events with [a, b] and null/c yield
        // [a, b, c].
        return call(authorizationService.sendTraceLogs(body)).map { flattenTraceGroupIds (body, it) }
    }

    override fun updatePushToken(dto: UpdatePushTokenRequest): Observable<Boolean> {
        return callBoolean(userService.push(dto))
    }

    override fun uploadImages(
            imageType: String, chosenPhotos: List<String>, ignoreExif: Boolean
    ): Observable<List<Pair<String, String>>> {
        // concat uploads one photo at a time in the given order, and toList emits once after all
        // of them finish. Any failed upload fails the whole list. An empty input emits an empty
        // list without touching the network.
        return if (chosenPhotos.isNotEmpty()) {
            Observable.concat(chosenPhotos.map { uploadImage(it, imageType, ignoreExif).map { dto -> Pair(it, dto.id) } })
                    .toList()
        } else {
            Observable.fromCallable { emptyList<Pair<String, String>>() }
        }
    }

    override fun uploadImage(imagePath: String, imageType: String, ignoreExif: Boolean): Observable<UploadedPhotoIdDto> {
        // defer postpones all file reading and decoding until subscription, so it runs on the
        // subscribing scheduler rather than in the caller.
        return Observable.defer {
            if (!ignoreExif) {
                val dimensions = getDimensionFromBitmapBounds(imagePath)
                val width = dimensions[0]
                val height = dimensions[1]
                val dimsMax = if (width < height) height else width
                // Re-encodes, upright as its EXIF says, only when the longer side is strictly over
                // MAX_IMAGE_SIZE; otherwise the original file is sent unchanged, EXIF and all.
                val sourceFile = if (dimsMax / Companion.MAX_IMAGE_SIZE > 1) {
                    getFileFromStream(scaleDown(rotateIfNeeded(imagePath)))
                } else {
                    java.io.File(imagePath)
                }
                uploadImage(
                        sourceFile,
                        imageType
                )
            } else {
                try {
                    // In this branch the photo is always decoded, transformed by its EXIF and
                    // re-encoded, whatever its size.
                    uploadImage(getFileFromStream(scaleDown(rotateIfNeeded(imagePath))), imageType)
                } catch (e: ImageProcessingException) {
                    Observable.error<UploadedPhotoIdDto>(e)
                }

            }
        }
    }

    override fun uploadImage(file: File, imageType: String): Observable<UploadedPhotoIdDto> {
        // The form has a text part named type followed by the file part named file.
        val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.headersOf("Content-Disposition", "form-data; name=\"type\""), imageType.toRequestBody(null))
        val fileHeaders = Headers.Builder()
                .addUnsafeNonAscii("Content-Disposition", "form-data; name=\"file\"; filename=\"" + file.name + "\"")
                .build()
        // Every file is labelled image/jpg, including originals sent unchanged from the
        // small-image path.
        val imageBody = file.asRequestBody("image/jpg".toMediaType())
        builder.addPart(fileHeaders, imageBody)
        return call(imageService.uploadImage(builder.build()))
    }

    companion object {
        /**
         * A Float, so the size divisions in scaleDown and uploadImage keep their fractions.
         */
        private const val MAX_IMAGE_SIZE = 1920.0f
        /**
         * These codes are passed to ImageProcessingException to tell the OOM, read and file-write
         * failures apart.
         */
        private const val ERROR_CODE_ROTATION_OOM = 1
        private const val ERROR_CODE_ROTATION_IO = 2
        private const val ERROR_CODE_FILE_IO = 3

        // Maps the EXIF orientation value to (rotation degrees, horizontal flip factor)
        private fun getExifRotationTranslation(exif: ExifInterface): Pair<Int, Int> {
            return try {
                // The odd values 5 and 7 combine a quarter turn with a mirror. Any value outside
                // 2..8, including the default 0 for a missing tag, maps to no change. For example,
                // 6 turns a 4000x3000 frame into 3000x4000.
                when (exif.getAttributeInt("Orientation", 0)) {
                    2 -> Pair<Int, Int>(0, -1)
                    3 -> Pair<Int, Int>(180, 1)
                    4 -> Pair<Int, Int>(180, -1)
                    5 -> Pair<Int, Int>(90, -1)
                    6 -> Pair<Int, Int>(90, 1)
                    7 -> Pair<Int, Int>(270, -1)
                    8 -> Pair<Int, Int>(270, 1)
                    else -> Pair<Int, Int>(0, 1)
                }
            } catch (e: IOException) {
                // In case of IOException, fallback to no transformation
                Pair<Int, Int>(0, 1)
            }
        }

        private fun flattenTraceGroupIds(body: TracingRequestDto, @Suppress("UNUSED_PARAMETER") ignored: Any) =
                body.events.map { it.content.groupIds ?: listOf(it.content.id) }.flatten()

        @JvmStatic
        fun extractClientId(message: SendingMessage, @Suppress("UNUSED_PARAMETER") ignored: Any): String {
            return message.clientId
        }
    }

    private fun <T> call(observable: Observable<Response<BaseResponse<T>>>): Observable<T> {
        // Exceptions thrown by unwrapResponse inside flatMap arrive as onError. doOnError only
        // logs, so the error still reaches subscribers.
        return observable.flatMap { unwrapResponse(it) }
                .doOnError { logAndIgnoreError(it) }
    }

    private fun <T> callBoolean(networkCall: Observable<Response<BaseResponse<T>>>): Observable<Boolean> {
        // Any successful payload, even null, becomes true, and failures stay errors, so this never
        // emits false.
        return call(networkCall).map { toTrue(it) }
    }

    private fun <T> unwrapResponse(response: Response<BaseResponse<T>>): Observable<T> {
        // Checks run in order: HTTP status first, then a missing body, reported with code 100 and
        // no errors, then the envelope's own error flag. A 404 falls through to the generic
        // ApiHttpException, while 403, 408, 429 and 502 get their own types. requestId is empty
        // when the x-request-id header is missing.
        val raw = response.raw()
        val htmlPath = raw.request.url.toString()
        val requestId = raw.headers["x-request-id"] ?: ""
        if (!raw.isSuccessful) {
            when (raw.code) {
                403 -> throw ApiForbiddenException(htmlPath, requestId, 403)
                502 -> throw ApiBadGatewayException(htmlPath, requestId, 502)
                408 -> throw ApiRequestTimeoutException(htmlPath, requestId, 408)
                429 -> throw ApiTooManyRequestsException(htmlPath, requestId, 429)
            }
            throw ApiHttpException(htmlPath, requestId, raw.code)
        }
        val content = response.body()
                ?: throw ApiResponseException(htmlPath, requestId, 100, emptyList())
        if (content.isError) {
            throw ApiResponseException(htmlPath, requestId, content.errorCode, content.errorList)
        } else {
            // withRequestId is given the header value before the inner response is taken from the
            // envelope and emitted.
            return Observable.just(content.withRequestId(requestId).response)
        }
    }

    private fun logAndIgnoreError(e: Throwable) {
        // The error is only logged here; the caller's stream still gets it.
        AppLogger.logError(e)
    }

    private fun toTrue(@Suppress("UNUSED_PARAMETER") ignore: Any?): Boolean {
        // Returns TRUE whatever the argument, so it can be passed straight to map.
        return java.lang.Boolean.TRUE
    }
}
