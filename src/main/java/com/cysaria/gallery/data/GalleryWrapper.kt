package com.cysaria.gallery.data

// Обёртка для хранения галереи как JSON-строки
data class GalleryWrapper(
    val jsonValue: String
)
