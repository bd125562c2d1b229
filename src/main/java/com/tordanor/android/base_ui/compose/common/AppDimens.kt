package com.tordanor.android.base_ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_core.domain.AppConfigProvider

/**
 * An immutable set of sizes fixed at construction. Nothing checks that a valueNdp field holds what
 * its name says; it holds whatever the caller passed. Values that depend on the screen need a new
 * instance when the screen changes.
 *
 * Every size is a Dp and is matched by position only, so swapping two compiles
 * silently. The order is not strictly ascending: value96dp comes before value88dp, value343dp
 * before value336dp, value568dp before value560dp, and value787dp before value450dp.
 */
data class AppDimens(

    val value1dp: Dp,

    val value2dp: Dp,

    val value3dp: Dp,

    val value4dp: Dp,

    val value5dp: Dp,

    val value6dp: Dp,

    val value8dp: Dp,

    val value9dp: Dp,

    val value10dp: Dp,

    val value11dp: Dp,

    val value12dp: Dp,

    val value13dp: Dp,

    val value14dp: Dp,

    val value15dp: Dp,

    val value16dp: Dp,

    val value17dp: Dp,

    val value18dp: Dp,

    val value19dp: Dp,

    val value20dp: Dp,

    val value22dp: Dp,

    val value24dp: Dp,

    val value25dp: Dp,

    val value26dp: Dp,

    val value28dp: Dp,

    val value29dp: Dp,

    val value30dp: Dp,

    val value31dp: Dp,

    val value32dp: Dp,

    val value34dp: Dp,

    val value35dp: Dp,

    val value36dp: Dp,

    val value38dp: Dp,

    val value40dp: Dp,

    val value42dp: Dp,

    val value44dp: Dp,

    val value45dp: Dp,

    val value48dp: Dp,

    val value50dp: Dp,

    val value52dp: Dp,

    val value56dp: Dp,

    val value60dp: Dp,

    val value62dp: Dp,

    val value63dp: Dp,

    val value64dp: Dp,

    val value65dp: Dp,

    val value68dp: Dp,

    val value70dp: Dp,

    val value72dp: Dp,

    val value74dp: Dp,

    val value75dp: Dp,

    val value80dp: Dp,

    val value83dp: Dp,

    val value92dp: Dp,

    val value96dp: Dp,

    val value88dp: Dp,

    val value100dp: Dp,

    val value101dp: Dp,

    val value105dp: Dp,

    val value109dp: Dp,

    val value112dp: Dp,

    val value116dp: Dp,

    val value120dp: Dp,

    val value123dp: Dp,

    val value137dp: Dp,

    val value140dp: Dp,

    val value141dp: Dp,

    val value142dp: Dp,

    val value149dp: Dp,

    val value156dp: Dp,

    val value160dp: Dp,

    val value164dp: Dp,

    val value165dp: Dp,

    val value167dp: Dp,

    val value168dp: Dp,

    val value171dp: Dp,

    val value172dp: Dp,

    val value190dp: Dp,

    val value193dp: Dp,

    val value196dp: Dp,

    val value204dp: Dp,

    val value207dp: Dp,

    val value223dp: Dp,

    val value240dp: Dp,

    val value243dp: Dp,

    val value249dp: Dp,

    val value251dp: Dp,

    val value268dp: Dp,

    val value278dp: Dp,

    val value280dp: Dp,

    val value292dp: Dp,

    val value310dp: Dp,

    val value320dp: Dp,

    val value340dp: Dp,

    val value342dp: Dp,

    val value343dp: Dp,

    val value336dp: Dp,

    val value360dp: Dp,

    val value364dp: Dp,

    val value382dp: Dp,

    val value384dp: Dp,

    val value422dp: Dp,

    val value424dp: Dp,

    val value460dp: Dp,

    val value496dp: Dp,

    val value525dp: Dp,

    val value568dp: Dp,

    val value560dp: Dp,

    val value701dp: Dp,

    val value744dp: Dp,

    val value784dp: Dp,

    val value787dp: Dp,

    val value450dp: Dp,

    val value500dp: Dp,

    val value512dp: Dp,

    val value646dp: Dp,

    val value651dp: Dp,

    val value800dp: Dp,

    val value1006dp: Dp,

    val value1040dp: Dp,

    val value1584dp: Dp,

    /**
     * Base for getDpByScreenWidthPercent_u2uoSUM.
     */
    val screenWidth: Dp,

    val defaultPaddingLike168: Dp,

    /**
     * Multiplier in getDpByValue_u2uoSUM and divisor in both px conversions. A zero here makes
     * those conversions return infinite or NaN results.
     */
    val rateBySW: Float,

    /**
     * Stored only. The static nav bar conversion takes its own Density argument, so changing this
     * field does not affect it.
     */
    val density: Float,

    /**
     * Applied only by getPxByDpForImageScale_0680j_4.
     */
    val scaleRatio: Float
) {
    /**
     * Uses none of the instance's fields. A null density is rejected before any
     * conversion, and the result depends only on the Density passed in.
     */
    fun getDpByPxForNavBar(paddingBottomPx: Float, density: Density): Dp {
        return with(density) { paddingBottomPx.toDp() }
    }

    /**
     * The config is read on every call, so a change to isTvBox takes effect at the next call.
     * Example: with rateBySW 1.5, a value of 10 gives 15 on a TV box and stays 10 elsewhere.
     */
    fun getDpByValue(value: Float): Dp {
        return if (AppConfigProvider.getConfig().isTvBox()) (value * this.rateBySW).dp
                else value.dp
    }

    /**
     * percent is a fraction, not 0 to 100. With screenWidth 1920, 0.5 gives 960, while 50 would
     * give 96000.
     */
    fun getDpByScreenWidthPercent(percent: Float): Dp {
        return this.screenWidth * percent
    }
    
    /**
     * Undoes the rateBySW scaling on every device, unlike getDpByValue, which scales only
     * on a TV box. Example: with rateBySW 2, a value of 30 gives 15.
     */
    fun getPxByDp(value: Dp): Dp {
        return value * (1 / this.rateBySW)
    }

    /**
     * Same division as getPxByDp, then multiplied by scaleRatio. Example: with rateBySW 2
     * and scaleRatio 1.5, a value of 30 gives 22.5.
     */
    fun getPxByDpForImageScale(value: Dp): Dp {
        return (value * (1 / this.rateBySW)) * this.scaleRatio
    }
}

