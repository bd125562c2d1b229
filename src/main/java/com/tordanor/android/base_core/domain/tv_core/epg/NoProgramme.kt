/*
 * Marks a span without guide data: only its time range is required, and the title defaults to a
 * placeholder.
 */
package com.tordanor.android.base_core.domain.tv_core.epg

/**
 * As a plain class, it compares by identity, so two gaps with equal times are not equal.
 */
class NoProgramme(override val startMillis: Long,
                  override val stopMillis: Long,
                  override val title: String = "No Program Data",
                  override val description: String = "",
                  override val subtitle: String? = null,
                  override val date: String? = null,
                  override val icon: String? = null,
                  override val rating: String? = null,
                  override val episode: String? = null,
                  override val categories: List<String>? = null) : EpgProgramme
