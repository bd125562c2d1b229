package com.tordanor.android.base_core.domain.exceptions

/** A server answer that a feature could not use, reported to the crash log as a non-fatal with its description. */
class TordanorServerErrorException(message: String) : Exception(message)
