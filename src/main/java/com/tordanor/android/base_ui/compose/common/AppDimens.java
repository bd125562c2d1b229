/*
 * Holds a fixed set of float values, each stored exactly as the constructor receives it, together
 * with screenWidth, rateBySW and scaleRatio, which the conversion methods combine with a caller's
 * value. Nothing is computed at construction, so the code that builds an instance decides every
 * number. getDpByValue multiplies by rateBySW on TV boxes only, and getPxByDp multiplies by its
 * reciprocal on every device. The image variant further multiplies by scaleRatio, and
 * getDpByScreenWidthPercent scales screenWidth. The static nav-bar helper ignores instance state
 * and hands conversion to a Compose Density, while a dozen getters just return stored fields.
 */
package com.tordanor.android.base_ui.compose.common;

import androidx.compose.ui.unit.Density;

import com.tordanor.android.base_core.domain.AppConfigProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AppDimens {

    /**
     * Each valueNdp field holds whatever float the constructor was given. The class applies no
     * scaling to these fields, so their actual size depends entirely on how the caller computed
     * them.
     */
    public final float value1dp;

    public final float value2dp;

    public final float value3dp;

    public final float value4dp;

    public final float value5dp;

    public final float value6dp;

    public final float value8dp;

    public final float value9dp;

    public final float value10dp;

    public final float value11dp;

    public final float value12dp;

    public final float value13dp;

    public final float value14dp;

    public final float value15dp;

    public final float value16dp;

    public final float value17dp;

    public final float value18dp;

    public final float value19dp;

    public final float value20dp;

    public final float value22dp;

    public final float value24dp;

    public final float value25dp;

    public final float value26dp;

    public final float value28dp;

    public final float value29dp;

    public final float value30dp;

    public final float value31dp;

    public final float value32dp;

    public final float value34dp;

    public final float value35dp;

    public final float value36dp;

    public final float value38dp;

    public final float value40dp;

    public final float value42dp;

    public final float value44dp;

    public final float value45dp;

    public final float value48dp;

    public final float value50dp;

    public final float value52dp;

    public final float value56dp;

    public final float value60dp;

    public final float value62dp;

    public final float value63dp;

    public final float value64dp;

    public final float value65dp;

    public final float value68dp;

    public final float value70dp;

    public final float value72dp;

    public final float value74dp;

    public final float value75dp;

    public final float value80dp;

    public final float value83dp;

    public final float value92dp;

    public final float value96dp;

    public final float value88dp;

    public final float value100dp;

    public final float value101dp;

    public final float value105dp;

    public final float value109dp;

    public final float value112dp;

    public final float value116dp;

    public final float value120dp;

    public final float value123dp;

    public final float value137dp;

    public final float value140dp;

    public final float value141dp;

    public final float value142dp;

    public final float value149dp;

    public final float value156dp;

    public final float value160dp;

    public final float value164dp;

    public final float value165dp;

    public final float value167dp;

    public final float value168dp;

    public final float value171dp;

    public final float value172dp;

    public final float value190dp;

    public final float value193dp;

    public final float value196dp;

    public final float value204dp;

    public final float value207dp;

    public final float value223dp;

    public final float value240dp;

    public final float value243dp;

    public final float value249dp;

    public final float value251dp;

    public final float value268dp;

    public final float value278dp;

    public final float value280dp;

    public final float value292dp;

    public final float value310dp;

    public final float value320dp;

    public final float value340dp;

    public final float value342dp;

    public final float value343dp;

    public final float value336dp;

    public final float value360dp;

    public final float value364dp;

    public final float value382dp;

    public final float value384dp;

    public final float value422dp;

    public final float value424dp;

    public final float value460dp;

    public final float value496dp;

    public final float value525dp;

    public final float value568dp;

    public final float value560dp;

    public final float value701dp;

    public final float value744dp;

    public final float value784dp;

    public final float value787dp;

    public final float value450dp;

    public final float value500dp;

    public final float value512dp;

    public final float value646dp;

    public final float value651dp;

    public final float value800dp;

    public final float value1006dp;

    public final float value1040dp;

    public final float value1584dp;

    /**
     * Read only by getDpByScreenWidthPercent, as the multiplier for a fraction of the width.
     */
    public final float screenWidth;

    public final float defaultPaddingLike168;

    /**
     * This is the shared scale factor. getDpByValue multiplies by it only when the config reports
     * a TV box, while getPxByDp and the image variant divide by it on every device. For those two,
     * a zero here turns every result into Infinity or NaN.
     */
    public final float rateBySW;

    public final float density;

    /**
     * Applied only by getPxByDpForImageScale, after the rateBySW division.
     */
    public final float scaleRatio;

    public AppDimens(float value1dp, float value2dp, float value3dp, float value4dp, float value5dp,
                     float value6dp, float value8dp, float value9dp, float value10dp, float value11dp, float value12dp,
                     float value13dp, float value14dp, float value15dp, float value16dp, float value17dp,
                     float value18dp, float value19dp, float value20dp, float value22dp, float value24dp,
                     float value25dp, float value26dp, float value28dp, float value29dp, float value30dp,
                     float value31dp, float value32dp, float value34dp, float value35dp, float value36dp,
                     float value38dp, float value40dp, float value42dp, float value44dp, float value45dp,
                     float value48dp, float value50dp, float value52dp, float value56dp, float value60dp,
                     float value62dp, float value63dp, float value64dp, float value65dp, float value68dp,
                     float value70dp, float value72dp, float value74dp, float value75dp, float value80dp,
                     float value83dp, float value92dp, float value96dp, float value88dp, float value100dp,
                     float value101dp, float value105dp, float value109dp, float value112dp, float value116dp,
                     float value120dp, float value123dp, float value137dp, float value140dp, float value141dp,
                     float value142dp, float value149dp, float value156dp, float value160dp, float value164dp,
                     float value165dp, float value167dp, float value168dp, float value171dp, float value172dp,
                     float value190dp, float value193dp, float value196dp, float value204dp, float value207dp,
                     float value223dp, float value240dp, float value243dp, float value249dp, float value251dp,
                     float value268dp, float value278dp, float value280dp, float value292dp, float value310dp,
                     float value320dp, float value340dp, float value342dp, float value343dp, float value336dp,
                     float value360dp, float value364dp, float value382dp, float value384dp, float value422dp,
                     float value424dp, float value460dp, float value496dp, float value525dp, float value568dp,
                     float value560dp, float value701dp, float value744dp, float value784dp, float value787dp,
                     float value450dp, float value500dp, float value512dp, float value646dp, float value651dp,
                     float value800dp, float value1006dp, float value1040dp, float value1584dp,
                     float screenWidth, float defaultPaddingLike168, float rateBySW, float density, float scaleRatio) {
        // Parameters are positional floats, and several are out of numeric order: value88dp comes
        // after value96dp, value336dp after value343dp, value560dp after value568dp, and
        // value450dp through value651dp after value787dp. Swapping two arguments at a call site
        // still compiles, so callers must follow this exact order. No value is checked, so a zero
        // or negative rateBySW is stored as given.
        this.value1dp = value1dp;
        this.value2dp = value2dp;
        this.value3dp = value3dp;
        this.value4dp = value4dp;
        this.value5dp = value5dp;
        this.value6dp = value6dp;
        this.value8dp = value8dp;
        this.value9dp = value9dp;
        this.value10dp = value10dp;
        this.value11dp = value11dp;
        this.value12dp = value12dp;
        this.value13dp = value13dp;
        this.value14dp = value14dp;
        this.value15dp = value15dp;
        this.value16dp = value16dp;
        this.value17dp = value17dp;
        this.value18dp = value18dp;
        this.value19dp = value19dp;
        this.value20dp = value20dp;
        this.value22dp = value22dp;
        this.value24dp = value24dp;
        this.value25dp = value25dp;
        this.value26dp = value26dp;
        this.value28dp = value28dp;
        this.value29dp = value29dp;
        this.value30dp = value30dp;
        this.value31dp = value31dp;
        this.value32dp = value32dp;
        this.value34dp = value34dp;
        this.value35dp = value35dp;
        this.value36dp = value36dp;
        this.value38dp = value38dp;
        this.value40dp = value40dp;
        this.value42dp = value42dp;
        this.value44dp = value44dp;
        this.value45dp = value45dp;
        this.value48dp = value48dp;
        this.value50dp = value50dp;
        this.value52dp = value52dp;
        this.value56dp = value56dp;
        this.value60dp = value60dp;
        this.value62dp = value62dp;
        this.value63dp = value63dp;
        this.value64dp = value64dp;
        this.value65dp = value65dp;
        this.value68dp = value68dp;
        this.value70dp = value70dp;
        this.value72dp = value72dp;
        this.value74dp = value74dp;
        this.value75dp = value75dp;
        this.value80dp = value80dp;
        this.value83dp = value83dp;
        this.value92dp = value92dp;
        this.value96dp = value96dp;
        this.value88dp = value88dp;
        this.value100dp = value100dp;
        this.value101dp = value101dp;
        this.value105dp = value105dp;
        this.value109dp = value109dp;
        this.value112dp = value112dp;
        this.value116dp = value116dp;
        this.value120dp = value120dp;
        this.value123dp = value123dp;
        this.value137dp = value137dp;
        this.value140dp = value140dp;
        this.value141dp = value141dp;
        this.value142dp = value142dp;
        this.value149dp = value149dp;
        this.value156dp = value156dp;
        this.value160dp = value160dp;
        this.value164dp = value164dp;
        this.value165dp = value165dp;
        this.value167dp = value167dp;
        this.value168dp = value168dp;
        this.value171dp = value171dp;
        this.value172dp = value172dp;
        this.value190dp = value190dp;
        this.value193dp = value193dp;
        this.value196dp = value196dp;
        this.value204dp = value204dp;
        this.value207dp = value207dp;
        this.value223dp = value223dp;
        this.value240dp = value240dp;
        this.value243dp = value243dp;
        this.value249dp = value249dp;
        this.value251dp = value251dp;
        this.value268dp = value268dp;
        this.value278dp = value278dp;
        this.value280dp = value280dp;
        this.value292dp = value292dp;
        this.value310dp = value310dp;
        this.value320dp = value320dp;
        this.value340dp = value340dp;
        this.value342dp = value342dp;
        this.value343dp = value343dp;
        this.value336dp = value336dp;
        this.value360dp = value360dp;
        this.value364dp = value364dp;
        this.value382dp = value382dp;
        this.value384dp = value384dp;
        this.value422dp = value422dp;
        this.value424dp = value424dp;
        this.value460dp = value460dp;
        this.value496dp = value496dp;
        this.value525dp = value525dp;
        this.value568dp = value568dp;
        this.value560dp = value560dp;
        this.value701dp = value701dp;
        this.value744dp = value744dp;
        this.value784dp = value784dp;
        this.value787dp = value787dp;
        this.value450dp = value450dp;
        this.value500dp = value500dp;
        this.value512dp = value512dp;
        this.value646dp = value646dp;
        this.value651dp = value651dp;
        this.value800dp = value800dp;
        this.value1006dp = value1006dp;
        this.value1040dp = value1040dp;
        this.value1584dp = value1584dp;
        // These last five are not size entries. They are the inputs that the conversion methods
        // below read.
        this.screenWidth = screenWidth;
        this.defaultPaddingLike168 = defaultPaddingLike168;
        this.rateBySW = rateBySW;
        this.density = density;
        this.scaleRatio = scaleRatio;
    }

    /**
     * This method is static and uses none of the instance fields, including the float density
     * field. It takes the Compose Density from the caller instead. Kotlin's checkNotNullParameter
     * throws, naming the parameter, if density is null, before any conversion runs. The result is
     * whatever toDp_u2uoSUM_2 returns for the given value.
     */
    public static float getDpByPxForNavBar_chRvn1I(float paddingBottomPx, Density density) {
        Intrinsics.checkNotNullParameter(density, "density");
        return density.toDp_u2uoSUM_2(paddingBottomPx);
    }

    /**
     * The config is queried on every call rather than cached, so the branch follows the current
     * isTvBox answer. With rateBySW 1.5 and value 12, a TV box gets 18 and any other device gets
     * 12 unchanged.
     */
    public final float getDpByValue_u2uoSUM(float value) {
        return AppConfigProvider.INSTANCE.getConfig().isTvBox() ? value * this.rateBySW
                : value;
    }

    /**
     * percent is a fraction, not 0 to 100. With screenWidth 1920, 0.25 gives 480, while 25 would
     * give 48000.
     */
    public final float getDpByScreenWidthPercent_u2uoSUM(float percent) {
        return percent * this.screenWidth;
    }
    
    /**
     * The float reciprocal of rateBySW is taken first and then multiplied by value, which can
     * differ by a rounding step from value divided by rateBySW. With rateBySW 1.5, 18 maps back to
     * 12, undoing getDpByValue on a TV box. There is no isTvBox check here, unlike in
     * getDpByValue, so the division applies on every device.
     */
    public final float getPxByDp_0680j_4(float value) {
        return (1 / this.rateBySW) * value;
    }

    /**
     * This is the same conversion as getPxByDp, scaled afterwards. With rateBySW 2, scaleRatio 1.5
     * and value 100, it computes 0.5 × 100 = 50, then 50 × 1.5 = 75.
     */
    public final float getPxByDpForImageScale_0680j_4(float value) {
        return ((1 / this.rateBySW) * value) * this.scaleRatio;
    }

    /**
     * This and the following getters return the stored field unchanged, with no rateBySW or TV-box
     * scaling. Because the fields are public and final, reading the field directly gives the same
     * number.
     */
    public final float getValue16dp_D9Ej5fM() {
        return this.value16dp;
    }

    public final float getValue20dp_D9Ej5fM() {
        return this.value20dp;
    }

    public final float getValue24dp_D9Ej5fM() {
        return this.value24dp;
    }

    public final float getValue268dp_D9Ej5fM() {
        return this.value268dp;
    }

    public final float getValue280dp_D9Ej5fM() {
        return this.value280dp;
    }

    public final float getValue31dp_D9Ej5fM() {
        return this.value31dp;
    }

    public final float getValue364dp_D9Ej5fM() {
        return this.value364dp;
    }

    public final float getValue36dp_D9Ej5fM() {
        return this.value36dp;
    }

    public final float getValue48dp_D9Ej5fM() {
        return this.value48dp;
    }

    public final float getValue4dp_D9Ej5fM() {
        return this.value4dp;
    }

    public final float getValue56dp_D9Ej5fM() {
        return this.value56dp;
    }

    /**
     * Like the other getters, it returns the constructor's value for value8dp as stored.
     */
    public final float getValue8dp_D9Ej5fM() {
        return this.value8dp;
    }
}
