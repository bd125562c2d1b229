/*
 * Gathers twelve TextStyle values into one immutable value with field-by-field equals, hashCode
 * and toString. All three follow the constructor order, from t1b36Bold down to t1b14Regular with
 * t1s20 placed after t1b16Bold. That order differs from the sorted field declarations, so adding a
 * style means updating the constructor and all three methods at the same position.
 */
package com.tordanor.android.base_ui.compose.mobile.components.typography;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.internal.Intrinsics;

public final class Titles {
    public final TextStyle t1b14Bold;
    public final TextStyle t1b14Regular;
    public final TextStyle t1b16Bold;
    public final TextStyle t1b16Regular;
    public final TextStyle t1b18Bold;
    public final TextStyle t1b18Regular;
    public final TextStyle t1b22Bold;
    public final TextStyle t1b24Bold;
    public final TextStyle t1b28Bold;
    public final TextStyle t1b32Bold;
    public final TextStyle t1b36Bold;
    public final TextStyle t1s20;

    /**
     * Twelve parameters of the same type make positional mistakes invisible to the compiler:
     * passing t1b18Regular and t1s20 in swapped slots, for example, still compiles. No argument is
     * checked for null.
     */
    public Titles(TextStyle t1b36Bold, TextStyle t1b32Bold, TextStyle t1b28Bold, TextStyle t1b24Bold, TextStyle t1b22Bold, TextStyle t1b18Bold, TextStyle t1b16Bold, TextStyle t1s20, TextStyle t1b18Regular, TextStyle t1b14Bold, TextStyle t1b16Regular, TextStyle t1b14Regular) {
        this.t1b36Bold = t1b36Bold;
        this.t1b32Bold = t1b32Bold;
        this.t1b28Bold = t1b28Bold;
        this.t1b24Bold = t1b24Bold;
        this.t1b22Bold = t1b22Bold;
        this.t1b18Bold = t1b18Bold;
        this.t1b16Bold = t1b16Bold;
        this.t1s20 = t1s20;
        this.t1b18Regular = t1b18Regular;
        this.t1b14Bold = t1b14Bold;
        this.t1b16Regular = t1b16Regular;
        this.t1b14Regular = t1b14Regular;
    }

    public final int hashCode() {
        // Nested form of ((t1b36Bold*31 + t1b32Bold)*31 + ...)*31 + t1b14Regular, which gives the
        // first style a weight of 31^11 in int arithmetic that wraps; each field is dereferenced,
        // so any null makes this throw.
        return this.t1b14Regular.hashCode() + ((this.t1b16Regular.hashCode() + ((this.t1b14Bold.hashCode() + ((this.t1b18Regular.hashCode() + ((this.t1s20.hashCode() + ((this.t1b16Bold.hashCode() + ((this.t1b18Bold.hashCode() + ((this.t1b22Bold.hashCode() + ((this.t1b24Bold.hashCode() + ((this.t1b28Bold.hashCode() + ((this.t1b32Bold.hashCode() + (this.t1b36Bold.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Titles)) {
            return false;
        }
        Titles titles = (Titles) obj;
        // Compares each pair through Intrinsics.areEqual in the same order as hashCode and stops
        // at the first mismatch, so equals and hashCode cover the same twelve fields.
        return Intrinsics.areEqual(this.t1b36Bold, titles.t1b36Bold) && Intrinsics.areEqual(this.t1b32Bold, titles.t1b32Bold) && Intrinsics.areEqual(this.t1b28Bold, titles.t1b28Bold) && Intrinsics.areEqual(this.t1b24Bold, titles.t1b24Bold) && Intrinsics.areEqual(this.t1b22Bold, titles.t1b22Bold) && Intrinsics.areEqual(this.t1b18Bold, titles.t1b18Bold) && Intrinsics.areEqual(this.t1b16Bold, titles.t1b16Bold) && Intrinsics.areEqual(this.t1s20, titles.t1s20) && Intrinsics.areEqual(this.t1b18Regular, titles.t1b18Regular) && Intrinsics.areEqual(this.t1b14Bold, titles.t1b14Bold) && Intrinsics.areEqual(this.t1b16Regular, titles.t1b16Regular) && Intrinsics.areEqual(this.t1b14Regular, titles.t1b14Regular);
    }

    public final String toString() {
        // Prints every field with its name in constructor order, relying on each TextStyle's own
        // toString.
        StringBuilder sb = new StringBuilder("Titles(t1b36Bold=");
        sb.append(this.t1b36Bold);
        sb.append(", t1b32Bold=");
        sb.append(this.t1b32Bold);
        sb.append(", t1b28Bold=");
        sb.append(this.t1b28Bold);
        sb.append(", t1b24Bold=");
        sb.append(this.t1b24Bold);
        sb.append(", t1b22Bold=");
        sb.append(this.t1b22Bold);
        sb.append(", t1b18Bold=");
        sb.append(this.t1b18Bold);
        sb.append(", t1b16Bold=");
        sb.append(this.t1b16Bold);
        sb.append(", t1s20=");
        sb.append(this.t1s20);
        sb.append(", t1b18Regular=");
        sb.append(this.t1b18Regular);
        sb.append(", t1b14Bold=");
        sb.append(this.t1b14Bold);
        sb.append(", t1b16Regular=");
        sb.append(this.t1b16Regular);
        sb.append(", t1b14Regular=");
        sb.append(this.t1b14Regular);
        sb.append(")");
        return sb.toString();
    }
}
