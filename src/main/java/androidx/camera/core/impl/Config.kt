package androidx.camera.core.impl

import androidx.camera.core.`CameraX$$ExternalSyntheticLambda1`

/** Interface for reading configuration options. */
public interface Config {

    /** Returns whether or not the option exists in this config. */
    public fun containsOption(option: AutoValue_Config_Option): Boolean

    /** Reports the options of this config to the given callback. */
    public fun findOptions(callback: `CameraX$$ExternalSyntheticLambda1`)

    /** Returns the priority of the given option in this config. */
    public fun getOptionPriority(option: AutoValue_Config_Option): `Config$OptionPriority`

    /** Returns the set of priorities for the given option in this config. */
    public fun getPriorities(option: AutoValue_Config_Option): Set<*>

    /** Returns a set of all of the options available. */
    public fun listOptions(): Set<*>

    /** Retrieves the specified option. */
    public fun retrieveOption(option: AutoValue_Config_Option): Any?

    /** Retrieves the specified option, or [valueIfMissing] if it is not present. */
    public fun retrieveOption(option: AutoValue_Config_Option, valueIfMissing: Any?): Any?

    /** Retrieves the specified option if it comes from the specified priority. */
    public fun retrieveOptionWithPriority(
        option: AutoValue_Config_Option,
        priority: `Config$OptionPriority`
    ): Any?
}
