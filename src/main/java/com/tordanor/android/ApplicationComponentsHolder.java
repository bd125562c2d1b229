/*
 * Plain mutable holder for the application component and three subcomponents of one shared type;
 * each field stays null until a caller assigns it.
 */
package com.tordanor.android;

import com.tordanor.android.di.ApplicationComponentImpl;
import com.tordanor.android.di.DaggerApplicationComponentImpl.PipSubComponentImplImpl;

public final class ApplicationComponentsHolder {
    public ApplicationComponentImpl applicationComponent;
    public PipSubComponentImplImpl mainFrameSubComponent;
    public PipSubComponentImplImpl mediaSubComponent;
    public PipSubComponentImplImpl pipSubComponent;
}
