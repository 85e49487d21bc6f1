package com.cysaria.v3.arch

/**
 * A one-off event a view model sends to its screen.
 */
interface ViewEvent
