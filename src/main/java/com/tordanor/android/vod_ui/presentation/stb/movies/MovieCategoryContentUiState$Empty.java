/*
 * Singleton state with no fields. Its equals accepts any instance of the class, so every instance,
 * not only INSTANCE, compares equal, shares one fixed hash and prints as "Empty".
 */
package com.tordanor.android.vod_ui.presentation.stb.movies;

public final class MovieCategoryContentUiState$Empty extends MoviePlayerUiState {
    public static final MovieCategoryContentUiState$Empty INSTANCE = new MovieCategoryContentUiState$Empty();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MovieCategoryContentUiState$Empty)) {
            return false;
        }
        MovieCategoryContentUiState$Empty empty = (MovieCategoryContentUiState$Empty) obj;
        return true;
    }

    public final int hashCode() {
        return 1488393738;
    }

    public final String toString() {
        return "Empty";
    }
}
