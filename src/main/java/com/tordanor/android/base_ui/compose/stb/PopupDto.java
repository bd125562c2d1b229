/*
 * Immutable record of a product's name, price settings, blocked and paid flags, numeric and
 * external ids, and partner-product access. The constructor takes a bit mask that swaps chosen
 * arguments for defaults. equals, hashCode and toString all cover the same eight fields, so two
 * records built from the same values compare equal.
 */
package com.tordanor.android.base_ui.compose.stb;

import com.tordanor.android.base_core.domain.partners_product.PartnerProductAccess;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.StbVodComponentsKt$$ExternalSyntheticOutline0;

public final class PopupDto {
  public final String externalId;
  public final int id;
  public final boolean isBlocked;
  public final boolean isPaid;
  public final boolean isPartnerProduct;
  public final String name;
  public final PartnerProductAccess partnerProductAccess;
  public final List priceSettings;

  /**
   * Bits of defaultsMask replace arguments with defaults: 8 sets isPaid false, 16 sets id to -1,
   * 32 and 64 null out externalId and partnerProductAccess, and 128 sets isPartnerProduct false.
   * Bits 1, 2 and 4 are never tested, so name, priceSettings and isBlocked always keep the values
   * passed. For example, a mask of 24 (8 plus 16) gives isPaid false and id -1 and leaves the
   * other fields as passed.
   */
  public PopupDto(String name, List priceSettings, boolean isBlocked, boolean isPaid, int id, String externalId, PartnerProductAccess partnerProductAccess, boolean isPartnerProduct, int defaultsMask) {
    // Only name is null-checked; priceSettings, externalId and partnerProductAccess may be null,
    // and equals and hashCode allow for that.
    Intrinsics.checkNotNullParameter(name, "name");
    isPaid = (defaultsMask & 8) != 0 ? false : isPaid;
    id = (defaultsMask & 16) != 0 ? -1 : id;
    externalId = (defaultsMask & 32) != 0 ? null : externalId;
    partnerProductAccess = (defaultsMask & 64) != 0 ? null : partnerProductAccess;
    isPartnerProduct = (defaultsMask & 128) != 0 ? false : isPartnerProduct;
    this.name = name;
    this.priceSettings = priceSettings;
    this.isBlocked = isBlocked;
    this.isPaid = isPaid;
    this.id = id;
    this.externalId = externalId;
    this.partnerProductAccess = partnerProductAccess;
    this.isPartnerProduct = isPartnerProduct;
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("PopupDto(name=");
    sb.append(this.name);
    sb.append(", priceSettings=");
    sb.append(this.priceSettings);
    sb.append(", isBlocked=");
    sb.append(this.isBlocked);
    sb.append(", isPaid=");
    sb.append(this.isPaid);
    sb.append(", id=");
    sb.append(this.id);
    sb.append(", externalId=");
    sb.append(this.externalId);
    sb.append(", partnerProductAccess=");
    sb.append(this.partnerProductAccess);
    sb.append(", isPartnerProduct=");
    return StbVodComponentsKt$$ExternalSyntheticOutline0.appendBooleanAndString(sb, this.isPartnerProduct, ")");
  }

  /**
   * Compares the fields in declaration order and stops at the first difference; the price list is
   * compared with its own equals, so the List contract makes element order matter.
   */
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PopupDto)) {
      return false;
    }
    PopupDto popupDto = (PopupDto) obj;
    String name = popupDto.name;
    if (!Intrinsics.areEqual(this.name, name)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.priceSettings, popupDto.priceSettings)) {
      return false;
    }
    if (this.isBlocked != popupDto.isBlocked) {
      return false;
    }
    if (this.isPaid != popupDto.isPaid) {
      return false;
    }
    if (this.id != popupDto.id) {
      return false;
    }
    if (!Intrinsics.areEqual(this.externalId, popupDto.externalId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.partnerProductAccess, popupDto.partnerProductAccess)) {
      return false;
    }
    return this.isPartnerProduct == popupDto.isPartnerProduct;
  }

  public final int hashCode() {
    // Folds the fields in declaration order with multiplier 31. Booleans add 1231 for true and
    // 1237 for false, and null fields add 0. name needs no null guard because the constructor
    // rejects null.
    int hashCode = this.name.hashCode() * 31;
    List list = this.priceSettings;
    int hashCode2 = (((((((hashCode + (list == null ? 0 : list.hashCode())) * 31) + (this.isBlocked ? 1231 : 1237)) * 31) + (this.isPaid ? 1231 : 1237)) * 31) + this.id) * 31;
    String str = this.externalId;
    int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
    PartnerProductAccess partnerProductAccess = this.partnerProductAccess;
    return ((hashCode3 + (partnerProductAccess != null ? partnerProductAccess.hashCode() : 0)) * 31) + (this.isPartnerProduct ? 1231 : 1237);
  }
}
