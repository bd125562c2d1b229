/*
 * Abstract base for item state actions, with one nested action, UpdateFavorite, that has no fields
 * and whose instances all compare equal.
 */
package com.tordanor.media_ui.compose.entity;

public abstract class ItemStateAction {
    /**
     * Equality is by type alone, so the constant hash 1237 keeps equal objects hashing alike;
     * toString always shows newValue=false.
     */
    public static final class UpdateFavorite extends ItemStateAction {
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UpdateFavorite)) {
                return false;
            }
            ((UpdateFavorite) obj).getClass();
            return true;
        }

        @Override
        public final int hashCode() {
            return 1237;
        }

        @Override
        public final String toString() {
            return "UpdateFavorite(newValue=false)";
        }
    }
}
