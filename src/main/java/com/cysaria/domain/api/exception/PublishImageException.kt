package com.cysaria.domain.api.exception

/**
 * Publishing stopped because of its images: the uploaded image is missing, or not every image
 * of a post was uploaded.
 */
sealed class PublishImageException(message: String) : Exception(message) {

    /**
     * The class is sealed, so a when over the two cases can be exhaustive.
     */
    class ImageUriInvalidException : PublishImageException("Uploaded image or target album is missing")

    class ImageNotUploadedException : PublishImageException("Not all images were uploaded")
}
