package com.google.gson

/**
 * Thrown when JSON parses to null where a value is required.
 */
class EmptyJSONResultException : Exception()
