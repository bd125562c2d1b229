/*
 * Four display flags for the guide, each fixed to true at declaration, so every instance holds the
 * same values and all instances compare equal.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens;

public final class Settings {
   /**
    * The fields are final with constant initializers and the constructor takes no arguments, so no
    * instance can hold a false flag.
    */
   public final boolean showChannels = true;
   public final boolean showTimeline = true;
   public final boolean showCurrentTime = true;
   public final boolean showCorner = true;

   public Settings() {
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Settings)) {
         return false;
      } else {
         Settings settings = (Settings)other;
         if (this.showChannels != settings.showChannels) {
            return false;
         } else if (this.showTimeline != settings.showTimeline) {
            return false;
         } else if (this.showCurrentTime != settings.showCurrentTime) {
            return false;
         } else {
            return this.showCorner == settings.showCorner;
         }
      }
   }

   public int hashCode() {
      // Every instance has the same hash, since each of the four flags contributes 1231 through
      // the same 31-multiplier chain.
      int result = this.showChannels ? 1231 : 1237;
      result = result * 31 + (this.showTimeline ? 1231 : 1237);
      result = result * 31 + (this.showCurrentTime ? 1231 : 1237);
      return result * 31 + (this.showCorner ? 1231 : 1237);
   }

   public String toString() {
      return "Settings(showChannels=" + this.showChannels + ", showTimeline=" + this.showTimeline + ", showCurrentTime=" + this.showCurrentTime + ", showCorner=" + this.showCorner + ')';
   }
}
