package com.cysaria.domain.api.dto.request

/**
 * Параметры запросов по идентификатору пользователя.
 *
 * @property partnerId Идентификатор пользователя.
 */
data class PartnerIdRequest(val partnerId: Long)