/** The app's sizes; the default is the mobile set at unit scale. */
val LocalDimens = staticCompositionLocalOf(LocalDimensFactory)

@Composable
fun getAppDimens(): AppDimens = LocalDimens.current

/**
 * Mobile sizes: each valueNdp is N dp (rateBySW 1, so getDpByValue keeps values as given).
 * screenWidth is the base for getDpByScreenWidthPercent, scaleRatio the image scale.
 */
fun formMobileDimension(screenWidth: Float, scaleRatio: Float): AppDimens = AppDimens(
    value1dp = 1.dp,
    value2dp = 2.dp,
    value3dp = 3.dp,
    value4dp = 4.dp,
    value5dp = 5.dp,
    value6dp = 6.dp,
    value8dp = 8.dp,
    value9dp = 9.dp,
    value10dp = 10.dp,
    value11dp = 11.dp,
    value12dp = 12.dp,
    value13dp = 13.dp,
    value14dp = 14.dp,
    value15dp = 15.dp,
    value16dp = 16.dp,
    value17dp = 17.dp,
    value18dp = 18.dp,
    value19dp = 19.dp,
    value20dp = 20.dp,
    value22dp = 22.dp,
    value24dp = 24.dp,
    value25dp = 25.dp,
    value26dp = 26.dp,
    value28dp = 28.dp,
    value29dp = 29.dp,
    value30dp = 30.dp,
    value31dp = 31.dp,
    value32dp = 32.dp,
    value34dp = 34.dp,
    value35dp = 35.dp,
    value36dp = 36.dp,
    value38dp = 38.dp,
    value40dp = 40.dp,
    value42dp = 42.dp,
    value44dp = 44.dp,
    value45dp = 45.dp,
    value48dp = 48.dp,
    value50dp = 50.dp,
    value52dp = 52.dp,
    value56dp = 56.dp,
    value60dp = 60.dp,
    value62dp = 62.dp,
    value63dp = 63.dp,
    value64dp = 64.dp,
    value65dp = 65.dp,
    value68dp = 68.dp,
    value70dp = 70.dp,
    value72dp = 72.dp,
    value74dp = 74.dp,
    value75dp = 75.dp,
    value80dp = 80.dp,
    value83dp = 83.dp,
    value92dp = 92.dp,
    value96dp = 96.dp,
    value88dp = 88.dp,
    value100dp = 100.dp,
    value101dp = 101.dp,
    value105dp = 105.dp,
    value109dp = 109.dp,
    value112dp = 112.dp,
    value116dp = 116.dp,
    value120dp = 120.dp,
    value123dp = 123.dp,
    value137dp = 137.dp,
    value140dp = 140.dp,
    value141dp = 141.dp,
    value142dp = 142.dp,
    value149dp = 149.dp,
    value156dp = 156.dp,
    value160dp = 160.dp,
    value164dp = 164.dp,
    value165dp = 165.dp,
    value167dp = 167.dp,
    value168dp = 168.dp,
    value171dp = 171.dp,
    value172dp = 172.dp,
    value190dp = 190.dp,
    value193dp = 193.dp,
    value196dp = 196.dp,
    value204dp = 204.dp,
    value207dp = 207.dp,
    value223dp = 223.dp,
    value240dp = 240.dp,
    value243dp = 243.dp,
    value249dp = 249.dp,
    value251dp = 251.dp,
    value268dp = 268.dp,
    value278dp = 278.dp,
    value280dp = 280.dp,
    value292dp = 292.dp,
    value310dp = 310.dp,
    value320dp = 320.dp,
    value340dp = 340.dp,
    value342dp = 342.dp,
    value343dp = 343.dp,
    value336dp = 336.dp,
    value360dp = 360.dp,
    value364dp = 364.dp,
    value382dp = 382.dp,
    value384dp = 384.dp,
    value422dp = 422.dp,
    value424dp = 424.dp,
    value460dp = 460.dp,
    value496dp = 496.dp,
    value525dp = 525.dp,
    value568dp = 568.dp,
    value560dp = 560.dp,
    value701dp = 701.dp,
    value744dp = 744.dp,
    value784dp = 784.dp,
    value787dp = 787.dp,
    value450dp = 450.dp,
    value500dp = 500.dp,
    value512dp = 512.dp,
    value646dp = 646.dp,
    value651dp = 651.dp,
    value800dp = 800.dp,
    value1006dp = 1006.dp,
    value1040dp = 1040.dp,
    value1584dp = 1584.dp,
    screenWidth = screenWidth.dp,
    defaultPaddingLike168 = 168.dp,
    rateBySW = 1f,
    density = 1f,
    scaleRatio = scaleRatio
)
