/*
 * Declares the catch-up events as final nested subclasses of one abstract base, each holding
 * public final fields set once in its constructor. Every subclass with fields compares by value:
 * two events of the same class are equal when each field matches under Intrinsics.areEqual, and
 * hashCode folds the same fields with the multiplier 31, so equal events hash alike, as HashMap
 * and HashSet require. RefreshSelectedDate, with no fields, is used through its single INSTANCE.
 */
package com.tordanor.android.catchup_core.entity;

import com.tordanor.android.base_core.domain.BaseEvent;
import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup;
import kotlin.jvm.internal.Intrinsics;
import com.tordanor.android.base_core.domain.PlayerItem;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import kotlinx.collections.immutable.PersistentList;

/** Events of the catch-up use case; none names a screen of its own. */
public abstract class CatchupEvent extends BaseEvent {
    @Override
    public NavigationItems getNavItem() {
        // No subclass below overrides this, so every catch-up event reports null to code that
        // reads getNavItem.
        return null;
    }

    /** The date chosen for the selected catch-up changed; the date itself is in the model. */
    public static final class RefreshSelectedDate extends CatchupEvent {
        /**
         * The one shared instance; having no fields, it needs no equals of its own, as identity
         * already matches.
         */
        public static final RefreshSelectedDate INSTANCE = new RefreshSelectedDate();

        /**
         * Private, so INSTANCE stays the only object of this type and Object's identity equality
         * stays correct.
         */
        private RefreshSelectedDate() {
        }
    }

    public static final class RefreshLockedCatchupSelected extends CatchupEvent {
        public final Catchup item;

        public RefreshLockedCatchupSelected(Catchup item) {
            super();
            // Rejects a null item with an exception at construction, which is what lets hashCode
            // below call item.hashCode() without a null check.
            Intrinsics.checkNotNullParameter(item, "item");
            this.item = item;
        }

        @Override
        public boolean equals(Object other) {
            // The same reference is equal at once; otherwise the other object must be the same
            // event type, which also rules out null, and hold an equal item.
            if (this != other) {
                if ((other instanceof RefreshLockedCatchupSelected) && Intrinsics.areEqual(this.item, ((RefreshLockedCatchupSelected) other).item)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            Catchup item = this.item;
            return item.hashCode();
        }
    }

    public static final class RefreshSelectedCatchupEvent extends CatchupEvent {
        public final SelectedCatchupDto selectedCatchupDto;

        public RefreshSelectedCatchupEvent(SelectedCatchupDto selectedCatchupDto) {
            super();
            // No null check here: selectedCatchupDto may be null, and equals and hashCode treat a
            // null field as a value of its own.
            this.selectedCatchupDto = selectedCatchupDto;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // Intrinsics.areEqual treats two nulls as equal, so two events that both hold null
                // are equal.
                if ((other instanceof RefreshSelectedCatchupEvent) && Intrinsics.areEqual(selectedCatchupDto, ((RefreshSelectedCatchupEvent) other).selectedCatchupDto)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            SelectedCatchupDto selected = this.selectedCatchupDto;
            return selected != null ? selected.hashCode() : 0;
        }
    }

    public static final class RefreshSelectedCategoryContent extends CatchupEvent {
        public final CatchupsDto catchupList;
        public final SelectedCatchupDto selectedCatchupDto;

        public RefreshSelectedCategoryContent(CatchupsDto catchupList, SelectedCatchupDto selectedCatchupDto) {
            super();
            this.catchupList = catchupList;
            this.selectedCatchupDto = selectedCatchupDto;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RefreshSelectedCategoryContent) {
                    RefreshSelectedCategoryContent content = (RefreshSelectedCategoryContent) other;
                    // Both fields must match; a match on only one, or an object of any other type,
                    // falls through to the false below.
                    if (Intrinsics.areEqual(catchupList, content.catchupList) && Intrinsics.areEqual(selectedCatchupDto, content.selectedCatchupDto)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            CatchupsDto list = this.catchupList;
            // The hash is 31 × hash(catchupList) + hash(selectedCatchupDto), with null counting 0:
            // a list hashing to 2 with no selection gives 62.
            int result = list != null ? list.hashCode() : 0;
            result *= 31;
            SelectedCatchupDto selected = this.selectedCatchupDto;
            return result + (selected != null ? selected.hashCode() : 0);
        }
    }

    public static final class RefreshSelectedProgramEvent extends CatchupEvent {
        public final CatchupProgramme oldProgram;
        public final CatchupProgramme newProgram;
        public final PlayerItem basicPlayerItem;

        public RefreshSelectedProgramEvent(CatchupProgramme oldProgram, CatchupProgramme newProgram, PlayerItem basicPlayerItem) {
            super();
            this.oldProgram = oldProgram;
            this.newProgram = newProgram;
            this.basicPlayerItem = basicPlayerItem;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RefreshSelectedProgramEvent) {
                    RefreshSelectedProgramEvent event = (RefreshSelectedProgramEvent) other;
                    // All three fields must match: events with the same newProgram but a different
                    // oldProgram are unequal.
                    if (Intrinsics.areEqual(oldProgram, event.oldProgram) && Intrinsics.areEqual(newProgram, event.newProgram) && Intrinsics.areEqual(basicPlayerItem, event.basicPlayerItem)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Combines as (31 × h(old) + h(new)) × 31 + h(player), with null counting 0; hashes 1,
            // 2 and 3 give (31 + 2) × 31 + 3 = 1026.
            CatchupProgramme program = this.oldProgram;
            int result = program != null ? program.hashCode() : 0;
            result *= 31;
            program = this.newProgram;
            result = (result + (program != null ? program.hashCode() : 0)) * 31;
            PlayerItem playerItem = this.basicPlayerItem;
            return result + (playerItem != null ? playerItem.hashCode() : 0);
        }
    }

    public static final class StartEvent extends CatchupEvent {
        public final CatchupsDto catchupList;
        public final SelectedCatchupDto selectedCatchupDto;
        /**
         * Declared with the raw PersistentList type, so its element type is not checked here;
         * equality uses the list's own equals.
         */
        public final PersistentList categories;

        public StartEvent(CatchupsDto catchupList, SelectedCatchupDto selectedCatchupDto, PersistentList categories) {
            super();
            this.catchupList = catchupList;
            this.selectedCatchupDto = selectedCatchupDto;
            this.categories = categories;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof StartEvent) {
                    StartEvent event = (StartEvent) other;
                    if (Intrinsics.areEqual(catchupList, event.catchupList) && Intrinsics.areEqual(selectedCatchupDto, event.selectedCatchupDto) && Intrinsics.areEqual(categories, event.categories)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            CatchupsDto list = this.catchupList;
            // Any of catchupList, selectedCatchupDto and categories may be null here; null counts as
            // 0.
            int result = list != null ? list.hashCode() : 0;
            result *= 31;
            SelectedCatchupDto selected = this.selectedCatchupDto;
            // Expanded, the result is 961 × h(list) + 31 × h(selected) + h(categories), the same
            // scheme the other events use.
            result = (result + (selected != null ? selected.hashCode() : 0)) * 31;
            PersistentList categories = this.categories;
            return result + (categories != null ? categories.hashCode() : 0);
        }
    }
}
