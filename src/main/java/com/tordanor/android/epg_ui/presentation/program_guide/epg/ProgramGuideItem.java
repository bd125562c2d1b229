/*
 * Groups the kinds of guide cell as nested classes of an interface that declares no methods, so
 * the kind is carried by the class alone. Each kind keeps only the final fields that place it: a
 * channel index, a current-time hour, a program row and start x, timeline start and end hours, or
 * nothing for the top corner.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.epg;

public interface ProgramGuideItem {

    final class Channel implements ProgramGuideItem {
        public final int index;

        public Channel(int index) {
            this.index = index;
        }
    }

    final class CurrentTime implements ProgramGuideItem {
        public final float hour;

        public CurrentTime(float hour) {
            this.hour = hour;
        }
    }

    final class ProgramBlock implements ProgramGuideItem {
        public final float startX;
        public final int verticalIndex;

        public ProgramBlock(int verticalIndex, float startX) {
            this.verticalIndex = verticalIndex;
            this.startX = startX;
        }
    }

    final class Timeline implements ProgramGuideItem {
        public final float endHour;
        public final float startHour;

        public Timeline(float startHour, float endHour) {
            this.startHour = startHour;
            this.endHour = endHour;
        }
    }

    final class TopCorner implements ProgramGuideItem {}
}
